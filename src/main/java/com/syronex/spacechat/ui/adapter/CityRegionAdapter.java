package com.syronex.spacechat.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.h0;

import com.chad.library.b.a.c_2;
import com.syronex.spacechat.R;
import com.syronex.spacechat.model.City;

import java.util.List;

/**
 * Region list rows with a letter header that is shown only on items whose getLetter() is true.
 */
public class CityRegionAdapter extends c_2<City.DataBean.RegionsBean, AdapterViewHolder> {


    public CityRegionAdapter(int layoutResId, @h0 List<City.DataBean.RegionsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(AdapterViewHolder helper, City.DataBean.RegionsBean item) {
        helper.a(new int[]{R.id.iv_info});
        helper.a(R.id.tv_name, (CharSequence) item.getShortName());
        // tv_info shows the user id.
        helper.a(R.id.tv_info, (CharSequence) item.getUserId());
        helper.loadImage(R.id.iv_user, item.getFaceUrl());
        TextView textView = (TextView) helper.a(R.id.tv_letter);
        // Both branches set tv_letter and view_tag because rows are reused. Setting only one
        // branch would leave the previous item's header state.
        if (item.getLetter()) {
            textView.setVisibility(View.VISIBLE);
            helper.c(R.id.view_tag, true);
            helper.a(R.id.tv_letter, (CharSequence) item.getSortLetters());
        } else {
            textView.setVisibility(View.GONE);
            helper.c(R.id.view_tag, false);
        }
    }

    @Override
    protected AdapterViewHolder c(View view) {
        return new AdapterViewHolder(view);
    }
}
