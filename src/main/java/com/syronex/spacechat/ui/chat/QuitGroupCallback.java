/*
 * Reacts to a quit-group request. Failure only logs the code and description. Success deletes the
 * group's conversation, tells GroupChatManagerKit the group was left, then closes an activity
 * through AppManager.
 */
package com.syronex.spacechat.ui.chat;

import com.syronex.spacechat.util.AppManager;
import com.syronex.spacechat.util.LogUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

class QuitGroupCallback implements V2TIMCallback {

    final ChatLayoutActivity activity;

    QuitGroupCallback(ChatLayoutActivity activity){
        this.activity = activity;
    }

    @Override
    public void onError(int code, String desc) {
        LogUtil.e("退出失败，错误码：" + code + "===" + desc);
    }

    @Override
    public void onSuccess() {
        LogUtil.e("退出success：");
        // The first entry of the activity's groupIdList names the conversation to delete. An empty
        // list throws here, before the two later steps run.
        ConversationManagerKit.getInstance().deleteConversation(this.activity.groupIdList.get(0), true);
        GroupChatManagerKit.getInstance().onGroupForceExit();
        AppManager.getAppManager().finishActivity();
    }
}
