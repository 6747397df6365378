package com.syronex.spacechat.ui.chat;

import com.syronex.spacechat.util.LogUtil;
import com.tencent.imsdk.v2.V2TIMCallback;

/**
 * position is the row index captured when the request was sent, and a success removes that index.
 * An error only logs the code.
 */
class SetAdminCallback implements V2TIMCallback {
    final int position;
    final GroupMemberSettingActivity activity;

    SetAdminCallback(GroupMemberSettingActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onError(int code, String desc) {
        LogUtil.e("设为管理员失败：" + code);
    }

    @Override
    public void onSuccess() {

        activity.adapter.getData().remove(position);
        activity.adapter.notifyDataSetChanged();
    }
}
