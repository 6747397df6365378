package com.syronex.spacechat.ui.adapter;

import android.view.View;

import androidx.annotation.g0;
import androidx.annotation.h0;

import com.chad.library.b.a.c_2;
import com.syronex.spacechat.R;
import com.tencent.imsdk.v2.V2TIMGroupInfo;

import java.util.List;

/**
 * Group list rows showing the face image and group name.
 */
public class GroupAdapter extends c_2<V2TIMGroupInfo, AdapterViewHolder> {


    public GroupAdapter(int layoutResId, @h0 List<V2TIMGroupInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(@g0 AdapterViewHolder helper, V2TIMGroupInfo item) {

        // A null face URL falls back to the default user icon.
        helper.loadImage(R.id.iv_user, item.getFaceUrl());
        helper.a(R.id.tv_name, (CharSequence) item.getGroupName());
    }

    @Override
    protected AdapterViewHolder c(View view) {
        return new AdapterViewHolder(view);
    }
}
