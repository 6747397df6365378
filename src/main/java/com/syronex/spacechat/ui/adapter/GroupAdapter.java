/*
 * Binds group info into rows showing only the group's avatar and its name.
 */
package com.syronex.spacechat.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syronex.spacechat.R;
import com.tencent.imsdk.v2.V2TIMGroupInfo;

import java.util.List;

public class GroupAdapter extends BaseQuickAdapter<V2TIMGroupInfo, AdapterViewHolder> {


    public GroupAdapter(int layoutResId, @Nullable List<V2TIMGroupInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull AdapterViewHolder helper, V2TIMGroupInfo item) {

        helper.loadImage(R.id.iv_user, item.getFaceUrl());
        helper.setText(R.id.tv_name, item.getGroupName());
    }

    /**
     * Returning AdapterViewHolder lets convert use loadImage for the avatar.
     */
    @Override
    protected AdapterViewHolder createBaseViewHolder(View view) {
        return new AdapterViewHolder(view);
    }
}
