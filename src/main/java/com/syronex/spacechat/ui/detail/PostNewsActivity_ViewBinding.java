/*
 * Binds PostNewsActivity's views by id and routes four clicks (publish, target, back and choose)
 * to its onViewClicked, matching the ids in its @OnClick. unbind clears the nine view fields and
 * the four listeners, and it can succeed only once. The activity's layout must be set first,
 * because every lookup is required.
 */
package com.syronex.spacechat.ui.detail;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syronex.spacechat.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PostNewsActivity_ViewBinding implements Unbinder {
    private PostNewsActivity target;
    private View chooseView;
    private View backView;
    private View targetView;
    private View publishView;

    @UiThread
    public PostNewsActivity_ViewBinding(PostNewsActivity target) {
        // The decor view is used so that the lookups cover the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PostNewsActivity_ViewBinding(final PostNewsActivity target, View source) {
        this.target = target;

        View view;
        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // rl_publish is both a field and a click target, so it is looked up once, cast for the
        // field and kept for unbind.
        view = Utils.findRequiredView(source, R.id.rl_publish, "field 'rlPublish' and method 'onViewClicked'");
        target.rlPublish = Utils.castView(view, R.id.rl_publish, "field 'rlPublish'", RelativeLayout.class);
        publishView = view;
        // Each listener forwards to onViewClicked, which branches on the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivPublish = Utils.findRequiredViewAsType(source, R.id.iv_publish, "field 'ivPublish'", ImageView.class);
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        target.tvImgNum = Utils.findRequiredViewAsType(source, R.id.tv_img_num, "field 'tvImgNum'", TextView.class);
        target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", CircleImageView.class);
        target.ivTarget = Utils.findRequiredViewAsType(source, R.id.iv_target, "field 'ivTarget'", ImageView.class);
        // tv_target is bound the same way as rl_publish: one lookup serves both the field and the
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_target, "field 'tvTarget' and method 'onViewClicked'");
        target.tvTarget = Utils.castView(view, R.id.tv_target, "field 'tvTarget'", TextView.class);
        targetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Back and choose are click targets only and have no field on the activity.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_choose, "method 'onViewClicked'");
        chooseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PostNewsActivity target = this.target;
        // Throws on a second call, because target is set to null right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the view references so the activity no longer holds its views after unbinding.
        target.editText = null;
        target.recyclerView = null;
        target.rlPublish = null;
        target.ivPublish = null;
        target.rlBottom = null;
        target.tvImgNum = null;
        target.ivUser = null;
        target.ivTarget = null;
        target.tvTarget = null;

        // Listeners are removed before the kept views are dropped, so those views no longer call
        // back into the activity.
        publishView.setOnClickListener(null);
        publishView = null;
        targetView.setOnClickListener(null);
        targetView = null;
        backView.setOnClickListener(null);
        backView = null;
        chooseView.setOnClickListener(null);
        chooseView = null;
    }
}
