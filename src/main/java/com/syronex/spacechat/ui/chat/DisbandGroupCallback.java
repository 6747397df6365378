/*
 * Reacts to a group disband request. Failure only logs the code and description, and success asks
 * AppManager to finish an activity.
 */
package com.syronex.spacechat.ui.chat;

import com.syronex.spacechat.util.AppManager;
import com.syronex.spacechat.util.LogUtil;
import com.tencent.imsdk.v2.V2TIMCallback;

class DisbandGroupCallback  implements V2TIMCallback {

    final ChatLayoutActivity activity;

    DisbandGroupCallback(ChatLayoutActivity activity){
        this.activity = activity;
    }

    @Override
    public void onError(int code, String desc) {
        LogUtil.e("解散失败，错误码：" + code + "===" + desc);
    }

    @Override
    public void onSuccess() {
        // AppManager decides which activity closes; the stored activity field is not used to
        // choose it.
        AppManager.getAppManager().finishActivity();
    }
}
