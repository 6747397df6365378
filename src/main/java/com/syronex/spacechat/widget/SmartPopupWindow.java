/*
 * A PopupWindow that measures its content and offsets itself from an anchor view to one of five
 * vertical and five horizontal positions. It is made through Builder and shown with
 * showAtAnchorView, which turns the chosen positions into showAsDropDown offsets.
 */
package com.syronex.spacechat.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup placed relative to an anchor view. A touch outside it closes it.
 */
public class SmartPopupWindow extends PopupWindow {

    /** Vertical positions: centred on the anchor, above, below, top edges aligned, bottom edges aligned. */
    public static final int VERTICAL_CENTER = 0;
    public static final int VERTICAL_ABOVE = 1;
    public static final int VERTICAL_BELOW = 2;
    public static final int VERTICAL_ALIGN_TOP = 3;
    public static final int VERTICAL_ALIGN_BOTTOM = 4;

    /** Horizontal positions: centred on the anchor, left of it, right of it, left edges aligned, right edges aligned. */
    public static final int HORIZONTAL_CENTER = 0;
    public static final int HORIZONTAL_LEFT = 1;
    public static final int HORIZONTAL_RIGHT = 2;
    public static final int HORIZONTAL_ALIGN_LEFT = 3;
    public static final int HORIZONTAL_ALIGN_RIGHT = 4;

    private SmartPopupWindow(View contentView) {
        // The final true makes the popup focusable, so it takes key events and back closes it.
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is set so that outside touches and back can dismiss the popup on older
        // platform versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    /**
     * Shows the popup at the anchor, placed by one VERTICAL_* and one HORIZONTAL_* position.
     */
    public void showAtAnchorView(View anchor, int verticalPosition, int horizontalPosition) {
        View content = getContentView();
        // The content is measured without limits because it has no size before showing, so the
        // offsets below use its natural size.
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupWidth = content.getMeasuredWidth();
        int popupHeight = content.getMeasuredHeight();
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();

        // Offsets are from the anchor's bottom-left corner.
        int y;
        // Example: anchor 100 high and popup 40 high. ABOVE gives y = -140, so the popup sits
        // entirely above the anchor; the centre case gives -70.
        switch (verticalPosition) {
            case VERTICAL_ABOVE:
                y = -(anchorHeight + popupHeight);
                break;
            case VERTICAL_BELOW:
                y = 0;
                break;
            case VERTICAL_ALIGN_TOP:
                y = -anchorHeight;
                break;
            case VERTICAL_ALIGN_BOTTOM:
                y = -popupHeight;
                break;
            // Any value not listed, VERTICAL_CENTER included, centres the popup vertically.
            default:
                y = -(anchorHeight + popupHeight) / 2;
                break;
        }
        int x;
        // Example: anchor 200 wide and popup 80 wide give x = 60 for centre, 120 for ALIGN_RIGHT
        // and -80 for LEFT.
        switch (horizontalPosition) {
            case HORIZONTAL_LEFT:
                x = -popupWidth;
                break;
            case HORIZONTAL_RIGHT:
                x = anchorWidth;
                break;
            case HORIZONTAL_ALIGN_LEFT:
                x = 0;
                break;
            case HORIZONTAL_ALIGN_RIGHT:
                x = anchorWidth - popupWidth;
                break;
            default:
                x = (anchorWidth - popupWidth) / 2;
                break;
        }
        // The system may still shift the popup to keep it on screen, so the final spot can differ
        // from these offsets.
        showAsDropDown(anchor, x, y, Gravity.NO_GRAVITY);
    }

    /**
     * Holds one content view; each createPopupWindow call makes a new popup around that view.
     */
    public static class Builder {

        private final View contentView;

        private Builder(View contentView) {
            this.contentView = contentView;
        }

        public static Builder build(Activity activity, View contentView) {
            return new Builder(contentView);
        }

        public SmartPopupWindow createPopupWindow() {
            return new SmartPopupWindow(contentView);
        }
    }
}
