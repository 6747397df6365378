/*
 * A TextView fed from a list of likers: setList stores the list, and notifyDataSetChanged rebuilds
 * the text from it and sets it.
 */
package com.syronex.spacechat.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.syronex.spacechat.model.TimeLine;

import java.util.List;

/**
 * The line under a post that names who liked it: the likers' nicknames, in list order, separated
 * by "，". The text follows the list on notifyDataSetChanged.
 */
public class LikesView extends AppCompatTextView {

    private List<TimeLine.ContentBean.ThumbsupUsersBean> list;

    public LikesView(Context context) {
        super(context);
    }

    public LikesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setList(List<TimeLine.ContentBean.ThumbsupUsersBean> list) {
        // The list is held, not copied, so later edits to it appear the next time
        // notifyDataSetChanged is called.
        this.list = list;
    }

    public void notifyDataSetChanged() {
        StringBuilder names = new StringBuilder();
        // A null list or an empty one clears the text.
        if (list != null) {
            for (TimeLine.ContentBean.ThumbsupUsersBean user : list) {
                if (names.length() > 0) {
                    // The separator goes before every name except the first, so two likers give
                    // "A，B".
                    names.append("，");
                }
                names.append(user.getNickname());
            }
        }
        setText(names);
    }
}
