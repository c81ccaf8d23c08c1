// Stand-in for QuickSideBar's QuickSideBarView: a vertical strip of letters that reports the touched letter.
package com.bigkoo.quicksidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;

import java.util.ArrayList;
import java.util.List;

public class QuickSideBarView extends View {

    private List<String> letters = new ArrayList<>();
    private OnQuickSideBarTouchListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    private final float itemHeight;
    private int choose = -1;

    /**
     * attrs only reach View here: the library's styling attributes (text colours, text sizes, item
     * height) are not read, so the sizes and colours below are fixed.
     */
    public QuickSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (char c = 'A'; c <= 'Z'; c++) {
            letters.add(String.valueOf(c));
        }
        letters.add("#");
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnQuickSideBarTouchListener(OnQuickSideBarTouchListener listener) {
        this.listener = listener;
    }

    public List<String> getLetters() {
        return letters;
    }

    public void setLetters(List<String> letters) {
        this.letters = new ArrayList<>(letters);
        choose = -1;
        requestLayout();
        invalidate();
    }

    /** Row height: the preferred one, smaller when all letters would not fit the view's height. */
    private float rowHeight() {
        return letters.isEmpty() ? itemHeight : Math.min(itemHeight, (float) getHeight() / letters.size());
    }

    /** The letters sit in a column of equal rows, centred vertically. */
    private float top() {
        return (getHeight() - rowHeight() * letters.size()) / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = resolveSize((int) (textSize * 2) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize((int) (itemHeight * letters.size()) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = top();
        float itemHeight = rowHeight();
        float size = Math.min(textSize, itemHeight * 0.8f);
        for (int i = 0; i < letters.size(); i++) {
            paint.setTextSize(i == choose ? size * 1.3f : size);
            paint.setColor(i == choose ? Color.rgb(0x21, 0x96, 0xF3) : Color.DKGRAY);
            paint.setFakeBoldText(i == choose);
            float baseline = top + itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(letters.get(i), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            invalidate();
            if (listener != null) {
                listener.onLetterTouching(false);
            }
            return true;
        }
        float itemHeight = rowHeight();
        int index = (int) Math.floor((event.getY() - top()) / itemHeight);
        index = Math.max(0, Math.min(letters.size() - 1, index));
        if (action == MotionEvent.ACTION_DOWN && listener != null) {
            listener.onLetterTouching(true);
        }
        if (index != choose) {
            choose = index;
            invalidate();
            if (listener != null) {
                listener.onLetterChanged(letters.get(index), index, top() + itemHeight * index + itemHeight / 2);
            }
        }
        return true;
    }
}
