package com.syronex.spacechat.ui.adapter;

import android.view.View;

import androidx.annotation.g0;
import androidx.annotation.h0;

import com.chad.library.b.a.c_2;
import com.syronex.spacechat.R;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;

import java.util.List;

/**
 * Member rows that show the nickname as the title and the user ID as the content.
 */
public class GroupMemberDetailAdapter extends c_2<V2TIMGroupMemberFullInfo, AdapterViewHolder> {


    public GroupMemberDetailAdapter(int layoutResId, @h0 List<V2TIMGroupMemberFullInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(@g0 AdapterViewHolder helper, V2TIMGroupMemberFullInfo item) {


        helper.a(new int[]{R.id.iv_info});

        // A null face URL shows the default user icon.
        helper.loadImage(R.id.iv_user, item.getFaceUrl());
        helper.a(R.id.tv_title, (CharSequence) item.getNickName());
        helper.a(R.id.tv_content, (CharSequence) item.getUserID());
    }

    @Override
    protected AdapterViewHolder c(View view) {
        return new AdapterViewHolder(view);
    }
}
