// Stand-in for HappyBubble's BubbleDialog: a Dialog shown as a bubble next to the view that was clicked.
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Shows its content inside a bubble layout and, when a clicked view is set, places the window
 * beside that view before showing it. The bubble is measured without limits, put on the chosen
 * side (TOP by default) and clamped so that its left and top edges stay on screen and its width
 * fits. Its arrow is then aimed at the view's centre. Setters return this, cast to the caller's
 * type, for chaining.
 */
public class BubbleDialog extends Dialog {

    /** Where the bubble goes relative to the clicked view. */
    public enum Position { LEFT, TOP, RIGHT, BOTTOM }

    private BubbleLayout bubbleLayout;
    private View contentView;
    private View clickedView;
    private Position position = Position.TOP;
    private boolean calBar;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    /** Whether the window starts below the status bar, so its height is taken off screen y values. */
    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T calBar(boolean cal) {
        calBar = cal;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T setTransParentBackground() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T setPosition(Position position) {
        this.position = position;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T setBubbleLayout(BubbleLayout layout) {
        bubbleLayout = layout;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T addContentView(View view) {
        contentView = view;
        return (T) this;
    }

    /** The view the bubble points at; set it before show(). */
    @SuppressWarnings("unchecked")
    public <T extends BubbleDialog> T setClickedView(View view) {
        clickedView = view;
        return (T) this;
    }

    @Override
    public void show() {
        if (bubbleLayout == null) {
            bubbleLayout = new BubbleLayout(getContext());
        }
        if (contentView != null && contentView.getParent() != bubbleLayout) {
            if (contentView.getParent() != null) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            bubbleLayout.removeAllViews();
            bubbleLayout.addView(contentView);
        }
        if (bubbleLayout.getParent() == null) {
            setContentView(bubbleLayout);
        }
        if (clickedView != null) {
            place();
        }
        super.show();
    }

    private void place() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int[] loc = new int[2];
        clickedView.getLocationOnScreen(loc);
        if (calBar) {
            loc[1] -= Util.statusBarHeight(getContext());
        }
        int cw = clickedView.getWidth(), ch = clickedView.getHeight();
        BubbleLayout.Look look = BubbleLayout.Look.values()[(position.ordinal() + 2) % 4];
        bubbleLayout.setLook(look, -1);
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        bubbleLayout.measure(spec, spec);
        int bw = bubbleLayout.getMeasuredWidth(), bh = bubbleLayout.getMeasuredHeight();
        int x, y;
        switch (position) {
            case LEFT:
                x = loc[0] - bw;
                y = loc[1] + ch / 2 - bh / 2;
                break;
            case RIGHT:
                x = loc[0] + cw;
                y = loc[1] + ch / 2 - bh / 2;
                break;
            case BOTTOM:
                x = loc[0] + cw / 2 - bw / 2;
                y = loc[1] + ch;
                break;
            default:
                x = loc[0] + cw / 2 - bw / 2;
                y = loc[1] - bh;
                break;
        }
        x = Math.max(0, Math.min(x, dm.widthPixels - bw));
        y = Math.max(0, y);
        if (position == Position.TOP || position == Position.BOTTOM) {
            // keep the arrow on the clicked view's centre when the bubble was pushed back on screen
            bubbleLayout.setLook(look, loc[0] + cw / 2 - x);
        } else {
            bubbleLayout.setLook(look, loc[1] + ch / 2 - y);
        }
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = x;
        params.y = y;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
