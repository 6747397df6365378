package com.syronex.spacechat.ui.adapter;

import android.view.View;

import androidx.annotation.g0;
import androidx.annotation.h0;

import com.chad.library.b.a.c_2;
import com.syronex.spacechat.R;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;

import java.util.List;

/**
 * Group member rows showing the avatar and nickname, plus the iv_setting view passed to helper.a
 * and helper.c.
 */
public class GroupMemberAdapter extends c_2<V2TIMGroupMemberFullInfo, AdapterViewHolder> {


    public GroupMemberAdapter(int layoutResId, @h0 List<V2TIMGroupMemberFullInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(@g0 AdapterViewHolder helper, V2TIMGroupMemberFullInfo item) {

        helper.a(new int[]{R.id.iv_setting});
        helper.c(R.id.iv_setting,true);

        // A member without a face URL gets the default user icon.
        helper.loadImage(R.id.iv_user, item.getFaceUrl());
        helper.a(R.id.tv_name, (CharSequence) item.getNickName());
    }

    @Override
    protected AdapterViewHolder c(View view) {
        return new AdapterViewHolder(view);
    }
}
