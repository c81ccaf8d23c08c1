/*
 * Builds a vertical tab host. creat() adds a content FrameLayout that takes all spare height and,
 * below it, a row of equal-width tabs made by a DefaultFragmentTabAdapter, then shows tab 0.
 * init() with a FragmentManager and setFragmentTabLayoutAdapter() must both be called before
 * creat(), because building and switching use both. A tap goes to the adapter's onClick, which
 * calls back setCurrentTab. That method detaches every other tab's fragment, attaches or creates
 * the chosen one under the tag "tab:" plus its position, and marks only that tab view as selected.
 */
package com.garlaza.garlaza.widget.tabHost;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garlaza.garlaza.R;

/**
 * Tab host: a content area over a row of tabs. The fragment of the current tab is attached in
 * the content area and the others are detached, so a tab that comes back builds its view again.
 */
public class MyFragmentTabLayout extends LinearLayout {
    private static final String TAG_PREFIX = "tab:";
    private FragmentManager fragmentManager;
    private DefaultFragmentTabAdapter adapter;
    private FrameLayout content;
    private LinearLayout tabBar;
    /**
     * -1 means no tab is shown yet, so any valid position passes the guard in setCurrentTab.
     */
    private int currentTab = -1;

    public MyFragmentTabLayout(Context context) {
        this(context, null);
    }

    public MyFragmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public MyFragmentTabLayout init(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public MyFragmentTabLayout setFragmentTabLayoutAdapter(DefaultFragmentTabAdapter adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        return this;
    }

    /**
     * Builds the content area and the tabs from the adapter and shows the first tab.
     */
    public MyFragmentTabLayout creat() {
        removeAllViews();
        content = new FrameLayout(getContext());
        // A fixed id lets fragment transactions add fragments into this container through
        // R.id.tab_content.
        content.setId(R.id.tab_content);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        tabBar = new LinearLayout(getContext());
        tabBar.setOrientation(HORIZONTAL);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tab = adapter.createView(i);
            tab.setClickable(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onClick(position);
                }
            });
            tabBar.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Reset so that a second creat() still shows tab 0 instead of skipping it as already
        // current.
        currentTab = -1;
        setCurrentTab(0);
        return this;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int position) {
        // Ignores the current tab and out-of-range positions; for example, position 3 with three
        // tabs (0 to 2) does nothing.
        if (position == currentTab || position < 0 || position >= adapter.getCount()) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Fragments restored by the manager after a re-creation are found again by their tags.
        for (int i = 0; i < adapter.getCount(); i++) {
            Fragment fragment = fragmentManager.findFragmentByTag(TAG_PREFIX + i);
            if (i != position && fragment != null && !fragment.isDetached()) {
                ft.detach(fragment);
            }
        }
        Fragment fragment = fragmentManager.findFragmentByTag(TAG_PREFIX + position);
        if (fragment == null) {
            fragment = Fragment.instantiate(getContext(), adapter.getFragmentClass(position).getName());
            ft.add(R.id.tab_content, fragment, TAG_PREFIX + position);
        } else {
            ft.attach(fragment);
        }
        // Allows the commit even after the activity state is saved; the change may then be lost
        // when the state is restored.
        ft.commitAllowingStateLoss();
        currentTab = position;
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(i == position);
        }
    }
}
