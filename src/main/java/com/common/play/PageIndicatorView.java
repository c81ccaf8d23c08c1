/*
 * setData stores the page index and page count, hides the view when there is one page or none, and
 * asks for a redraw; onDraw then places the dots evenly around the horizontal centre.
 */
package com.common.play;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page, with the current page drawn highlighted.
 */
public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int current;
    private int total;

    public PageIndicatorView(Context context) {
        super(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** current is zero-based; a single page shows no dots. */
    public void setData(int current, int total) {
        this.current = current;
        this.total = total;
        // INVISIBLE keeps the view's space in the layout, so the views around it do not shift.
        setVisibility(total > 1 ? VISIBLE : INVISIBLE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (total <= 1) {
            return;
        }
        // For example, with height 16, width 100 and 3 pages: radius 4 and step 16, so the first x
        // is (100 - 32) / 2 = 34 and the dots sit at 34, 50 and 66. A current value outside 0 to
        // total-1 highlights no dot.
        float radius = getHeight() / 4f;
        float step = radius * 4;
        float x = (getWidth() - step * (total - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < total; i++) {
            paint.setColor(i == current ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(x + i * step, y, radius, paint);
        }
    }
}
