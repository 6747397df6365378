package com.syronex.spacechat.ui.adapter;

import android.view.View;

import androidx.annotation.g0;
import androidx.annotation.h0;

import com.chad.library.b.a.c_2;
import com.syronex.spacechat.R;
import com.syronex.spacechat.model.TimeLine;
import com.syronex.spacechat.util.StringUtil;

import java.util.List;

public class CommentAdapter extends c_2<TimeLine.ContentBean.RemarkListBean, AdapterViewHolder> {
    public CommentAdapter(int layoutResId, @h0 List<TimeLine.ContentBean.RemarkListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected AdapterViewHolder c(View v) {
        return new AdapterViewHolder(v);
    }

    @Override
    protected void a(@g0 AdapterViewHolder helper, TimeLine.ContentBean.RemarkListBean item) {
        // A remark with an empty replyUid shows as the name plus a full-width colon. Otherwise the
        // name takes a trailing space, and tv_reply_name carries the replied-to nickname.
        if (StringUtil.isEmpty(item.getReplyUid())) {
            helper.c(R.id.tv_reply, false);
            helper.c(R.id.tv_reply_name, false);
            helper.a(R.id.tv_name, item.getNickname() + "：");

        } else {
            helper.c(R.id.tv_reply, true);
            helper.c(R.id.tv_reply_name, true);
            helper.a(R.id.tv_name, item.getNickname() + " ");
            helper.a(R.id.tv_reply_name, item.getReplyNickname());
        }
        helper.a(R.id.tv_content, item.getContent());

    }
}
