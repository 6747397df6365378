package com.syronex.spacechat.ui.adapter;

import android.view.View;

import androidx.annotation.g0;
import androidx.annotation.h0;

import com.chad.library.b.a.c_2;
import com.syronex.spacechat.R;
import com.tencent.imsdk.v2.V2TIMFriendApplication;

import java.util.List;

/**
 * Rows of incoming friend applications showing the applicant's avatar, nickname and request
 * wording.
 */
public class FriendApplicationAdapter extends c_2<V2TIMFriendApplication, AdapterViewHolder> {


    public FriendApplicationAdapter(int layoutResId, @h0 List<V2TIMFriendApplication> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(@g0 AdapterViewHolder helper, V2TIMFriendApplication item) {

        helper.a(new int[]{R.id.iv_del});
        helper.a(new int[]{R.id.iv_add});

        // A null face URL shows the default user icon through loadImage's fallback.
        helper.loadImage(R.id.iv_user, item.getFaceUrl());
        helper.a(R.id.tv_title, (CharSequence) item.getNickname());
        helper.a(R.id.tv_content, (CharSequence) item.getAddWording());
    }

    @Override
    protected AdapterViewHolder c(View view) {
        return new AdapterViewHolder(view);
    }
}
