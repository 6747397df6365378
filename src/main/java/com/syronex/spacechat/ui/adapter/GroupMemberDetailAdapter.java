/*
 * Binds group members into rows that show an avatar, a nickname and the user id, with iv_info
 * registered for child clicks.
 */
package com.syronex.spacechat.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syronex.spacechat.R;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;

import java.util.List;

public class GroupMemberDetailAdapter extends BaseQuickAdapter<V2TIMGroupMemberFullInfo, AdapterViewHolder> {


    public GroupMemberDetailAdapter(int layoutResId, @Nullable List<V2TIMGroupMemberFullInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull AdapterViewHolder helper, V2TIMGroupMemberFullInfo item) {


        // Taps on iv_info reach the adapter's child click listener, where the row position
        // identifies the member.
        helper.addOnClickListener(R.id.iv_info);

        helper.loadImage(R.id.iv_user, item.getFaceUrl());
        helper.setText(R.id.tv_title, item.getNickName());
        helper.setText(R.id.tv_content, item.getUserID());
    }

    @Override
    protected AdapterViewHolder createBaseViewHolder(View view) {
        return new AdapterViewHolder(view);
    }
}
