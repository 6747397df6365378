/*
 * Binds one comment row of a post's remark list. A plain comment shows "name：" and hides the reply
 * label and reply name. A reply shows "name " followed by the reply label and the replied-to
 * user's nickname. Rows use the app's own AdapterViewHolder.
 */
package com.syronex.spacechat.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syronex.spacechat.R;
import com.syronex.spacechat.model.TimeLine;
import com.syronex.spacechat.util.StringUtil;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<TimeLine.ContentBean.RemarkListBean, AdapterViewHolder> {
    public CommentAdapter(int layoutResId, @Nullable List<TimeLine.ContentBean.RemarkListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected AdapterViewHolder createBaseViewHolder(View v) {
        return new AdapterViewHolder(v);
    }

    @Override
    protected void convert(@NonNull AdapterViewHolder helper, TimeLine.ContentBean.RemarkListBean item) {
        // With the library's setGone, true shows the view and false hides it (GONE). For example,
        // nickname "Bo" replying to "Cy" fills tv_name with "Bo " and tv_reply_name with "Cy", and
        // both reply views are shown.
        if (StringUtil.isEmpty(item.getReplyUid())) {
            helper.setGone(R.id.tv_reply, false);
            helper.setGone(R.id.tv_reply_name, false);
            helper.setText(R.id.tv_name, item.getNickname() + "：");

        } else {
            helper.setGone(R.id.tv_reply, true);
            helper.setGone(R.id.tv_reply_name, true);
            helper.setText(R.id.tv_name, item.getNickname() + " ");
            helper.setText(R.id.tv_reply_name, item.getReplyNickname());
        }
        // The content text is set on both paths, so only the name area differs between plain
        // comments and replies.
        helper.setText(R.id.tv_content, item.getContent());

    }
}
