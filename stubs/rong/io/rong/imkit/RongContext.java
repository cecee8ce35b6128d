// Stand-in for RongCloud IMKit (io.rong.imkit.RongContext): the kit's Context (the application's), holding the
// registered message types, message templates (by content class) and conversation templates (by type name).
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

public class RongContext extends ContextWrapper {
    private static RongContext instance;

    private final Set<Class<? extends MessageContent>> messageTypes = new HashSet<>();
    private final Map<Class<?>, IContainerItemProvider.MessageProvider> messageTemplates = new HashMap<>();
    private final Map<String, IContainerItemProvider.ConversationProvider> conversationTemplates = new HashMap<>();

    private RongContext(Context base) {
        super(base);
        // Only TextMessage is registered in advance in this stub. The SDK registers its other
        // built-in contents (image, voice, location and more) itself, so RongIM.sendMessage here
        // refuses those contents unless the app registers them.
        messageTypes.add(TextMessage.class);
    }

    static void init(Context context) {
        instance = new RongContext(context.getApplicationContext());
    }

    /** Null until RongIM.init. */
    public static RongContext getInstance() {
        return instance;
    }

    public void registerMessageType(Class<? extends MessageContent> type) {
        if (type.getAnnotation(MessageTag.class) == null) throw new IllegalArgumentException(type + " has no @MessageTag");
        messageTypes.add(type);
        RongIMClient.registerMessageType(type);
    }

    public boolean isMessageTypeRegistered(Class<? extends MessageContent> type) {
        return messageTypes.contains(type);
    }

    public void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) throw new IllegalArgumentException(provider.getClass() + " has no @ProviderTag");
        messageTemplates.put(tag.messageContent(), provider);
    }

    /** The template showing this content class, or null. */
    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        return messageTemplates.get(type);
    }

    public void registerConversationTemplate(IContainerItemProvider.ConversationProvider provider) {
        ConversationProviderTag tag = provider.getClass().getAnnotation(ConversationProviderTag.class);
        if (tag == null) throw new IllegalArgumentException(provider.getClass() + " has no @ConversationProviderTag");
        conversationTemplates.put(tag.conversationType(), provider);
    }

    /** The template registered for a conversation type name ("private"...), or null. */
    public IContainerItemProvider.ConversationProvider getConversationTemplate(String type) {
        return conversationTemplates.get(type);
    }
}
