/*
 * Shows each string as an image url in iv_icon using the big-image placeholder, and registers
 * iv_del for child clicks so the host can act on that row.
 */
package com.syronex.spacechat.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syronex.spacechat.R;

import java.util.List;

public class DeletableStringAdapter extends BaseQuickAdapter<String, AdapterViewHolder> {


    public DeletableStringAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull AdapterViewHolder helper, String item) {
        helper.addOnClickListener(R.id.iv_del);
        helper.loadBigImage(R.id.iv_icon, item);

    }

    @Override
    protected AdapterViewHolder createBaseViewHolder(View view) {
        return new AdapterViewHolder(view);
    }
}
