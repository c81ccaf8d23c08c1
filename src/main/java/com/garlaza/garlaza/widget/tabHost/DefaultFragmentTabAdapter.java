package com.garlaza.garlaza.widget.tabHost;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * The tabs of a MyFragmentTabLayout: at each position a fragment class, its text and its icon.
 * Subclasses may build their own tab views; onClick must reach this class to switch the tab.
 */
public class DefaultFragmentTabAdapter {
    private final List<Class> fragments;
    private final List<String> texts;
    private final List<Integer> iconResIds;
    private MyFragmentTabLayout tabLayout;

    public DefaultFragmentTabAdapter(List<Class> fragments, List<String> texts, List<Integer> iconResIds) {
        this.fragments = fragments;
        this.texts = texts;
        this.iconResIds = iconResIds;
    }

    void attach(MyFragmentTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    public int getCount() {
        return fragments.size();
    }

    public Class getFragmentClass(int position) {
        return fragments.get(position);
    }

    /**
     * The view of the tab at position: its icon above its text.
     */
    public View createView(int position) {
        Context context = tabLayout.getContext();
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText(texts.get(position));
        textView.setCompoundDrawablesWithIntrinsicBounds(null,
                ContextCompat.getDrawable(context, iconResIds.get(position)), null, null);
        return textView;
    }

    /**
     * A tap on the tab at position: shows its fragment.
     */
    public void onClick(int position) {
        if (tabLayout != null) {
            tabLayout.setCurrentTab(position);
        }
    }
}
