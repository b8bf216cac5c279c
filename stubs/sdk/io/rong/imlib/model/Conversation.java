/*
 * Stand-in for RongCloud IMLib's Conversation (io.rong.imlib.model): only its ConversationType, with the
 * types the app uses and their SDK names.
 */
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType {
        PRIVATE("private"),
        SYSTEM("system"),
        PUSH_SERVICE("push_service");

        private final String mName;

        ConversationType(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }
    }
}
