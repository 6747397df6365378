/*
 * Draws 27 index labels in equal rows down the padded height and turns a finger's y position into
 * one of those rows. Drawing and touch both split the height through itemHeight, so the
 * highlighted row and the reported row are the one under the finger. selectedIndex is the state
 * they share: touch sets it and calls invalidate, and onDraw colours that row.
 */
package com.syronex.spacechat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index down the side of the contact list: A to Z, then #. Touching or sliding over a
 * letter reports it to the listener, once each time the touched letter changes.
 */
public class WaveSideBar extends View {

    private static final String[] INDEX_ITEMS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private static final int TEXT_COLOR = Color.rgb(150, 150, 150);
    private static final int SELECTED_COLOR = Color.rgb(66, 145, 241);

    /**
     * Shared by measuring and drawing, so the text size set in the constructor also fixes the
     * measured width.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectIndexItemListener listener;
    /** The letter under the finger, or -1 when the bar is not touched. */
    private int selectedIndex = -1;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12sp converted to pixels with the display's metrics, so the labels follow the user's
        // font scale.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // As wide as the widest letter plus padding, unless the layout gives a width.
        float widest = 0;
        for (String item : INDEX_ITEMS) {
            widest = Math.max(widest, paint.measureText(item));
        }
        // Twice the widest label leaves room on both sides; resolveSize uses this width unless the
        // spec is exact, and caps it at an AT_MOST limit.
        int desiredWidth = (int) Math.ceil(widest * 2) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    private float itemHeight() {
        // Padded height over 27 rows: a 270 px content height gives 10 px per row. Before layout
        // the height is 0, so every row is 0 high.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) INDEX_ITEMS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        // Moves the baseline so the box from ascent to descent is centred on centerY; ascent is
        // negative, so the offset pushes the text down.
        float textCenterOffset = -(paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < INDEX_ITEMS.length; i++) {
            paint.setColor(i == selectedIndex ? SELECTED_COLOR : TEXT_COLOR);
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2;
            canvas.drawText(INDEX_ITEMS[i], centerX, centerY + textCenterOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Example: with 10 px rows and no padding, y 35 gives 3, the row of D. A y above
                // the top or past the bottom gives a row outside 0 to 26, which the next line
                // clamps.
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight());
                index = Math.max(0, Math.min(INDEX_ITEMS.length - 1, index));
                // The listener hears a row only when it changes, so sliding within one row reports
                // it once.
                if (index != selectedIndex) {
                    selectedIndex = index;
                    if (listener != null) {
                        listener.onSelectIndexItem(INDEX_ITEMS[index]);
                    }
                    invalidate();
                }
                // Consuming DOWN is what makes this view receive the MOVE and UP events that
                // follow.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger clears the highlight without notifying the listener.
                selectedIndex = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }
}
