// Stand-in for TUIKit com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit.
package com.tencent.qcloud.tim.uikit.modules.chat;

public class GroupChatManagerKit {
    private static final GroupChatManagerKit INSTANCE = new GroupChatManagerKit();

    private GroupChatManagerKit() {
    }

    public static GroupChatManagerKit getInstance() {
        return INSTANCE;
    }

    /**
     * Told that the user left the current group. This stand-in keeps no open group chat of its own (the chat
     * screen is the app's), so there is nothing to close.
     */
    public void onGroupForceExit() {
    }
}
