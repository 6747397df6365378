package com.syronex.spacechat.ui.adapter;

import android.view.View;

import androidx.annotation.g0;
import androidx.annotation.h0;

import com.chad.library.b.a.c_2;
import com.syronex.spacechat.R;

import java.util.List;

/**
 * Image URL rows with a delete icon, where each item is loaded into iv_icon.
 */
public class DeletableStringAdapter extends c_2<String, AdapterViewHolder> {


    public DeletableStringAdapter(int layoutResId, @h0 List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(@g0 AdapterViewHolder helper, String item) {
        helper.a(new int[]{R.id.iv_del});
        // Null or failed URLs show the large placeholder image.
        helper.loadBigImage(R.id.iv_icon, item);

    }

    @Override
    protected AdapterViewHolder c(View view) {
        return new AdapterViewHolder(view);
    }
}
