package com.syronex.spacechat.ui.adapter;

import android.view.View;

import androidx.annotation.g0;
import androidx.annotation.h0;

import com.chad.library.b.a.c_2;
import com.syronex.spacechat.R;

import java.util.List;

/**
 * Each item is an image URL shown in iv_item.
 */
public class StringItemAdapter extends c_2<String, AdapterViewHolder> {


    public StringItemAdapter(int layoutResId, @h0 List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(@g0 AdapterViewHolder helper, String item) {
        // Uses the large placeholder while loading and for null or failed URLs.
        helper.loadBigImage(R.id.iv_item, item);

    }

    @Override
    protected AdapterViewHolder c(View view) {
        return new AdapterViewHolder(view);
    }
}
