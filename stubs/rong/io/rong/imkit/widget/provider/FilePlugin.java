// Stand-in for RongCloud IMKit (io.rong.imkit.widget.provider.FilePlugin): the input panel's send-a-file plugin.
package io.rong.imkit.widget.provider;

import io.rong.imkit.plugin.IPluginModule;

public class FilePlugin implements IPluginModule {
}
