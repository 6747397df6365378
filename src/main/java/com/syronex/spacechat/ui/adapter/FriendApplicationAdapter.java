package com.syronex.spacechat.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syronex.spacechat.R;
import com.tencent.imsdk.v2.V2TIMFriendApplication;

import java.util.List;

public class FriendApplicationAdapter extends BaseQuickAdapter<V2TIMFriendApplication, AdapterViewHolder> {


    public FriendApplicationAdapter(int layoutResId, @Nullable List<V2TIMFriendApplication> data) {
        super(layoutResId, data);
    }

    /**
     * Each row shows who sent a friend application and its wording, with separate delete and add
     * buttons.
     */
    @Override
    protected void convert(@NonNull AdapterViewHolder helper, V2TIMFriendApplication item) {

        // Both buttons reach the same child click listener, which tells them apart by view id.
        helper.addOnClickListener(R.id.iv_del);
        helper.addOnClickListener(R.id.iv_add);

        helper.loadImage(R.id.iv_user, item.getFaceUrl());
        helper.setText(R.id.tv_title, item.getNickname());
        helper.setText(R.id.tv_content, item.getAddWording());
    }

    @Override
    protected AdapterViewHolder createBaseViewHolder(View view) {
        return new AdapterViewHolder(view);
    }
}
