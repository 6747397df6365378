package com.syronex.spacechat.ui.adapter;

import android.view.View;

import androidx.annotation.g0;
import androidx.annotation.h0;

import com.chad.library.b.a.c_2;
import com.syronex.spacechat.R;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.util.List;

/**
 * User rows showing the face image and nickname.
 */
public class UserInfoAdapter extends c_2<V2TIMUserFullInfo, AdapterViewHolder> {


    public UserInfoAdapter(int layoutResId, @h0 List<V2TIMUserFullInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(@g0 AdapterViewHolder helper, V2TIMUserFullInfo item) {

        // A null face URL falls back to the default user icon.
        helper.loadImage(R.id.iv_user, item.getFaceUrl());
        helper.a(R.id.tv_name, (CharSequence) item.getNickName());
    }

    @Override
    protected AdapterViewHolder c(View view) {
        return new AdapterViewHolder(view);
    }
}
