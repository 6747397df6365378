package com.syronex.spacechat.ui.chat;

import com.syronex.spacechat.util.LogUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;

/**
 * The member is taken from its row when the request is sent; a success removes that member, wherever
 * other removals have moved it since. An error only logs the code.
 */
class SetAdminCallback implements V2TIMCallback {
    final GroupMemberSettingActivity activity;
    final V2TIMGroupMemberFullInfo member;

    SetAdminCallback(GroupMemberSettingActivity activity, int position) {
        this.activity = activity;
        this.member = activity.adapter.getData().get(position);
    }

    @Override
    public void onError(int code, String desc) {
        LogUtil.e("设为管理员失败：" + code);
    }

    @Override
    public void onSuccess() {

        activity.adapter.getData().remove(member);
        activity.adapter.notifyDataSetChanged();
    }
}
