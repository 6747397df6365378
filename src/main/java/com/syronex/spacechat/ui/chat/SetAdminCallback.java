package com.syronex.spacechat.ui.chat;

import com.syronex.spacechat.util.LogUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;

/**
 * position is the row index when the request was sent; a success removes the member that row held
 * then, wherever other removals have moved it since. An error only logs the code.
 */
class SetAdminCallback implements V2TIMCallback {
    final int position;
    final GroupMemberSettingActivity activity;
    final V2TIMGroupMemberFullInfo member;

    SetAdminCallback(GroupMemberSettingActivity activity, int position) {
        this.activity = activity;
        this.position = position;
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
