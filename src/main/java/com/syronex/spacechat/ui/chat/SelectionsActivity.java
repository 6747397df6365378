/*
 * A generic single-choice picker that is opened with startActivityForResult. initView copies the
 * options and the current index from the intent into the adapter. A tap on a row returns that
 * row's index and closes the screen, while the back button closes it without setting a result.
 */
package com.syronex.spacechat.ui.chat;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syronex.spacechat.R;
import com.syronex.spacechat.base.BaseActivity;
import com.syronex.spacechat.ui.adapter.AdapterViewHolder;
import com.syronex.spacechat.util.AppManager;
import com.syronex.spacechat.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the options it is given and returns the index of the one tapped. Extras: "title" (String),
 * "list" (ArrayList of String), "default_select" (int, the option marked as current; -1 for none).
 * The result intent carries the tapped index under "select", with RESULT_OK.
 */
public class SelectionsActivity extends BaseActivity<ChatPresenter> implements ChatContract.View {

    private RecyclerView recyclerView;
    private TextView tvName;

    private SelectionAdapter adapter;
    private List<String> options = new ArrayList<>();
    /**
     * The index whose tick is shown; the -1 default leaves every row unticked.
     */
    private int selected;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selections;
    }

    @Override
    protected void initInjector() {
        mActivityComponent.inject(this);
    }

    @Override
    protected void initView() {
        SystemUtil.setSystemHeightColor(this, R.color.white);
        recyclerView = findViewById(R.id.recyclerView);
        tvName = findViewById(R.id.tv_name);
        tvName.setText(getIntent().getStringExtra("title"));
        ArrayList<String> list = getIntent().getStringArrayListExtra("list");
        // With no "list" extra the screen opens with no rows.
        if (list != null) {
            options.addAll(list);
        }
        selected = getIntent().getIntExtra("default_select", -1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectionAdapter(R.layout.item_select_option, options);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The position is the tapped row's index in options, so a caller can use it to
                // index the same list it passed in.
                setResult(RESULT_OK, new Intent().putExtra("select", position));
                finish();
            }
        });
        // Back sets no result, so the caller sees a cancel and keeps its current choice.
        findViewById(R.id.iv_back).setOnClickListener(v -> AppManager.getAppManager().finishActivity());
    }

    /**
     * One row per option; the current one shows its tick.
     */
    private class SelectionAdapter extends BaseQuickAdapter<String, AdapterViewHolder> {

        SelectionAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull AdapterViewHolder helper, String item) {
            helper.setText(R.id.tv_name, item);
            // The layout position minus any header rows gives the option's index; the tick is
            // visible only on the row that matches selected.
            helper.setGone(R.id.iv_check, helper.getLayoutPosition() - getHeaderLayoutCount() == selected);
        }

        @Override
        protected AdapterViewHolder createBaseViewHolder(View view) {
            return new AdapterViewHolder(view);
        }
    }
}
