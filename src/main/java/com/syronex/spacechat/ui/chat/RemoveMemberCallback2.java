package com.syronex.spacechat.ui.chat;

import com.syronex.spacechat.util.LogUtil;
import com.tencent.imsdk.v2.V2TIMGroupMemberOperationResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

/**
 * Works like SetAdminCallback: position is fixed when the request is sent, a success removes that
 * row and redraws, and an error only logs.
 */
class RemoveMemberCallback2 implements V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> {
    final int position;
    final GroupMemberSettingActivity activity;

    RemoveMemberCallback2(GroupMemberSettingActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(List<V2TIMGroupMemberOperationResult> v2TIMGroupMemberOperationResults) {
        activity.adapter.getData().remove(position);
        activity.adapter.notifyDataSetChanged();

    }

    @Override
    public void onError(int code, String desc) {
        LogUtil.e("移除该群聊失败：" + code);
    }
}
