// Stand-in for RongCloud Push (io.rong.push.RongPushClient): the conversation types a push notification names.
package io.rong.push;

public class RongPushClient {
    public enum ConversationType {
        PRIVATE("private"), GROUP("group"), PUBLIC_SERVICE("public_service"), APP_PUBLIC_SERVICE("app_public_service"), SYSTEM("system");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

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
}
