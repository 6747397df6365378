/*
 * Once the SDK reports success, toggles the activity's receiveOption between
 * V2TIM_GROUP_RECEIVE_MESSAGE and V2TIM_GROUP_RECEIVE_NOT_NOTIFY_MESSAGE. On error the field is
 * untouched and the code and description are only logged.
 */
package com.syronex.spacechat.ui.chat;

import com.syronex.spacechat.util.LogUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfo;

class ToggleGroupStateCallback implements V2TIMCallback {

    final ChatLayoutActivity activity;

    ToggleGroupStateCallback( ChatLayoutActivity activity){
        this.activity = activity;
    }

    @Override
    public void onError(int code, String desc) {
        LogUtil.e("设置失败，错误码：" + code + "===" + desc);
    }

    @Override
    public void onSuccess() {
        LogUtil.e("设置成功");
        // Every value except RECEIVE_MESSAGE maps to RECEIVE_MESSAGE, so the field stays in step
        // only if it held the prior setting when the request was made.
        if(this.activity.receiveOption == V2TIMGroupInfo.V2TIM_GROUP_RECEIVE_MESSAGE){
            this.activity.receiveOption = V2TIMGroupInfo.V2TIM_GROUP_RECEIVE_NOT_NOTIFY_MESSAGE;
        } else {
            this.activity.receiveOption = V2TIMGroupInfo.V2TIM_GROUP_RECEIVE_MESSAGE;
        }
    }
}
