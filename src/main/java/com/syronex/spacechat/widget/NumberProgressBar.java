/*
 * A custom View that draws a thin bar with its percentage label moving along it. setProgress
 * clamps the value and invalidates, onMeasure asks for the taller of the text and the bar plus
 * padding, and onDraw lays out the filled bar, the label and the unfilled bar from the current
 * progress and width.
 */
package com.syronex.spacechat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A horizontal progress bar with the percentage written at the head of the filled part:
 * filled bar, "NN%", then the unfilled bar.
 */
public class NumberProgressBar extends View {

    /**
     * Progress is a percentage, so the label shows the progress value itself.
     */
    private static final int MAX = 100;
    private static final int REACHED_COLOR = Color.rgb(66, 145, 241);
    private static final int UNREACHED_COLOR = Color.rgb(204, 204, 204);

    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both are in pixels, converted from 2dp and 3dp in the constructor.
     */
    private final float barHeight;
    private final float textOffset;

    private int progress;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = dp(2);
        textOffset = dp(3);
        reachedPaint.setColor(REACHED_COLOR);
        unreachedPaint.setColor(UNREACHED_COLOR);
        textPaint.setColor(REACHED_COLOR);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
    }

    /**
     * Converts dp to pixels at the current display density; for example, 2dp becomes 6px at
     * density 3.
     */
    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Sets the progress, clamped to 0..100, and redraws.
     */
    public void setProgress(int progress) {
        // For example, 150 is stored as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Text height runs from ascent to descent, so the measured height fits the label's glyphs.
        int textHeight = (int) Math.ceil(textPaint.descent() - textPaint.ascent());
        int desiredHeight = Math.max(textHeight, (int) Math.ceil(barHeight)) + getPaddingTop() + getPaddingBottom();
        // Width follows the parent's spec; height asks for the desired size but yields to an exact
        // or at-most limit.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        // The label moves across the width left over after the label itself, so at 100% it ends at
        // the right padding; with 300px of space and 30px of text, 50% starts it 135px from the
        // left.
        float textStart = left + (right - left - textWidth) * progress / MAX;
        if (progress > 0) {
            // The filled part stops a gap before the label, and it is clamped to left so a small
            // progress never draws a reversed rectangle.
            float reachedEnd = Math.max(left, textStart - textOffset);
            canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, reachedPaint);
        }
        // Centres the text vertically: ascent is negative, so this moves the baseline down by half
        // the glyph height from centerY.
        float textBaseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, textStart, textBaseline, textPaint);
        float unreachedStart = textStart + textWidth + textOffset;
        // At 100% the unfilled start falls past the right edge, so no unfilled part is drawn.
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - barHeight / 2, right, centerY + barHeight / 2, unreachedPaint);
        }
    }
}
