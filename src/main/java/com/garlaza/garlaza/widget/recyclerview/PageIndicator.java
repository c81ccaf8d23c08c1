/*
 * Draws a row of filled dots, one per page, with the current page in the selected color and the
 * rest in the unselected color. Both colors come from XML attributes and default to transparent.
 * setPageSize stores the count and the current index and requests a redraw. Under wrap_content,
 * onMeasure sizes the view to fit the dots.
 */
package com.garlaza.garlaza.widget.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.garlaza.garlaza.R;

public class PageIndicator extends View {
    private Paint mPaint;
    /**
     * Radius and gap are fixed raw pixels and are not scaled for screen density.
     */
    private int radius = 10;
    private int space = 5;

    private int pageSize;
    private int curPage;

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The colors are read only at construction.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PageIndicator);
        unselect_bg = typedArray.getColor(R.styleable.PageIndicator_indicator_unselect_bg, Color.TRANSPARENT);
        select_bg = typedArray.getColor(R.styleable.PageIndicator_indicator_select_bg, Color.TRANSPARENT);
        typedArray.recycle();

        init();
    }

    private int unselect_bg;
    private int select_bg;

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // onDraw sets the color before each dot, so this black is never drawn.
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * curPage is zero-based, matching the loop index in onDraw. A value outside 0 to pageSize - 1
     * leaves every dot unselected.
     */
    public void setPageSize(int pageSize, int curPage) {
        this.pageSize = pageSize;
        this.curPage = curPage;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);


        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // For wrap_content the size fits the dots exactly, within the parent's limit. Radius and
        // space are raw pixels, so 4 pages give 2*10*4 + 3*5 = 95 px wide and 20 px high; no pages
        // give 0.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            // With pageSize 0 the formula gives (0 - 1) * 5 = -5, which Math.max raises to 0.
            widthSize = Math.min(widthSize, Math.max(0, 2 * radius * pageSize + (pageSize - 1) * space));
            heightSize = Math.min(heightSize, 2 * radius);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            widthSize = Math.min(widthSize, Math.max(0, 2 * radius * pageSize + (pageSize - 1) * space));
        } else if (heightMode == MeasureSpec.AT_MOST) {
            heightSize = Math.min(heightSize, 2 * radius);
        }

        // In EXACTLY and UNSPECIFIED modes the size passed in is kept unchanged.
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < pageSize; i++) {
            if (curPage == i) {
                mPaint.setColor(select_bg);
            } else {
                mPaint.setColor(unselect_bg);
            }
            // Each dot is 2 * radius + space apart, so dot 2 is centered at 2 * 20 + 2 * 5 + 10 =
            // 60. The center y equals the radius, so the dots sit in the top 2 * radius pixels of
            // the view.
            float cx = i * (radius * 2) + i * space + radius;
            canvas.drawCircle(cx, radius, radius, mPaint);
        }

    }
}
