/*
 * Handles the result of kicking one ordinary member from GroupMemberSettingActivity, keeping that
 * screen's list in step.
 */
package com.syronex.spacechat.ui.chat;

import com.syronex.spacechat.util.LogUtil;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberOperationResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

/**
 * Works like SetAdminCallback: the row's member is fixed when the request is sent, a success removes
 * that member's row and redraws, and an error only logs.
 */
class RemoveOrdinaryMemberCallback implements V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> {
    final GroupMemberSettingActivity activity;
    final V2TIMGroupMemberFullInfo member;

    RemoveOrdinaryMemberCallback(GroupMemberSettingActivity activity, int position) {
        this.activity = activity;
        // The member object is captured when the request is sent, so rows that move before the
        // answer arrives do not change which member goes; the position must be valid at that
        // moment.
        this.member = activity.adapter.getData().get(position);
    }

    @Override
    public void onSuccess(List<V2TIMGroupMemberOperationResult> v2TIMGroupMemberOperationResults) {
        // The row is removed by object, not by index, so an earlier removal does not shift the
        // target; if the member is no longer in the list, nothing is removed.
        activity.adapter.getData().remove(member);
        activity.adapter.notifyDataSetChanged();

    }

    @Override
    public void onError(int code, String desc) {
        LogUtil.e("移除该群聊失败：" + code);
    }
}
