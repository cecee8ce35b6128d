/*
 * Customizes the chat input extension by taking the parent's plugin list for the conversation type
 * and dropping every FilePlugin from it, leaving all other plugins in their original order.
 */
package com.ralberel.social.Custom.chat;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;

import java.util.List;
import java.util.ListIterator;

/**
 * 移除默认插件-文件
 */
public class MyExtensionModule extends DefaultExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModuleList = super.getPluginModules(conversationType);

        // Removal goes through the ListIterator so deleting mid-loop does not raise
        // ConcurrentModificationException.
        ListIterator<IPluginModule> iterator = pluginModuleList.listIterator();
        while (iterator.hasNext()) {
            IPluginModule pluginModule = iterator.next();
            if (pluginModule instanceof FilePlugin) {
                iterator.remove();
            }
        }

        return pluginModuleList;
    }
}
