package com.syronex.spacechat.ui.chat;

import com.syronex.spacechat.util.LogUtil;
import com.tencent.imsdk.v2.V2TIMCallback;

/**
 * Removes one row from the admin list after the SDK confirms the change.
 */
class CancelAdminCallback implements V2TIMCallback {
    final AdminSettingActivity activity;
    final int position;

    CancelAdminCallback(AdminSettingActivity activity, int pos) {
        this.activity = activity;
        position = pos;
    }

    @Override
    public void onError(int code, String desc) {
        // On failure the code is only logged, and the list keeps the row.
        LogUtil.e("取消管理员失败：" + code);
    }

    @Override
    public void onSuccess() {
        // position is the index captured when the request started. The list must not change before
        // this runs, or a different row is removed.
        activity.adapter.getData().remove(position);
        activity.adapter.notifyDataSetChanged();
    }
}
