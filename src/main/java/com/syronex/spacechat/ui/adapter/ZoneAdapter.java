package com.syronex.spacechat.ui.adapter;

import android.view.View;

import androidx.annotation.g0;
import androidx.annotation.h0;

import com.chad.library.b.a.c_2;
import com.syronex.spacechat.R;
import com.syronex.spacechat.model.Beancon;

import java.util.List;

/**
 * Rows of Beancon.ContentBean items showing the logo, name and description.
 */
public class ZoneAdapter extends c_2<Beancon.ContentBean, AdapterViewHolder> {


    public ZoneAdapter(int layoutResId, @h0 List<Beancon.ContentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(@g0 AdapterViewHolder helper, Beancon.ContentBean item) {


        helper.a(new int[]{R.id.iv_zone});

        // A missing logo URL falls back to the default user icon.
        helper.loadImage(R.id.iv_user, item.getLogo());
        helper.a(R.id.tv_title, (CharSequence) item.getName());
        helper.a(R.id.tv_content, (CharSequence) item.getDescription());
    }

    @Override
    protected AdapterViewHolder c(View view) {
        return new AdapterViewHolder(view);
    }
}
