/*
 * Binds city region entries into rows showing a short name, a user id and an avatar, with a letter
 * header that only some rows show. Each row registers iv_info for child clicks.
 */
package com.syronex.spacechat.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syronex.spacechat.R;
import com.syronex.spacechat.model.City;

import java.util.List;

public class CityRegionAdapter extends BaseQuickAdapter<City.DataBean.RegionsBean, AdapterViewHolder> {


    public CityRegionAdapter(int layoutResId, @Nullable List<City.DataBean.RegionsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(AdapterViewHolder helper, City.DataBean.RegionsBean item) {
        // Registers iv_info so taps on it reach the adapter's child click listener instead of the
        // row click.
        helper.addOnClickListener(R.id.iv_info);
        helper.setText(R.id.tv_name, item.getShortName());
        helper.setText(R.id.tv_info, item.getUserId());
        helper.loadImage(R.id.iv_user, item.getFaceUrl());
        TextView textView = helper.getView(R.id.tv_letter);
        // Both branches set tv_letter and view_tag, so a recycled row never keeps the previous
        // item's header state; view_tag gets setGone(true) with a header and setGone(false)
        // without one.
        if (item.getLetter()) {
            textView.setVisibility(View.VISIBLE);
            helper.setGone(R.id.view_tag, true);
            helper.setText(R.id.tv_letter, item.getSortLetters());
        } else {
            textView.setVisibility(View.GONE);
            helper.setGone(R.id.view_tag, false);
        }
    }

    /**
     * Returning AdapterViewHolder is what lets convert call loadImage.
     */
    @Override
    protected AdapterViewHolder createBaseViewHolder(View view) {
        return new AdapterViewHolder(view);
    }
}
