package com.syronex.spacechat.ui.chat;

import com.syronex.spacechat.util.LogUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;

/**
 * Removes one row from the admin list after the SDK confirms the change.
 */
class CancelAdminCallback implements V2TIMCallback {
    final AdminSettingActivity activity;
    final V2TIMGroupMemberFullInfo member;

    CancelAdminCallback(AdminSettingActivity activity, int pos) {
        this.activity = activity;
        member = activity.adapter.getData().get(pos);
    }

    @Override
    public void onError(int code, String desc) {
        // On failure the code is only logged, and the list keeps the row.
        LogUtil.e("取消管理员失败：" + code);
    }

    @Override
    public void onSuccess() {
        // The member the row held when the request started is removed, wherever other removals
        // have moved it since.
        activity.adapter.getData().remove(member);
        activity.adapter.notifyDataSetChanged();
    }
}
