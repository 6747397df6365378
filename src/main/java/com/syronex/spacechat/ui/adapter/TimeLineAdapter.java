/*
 * Shows timeline posts in a list with five row layouts chosen by item type, from no image up to
 * four images. convert fills the avatar, name, text, friendly time, likes, the nested comment list
 * and the beacon row for each post, and registers child click ids that the host's child click
 * listener receives. Tapping a nested comment opens CommentActivity with that comment and this
 * post as extras. That activity later posts an EventBus event with the same target and position.
 */
package com.syronex.spacechat.ui.adapter;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syronex.spacechat.R;
import com.syronex.spacechat.model.TimeLine;
import com.syronex.spacechat.ui.activity.CommentActivity;
import com.syronex.spacechat.util.DateUtil;
import com.syronex.spacechat.util.IntentUtil;
import com.syronex.spacechat.util.StringUtil;

import java.util.List;

public class TimeLineAdapter extends BaseMultiItemQuickAdapter<TimeLine.ContentBean, AdapterViewHolder> {

    /**
     * The type number picks the layout. convert's switch loads as many images as the type number,
     * so imageUrls must hold at least that many entries.
     */
    public TimeLineAdapter(List<TimeLine.ContentBean> data) {
        super(data);
        addItemType(0, R.layout.layout_time_line_null_img_item);
        addItemType(1, R.layout.layout_time_line_one_img_item);
        addItemType(2, R.layout.layout_time_line_two_img_item);
        addItemType(3, R.layout.layout_time_line_three_img_item);
        addItemType(4, R.layout.layout_time_line_four_img_item);
    }

    @Override
    protected AdapterViewHolder createBaseViewHolder(View v) {
        return new AdapterViewHolder(v);
    }

    @Override
    protected void convert(@NonNull AdapterViewHolder helper, TimeLine.ContentBean data) {
        // Captured when the row is bound and later sent as the "position" extra, which comes back
        // in the reply event.
        int pos = helper.getAdapterPosition();
        // These ids only report taps to the adapter's child click listener; the handling is up to
        // whoever sets that listener.
        helper.addOnClickListener(R.id.iv_user);
        helper.addOnClickListener(R.id.iv_like);
        helper.addOnClickListener(R.id.iv_comment);
        helper.addOnClickListener(R.id.iv_menu);
        String content = data.getContent();
        if (StringUtil.isEmpty(content)) {
            helper.setGone(R.id.tv_content, false);
        } else {
            helper.setGone(R.id.tv_content, true);
        }
        helper.loadImage(R.id.iv_user, data.getImagePath());
        helper.setText(R.id.tv_name, data.getNickname());
        helper.setText(R.id.tv_content, content);
        // The numeric timestamp is turned into a string, formatted with "yyyy-MM-dd HH:m:s" and
        // then made relative by friendlyTime.
        helper.setText(R.id.tv_time, DateUtil.friendlyTime(DateUtil.timeStamp2Date("" + data.getTimestamp(), "yyyy-MM-dd HH:m:s")));
        List<TimeLine.ContentBean.ThumbsupUsersBean> thumbsupUsers = data.getThumbsupUsers();
        if (thumbsupUsers == null || thumbsupUsers.size() == 0) {
            helper.setGone(R.id.likeView, false);
        } else {
            helper.setGone(R.id.likeView, true);
            helper.setLikes(R.id.likeView, thumbsupUsers);
        }
        // The divider is shown only when the post has both likes and comments; with only one of
        // them it is hidden.
        if (thumbsupUsers != null && thumbsupUsers.size() > 0
                && data.getRemarkList() != null && data.getRemarkList().size() > 0) {
            helper.setGone(R.id.view, true);
        } else {
            helper.setGone(R.id.view, false);
        }

        // The whole likes and comments block is hidden only when both lists are null or empty.
        if ((thumbsupUsers == null || thumbsupUsers.size() == 0) && (data.getRemarkList() == null || data.getRemarkList().size() == 0)) {
            helper.setGone(R.id.rl_include_comment, false);
        } else {
            helper.setGone(R.id.rl_include_comment, true);
        }
        RecyclerView rec = helper.getView(R.id.recyclerView);
        // A new layout manager and a new CommentAdapter are created every time the row is bound,
        // so the nested list always shows this post's remarks.
        rec.setLayoutManager(new LinearLayoutManager(helper.getConvertView().getContext()));
        // 创建评论内容适配器
        CommentAdapter adapter = new CommentAdapter(R.layout.layout_time_line_comment_item, data.getRemarkList());
        rec.setAdapter(adapter);
        // 回复弹窗打开
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // The nickname, content, id and bid come from the tapped comment, while mid and
                // target come from the post. CommentActivity sends a reply id of 0 as null.
                IntentUtil.startActivity(CommentActivity.class, new Intent()
                        .putExtra("nickName", adapter.getData().get(position).getNickname())
                        .putExtra("content", adapter.getData().get(position).getContent())
                        .putExtra("toReplyId", adapter.getData().get(position).getId())
                        .putExtra("bid", adapter.getData().get(position).getBid())
                        .putExtra("mid", data.getId())
                        .putExtra("position", pos)
                        .putExtra("target", data.getTargetActivity()));
            }
        });
        boolean beacon = data.isBeacon();
        // When beacon is set the beacon row shows its name; otherwise it is hidden.
        if (beacon) {
            helper.setGone(R.id.rl_beacon, true);
            helper.setText(R.id.tv_beacon, data.getBeaconName());
        } else {
            helper.setGone(R.id.rl_beacon, false);
        }
        switch (helper.getItemViewType()) {
            case 0: // 无图
                break;
            // Each case registers clicks on its image views and loads URLs in order, so iv_01
            // always shows imageUrls[0].
            case 1:
                helper.addOnClickListener(R.id.iv_01);
                helper.loadBigImage(R.id.iv_01, data.getImageUrls().get(0));
                break;
            case 2:
                helper.addOnClickListener(R.id.iv_01);
                helper.addOnClickListener(R.id.iv_02);
                helper.loadBigImage(R.id.iv_01, data.getImageUrls().get(0));
                helper.loadBigImage(R.id.iv_02, data.getImageUrls().get(1));
                break;
            case 3:
                helper.addOnClickListener(R.id.iv_01);
                helper.addOnClickListener(R.id.iv_02);
                helper.addOnClickListener(R.id.iv_03);
                helper.loadBigImage(R.id.iv_01, data.getImageUrls().get(0));
                helper.loadBigImage(R.id.iv_02, data.getImageUrls().get(1));
                helper.loadBigImage(R.id.iv_03, data.getImageUrls().get(2));
                break;
            case 4:
                helper.addOnClickListener(R.id.iv_01);
                helper.addOnClickListener(R.id.iv_02);
                helper.addOnClickListener(R.id.iv_03);
                helper.addOnClickListener(R.id.iv_04);
                helper.loadBigImage(R.id.iv_01, data.getImageUrls().get(0));
                helper.loadBigImage(R.id.iv_02, data.getImageUrls().get(1));
                helper.loadBigImage(R.id.iv_03, data.getImageUrls().get(2));
                helper.loadBigImage(R.id.iv_04, data.getImageUrls().get(3));
                break;
        }
    }
}
