/*
 * Shows each string as an image url in iv_item, using the big-image placeholder and center crop.
 */
package com.syronex.spacechat.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syronex.spacechat.R;

import java.util.List;

public class StringItemAdapter extends BaseQuickAdapter<String, AdapterViewHolder> {


    public StringItemAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull AdapterViewHolder helper, String item) {
        helper.loadBigImage(R.id.iv_item, item);

    }

    @Override
    protected AdapterViewHolder createBaseViewHolder(View view) {
        return new AdapterViewHolder(view);
    }
}
