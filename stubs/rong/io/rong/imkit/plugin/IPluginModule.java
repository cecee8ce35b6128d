// Stand-in for RongCloud IMKit (io.rong.imkit.plugin.IPluginModule): a plugin of the conversation input panel.
package io.rong.imkit.plugin;

public interface IPluginModule {
}
