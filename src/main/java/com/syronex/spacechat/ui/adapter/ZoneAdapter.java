/*
 * Binds zone entries into rows showing a logo, a name and a description, with iv_zone registered
 * for child clicks.
 */
package com.syronex.spacechat.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syronex.spacechat.R;
import com.syronex.spacechat.model.Beancon;

import java.util.List;

public class ZoneAdapter extends BaseQuickAdapter<Beancon.ContentBean, AdapterViewHolder> {


    public ZoneAdapter(int layoutResId, @Nullable List<Beancon.ContentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull AdapterViewHolder helper, Beancon.ContentBean item) {


        // Taps on iv_zone go to the adapter's child click listener, not the row click.
        helper.addOnClickListener(R.id.iv_zone);

        helper.loadImage(R.id.iv_user, item.getLogo());
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_content, item.getDescription());
    }

    @Override
    protected AdapterViewHolder createBaseViewHolder(View view) {
        return new AdapterViewHolder(view);
    }
}
