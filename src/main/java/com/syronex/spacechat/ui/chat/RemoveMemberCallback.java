package com.syronex.spacechat.ui.chat;

import com.syronex.spacechat.util.LogUtil;
import com.tencent.imsdk.v2.V2TIMGroupMemberOperationResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

/**
 * Removes the member row at position once the SDK reports the removal.
 */
class RemoveMemberCallback implements V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> {
    final AdminSettingActivity activity;
    final int position;

    RemoveMemberCallback(AdminSettingActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }


    @Override
    public void onSuccess(List<V2TIMGroupMemberOperationResult> v2TIMGroupMemberOperationResults) {
        // Index taken when the request was made. The adapter data must keep the same order until
        // this callback runs.
        activity.adapter.getData().remove(position);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int code, String desc) {
        // A failure is only logged, so the row stays visible.
        LogUtil.e("移除该群聊失败：" + code);
    }
}
