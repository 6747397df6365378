/*
 * Binds full user profiles into rows showing an avatar and a nickname.
 */
package com.syronex.spacechat.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syronex.spacechat.R;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.util.List;

public class UserInfoAdapter extends BaseQuickAdapter<V2TIMUserFullInfo, AdapterViewHolder> {


    public UserInfoAdapter(int layoutResId, @Nullable List<V2TIMUserFullInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull AdapterViewHolder helper, V2TIMUserFullInfo item) {

        helper.loadImage(R.id.iv_user, item.getFaceUrl());
        helper.setText(R.id.tv_name, item.getNickName());
    }

    /**
     * Returning AdapterViewHolder lets convert use loadImage, with its default user icon.
     */
    @Override
    protected AdapterViewHolder createBaseViewHolder(View view) {
        return new AdapterViewHolder(view);
    }
}
