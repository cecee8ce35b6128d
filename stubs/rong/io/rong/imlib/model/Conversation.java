// Stand-in for RongCloud IMLib (io.rong.imlib.model.Conversation): one conversation of this device's user, as of
// its latest message.
package io.rong.imlib.model;

public class Conversation {
    /**
     * Only these five types exist in this stub; the library's enum has more, such as CHATROOM and
     * CUSTOMER_SERVICE.
     */
    public enum ConversationType {
        PRIVATE("private"), GROUP("group"), PUBLIC_SERVICE("public_service"), APP_PUBLIC_SERVICE("app_public_service"), SYSTEM("system");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        /** The lower-case name used in rong:// URIs and conversation templates. */
        public String getName() {
            return name;
        }

        /** The type with this name, or null. */
        public static ConversationType setValue(String name) {
            for (ConversationType type : values()) {
                if (type.name.equals(name)) return type;
            }
            return null;
        }
    }

    private final ConversationType conversationType;
    private final String targetId;
    private final Message latestMessage;
    private final int unreadMessageCount;

    public Conversation(ConversationType conversationType, String targetId, Message latestMessage, int unreadMessageCount) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.latestMessage = latestMessage;
        this.unreadMessageCount = unreadMessageCount;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public long getSentTime() {
        return latestMessage.getSentTime();
    }

    public MessageContent getLatestMessage() {
        return latestMessage.getContent();
    }

    public String getObjectName() {
        return latestMessage.getObjectName();
    }

    public String getSenderUserId() {
        return latestMessage.getSenderUserId();
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }
}
