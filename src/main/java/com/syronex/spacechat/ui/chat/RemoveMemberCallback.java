package com.syronex.spacechat.ui.chat;

import com.syronex.spacechat.util.LogUtil;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberOperationResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

/**
 * Removes the row of the member that was at position once the SDK reports the removal.
 */
class RemoveMemberCallback implements V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> {
    final AdminSettingActivity activity;
    final V2TIMGroupMemberFullInfo member;

    RemoveMemberCallback(AdminSettingActivity activity, int position) {
        this.activity = activity;
        this.member = activity.adapter.getData().get(position);
    }


    @Override
    public void onSuccess(List<V2TIMGroupMemberOperationResult> v2TIMGroupMemberOperationResults) {
        // The member the row held when the request was made is removed, wherever other removals
        // have moved it since.
        activity.adapter.getData().remove(member);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int code, String desc) {
        // A failure is only logged, so the row stays visible.
        LogUtil.e("移除该群聊失败：" + code);
    }
}
