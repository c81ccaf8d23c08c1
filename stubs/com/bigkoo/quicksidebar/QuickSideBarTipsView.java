// Stand-in for QuickSideBar's QuickSideBarTipsView: a bubble showing the touched letter beside the side bar.
package com.bigkoo.quicksidebar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class QuickSideBarTipsView extends RelativeLayout {

    private final TextView tips;
    private final int size;

    public QuickSideBarTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stub fixes the bubble's size, colours and text size and only hands attrs to the
        // parent, unlike QuickSideBar, which reads its style from the layout's sidebar attributes.
        size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        tips = new TextView(context);
        tips.setGravity(Gravity.CENTER);
        tips.setTextColor(Color.WHITE);
        tips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(Color.rgb(0x21, 0x96, 0xF3));
        tips.setBackground(bg);
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(tips, lp);
    }

    /** Shows the letter centred on itemY (the letter's centre reported by the side bar). */
    public void setText(String text, int position, float itemY) {
        tips.setText(text);
        LayoutParams lp = (LayoutParams) tips.getLayoutParams();
        lp.topMargin = Math.max(0, Math.min((int) (itemY - size / 2f), Math.max(0, getHeight() - size)));
        tips.setLayoutParams(lp);
    }
}
