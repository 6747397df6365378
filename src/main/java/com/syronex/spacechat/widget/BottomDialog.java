/*
 * A bottom-anchored dialog fragment, configured through chained setters and shown with show(). The
 * layout, dim amount and outside-cancel flag survive recreation through saved state, while the
 * fragment manager, tag and view listener live only in fields. onCreate applies the no-title style
 * and restores state, onCreateView inflates and binds the layout, and onStart sizes and places the
 * window.
 */
package com.syronex.spacechat.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A dialog that sits at the bottom of the screen, full width, showing one layout. The caller
 * binds the layout's views in its ViewListener once the layout is inflated.
 */
public class BottomDialog extends DialogFragment {

    private static final String KEY_LAYOUT_RES = "bottom_layout_res";
    private static final String KEY_DIM_AMOUNT = "bottom_dim_amount";
    private static final String KEY_CANCEL_OUTSIDE = "bottom_cancel_outside";

    private FragmentManager fragmentManager;
    /**
     * Must be set before showing, because inflating resource id 0 throws.
     */
    @LayoutRes
    private int layoutRes;
    private float dimAmount = 0.2f;
    private boolean cancelOutside = true;
    private String tag = "BottomDialog";
    private ViewListener viewListener;

    /**
     * This factory is the only place the fragment manager is set, and show() depends on it, so
     * dialogs meant for show() must come from here.
     */
    public static BottomDialog create(FragmentManager manager) {
        BottomDialog dialog = new BottomDialog();
        dialog.fragmentManager = manager;
        return dialog;
    }

    public BottomDialog setViewListener(ViewListener listener) {
        viewListener = listener;
        return this;
    }

    public BottomDialog setLayoutRes(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    /**
     * How dark the screen behind the dialog gets, from 0 (not at all) to 1 (black).
     */
    public BottomDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    /**
     * Whether a touch outside the dialog closes it.
     */
    public BottomDialog setCancelOutside(boolean cancelOutside) {
        this.cancelOutside = cancelOutside;
        return this;
    }

    /**
     * The fragment tag the dialog is shown under.
     */
    public BottomDialog setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public void show() {
        show(fragmentManager, tag);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is created, or it has no effect.
        setStyle(STYLE_NO_TITLE, 0);
        // Saved values replace the fields only after recreation; on first creation the fields
        // already hold what the setters gave.
        if (savedInstanceState != null) {
            layoutRes = savedInstanceState.getInt(KEY_LAYOUT_RES);
            dimAmount = savedInstanceState.getFloat(KEY_DIM_AMOUNT);
            cancelOutside = savedInstanceState.getBoolean(KEY_CANCEL_OUTSIDE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Applied each time the view is built, so a restored dialog gets the saved flag as well.
        getDialog().setCanceledOnTouchOutside(cancelOutside);
        // Inflated without attaching; the dialog takes the returned view as its content.
        View view = inflater.inflate(layoutRes, container, false);
        // A dialog restored by the system has lost its listener, so its views stay unbound.
        if (viewListener != null) {
            viewListener.bindView(view);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart, each time the dialog becomes visible, so the window settings are
        // applied again after recreation.
        Window window = getDialog().getWindow();
        // A transparent background drops the default framed inset, so the layout can reach the
        // screen edges.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = dimAmount;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        // Without FLAG_DIM_BEHIND the dimAmount set above would not be used.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_LAYOUT_RES, layoutRes);
        outState.putFloat(KEY_DIM_AMOUNT, dimAmount);
        outState.putBoolean(KEY_CANCEL_OUTSIDE, cancelOutside);
    }

    /**
     * Receives the inflated root view once per view creation, to find and wire its children.
     */
    public interface ViewListener {
        void bindView(View v);
    }
}
