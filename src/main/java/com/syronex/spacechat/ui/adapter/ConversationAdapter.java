/*
 * Binds Tencent IM conversations into rows showing the avatar, the display name, a friendly time
 * of the last message and a short preview of that message.
 */
package com.syronex.spacechat.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syronex.spacechat.R;
import com.syronex.spacechat.util.DateUtil;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

public class ConversationAdapter extends BaseQuickAdapter<V2TIMConversation, AdapterViewHolder> {


    public ConversationAdapter(int layoutResId, @Nullable List<V2TIMConversation> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull AdapterViewHolder helper, V2TIMConversation item) {


        helper.loadImage(R.id.iv_user, item.getFaceUrl());
        helper.setText(R.id.tv_title, item.getShowName());
        // getTimestamp is treated as seconds, and the three zeros appended as text scale it by
        // 1000, so 1700000000 becomes "1700000000000" before DateUtil formats it and makes it
        // friendly. Each item must have a last message, since it is read here without a check.
        helper.setText(R.id.tv_time, DateUtil.friendlyTime(DateUtil.timeStamp2Date(item.getLastMessage().getTimestamp() + "000", "yyyy-MM-dd HH:m:s")));


        // Text, image and sound messages set tv_content; text shows the text element's text. Other
        // types clear it, so a reused row does not keep the previous conversation's preview.
        switch (item.getLastMessage().getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                helper.setText(R.id.tv_content, item.getLastMessage().getTextElem().getText());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                helper.setText(R.id.tv_content, "[图片]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                helper.setText(R.id.tv_content, "[语音]");
                break;
            default:
                helper.setText(R.id.tv_content, "");
                break;
        }


    }

    /**
     * Returning AdapterViewHolder gives convert access to loadImage.
     */
    @Override
    protected AdapterViewHolder createBaseViewHolder(View view) {
        return new AdapterViewHolder(view);
    }
}
