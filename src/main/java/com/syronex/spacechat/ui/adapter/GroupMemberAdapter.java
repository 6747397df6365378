/*
 * Binds group members into compact rows that show an avatar, a nickname and a settings button that
 * takes child clicks.
 */
package com.syronex.spacechat.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syronex.spacechat.R;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;

import java.util.List;

/**
 * Group member rows showing the avatar and nickname, plus the iv_setting view passed to helper.addOnClickListener
 * and helper.setGone.
 */
public class GroupMemberAdapter extends BaseQuickAdapter<V2TIMGroupMemberFullInfo, AdapterViewHolder> {


    public GroupMemberAdapter(int layoutResId, @Nullable List<V2TIMGroupMemberFullInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull AdapterViewHolder helper, V2TIMGroupMemberFullInfo item) {

        helper.addOnClickListener(R.id.iv_setting);
        // setGone gets true on every row, so iv_setting is in the same state for each member.
        helper.setGone(R.id.iv_setting,true);

        helper.loadImage(R.id.iv_user, item.getFaceUrl());
        helper.setText(R.id.tv_name, item.getNickName());
    }

    @Override
    protected AdapterViewHolder createBaseViewHolder(View view) {
        return new AdapterViewHolder(view);
    }
}
