/*
 * Pages are a fixed array of RelativeLayout objects given to the constructor and reused rather
 * than inflated. Each page view also serves as its own key object.
 */
package com.common.play;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * One page per content view; each page holds the tiles of that page.
 */
public class PlayViewPagerAdapter extends PagerAdapter {
    private final RelativeLayout[] views;

    public PlayViewPagerAdapter(RelativeLayout[] views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = views[position];
        // A page still attached to an earlier container is detached first, because addView throws
        // for a view that already has a parent.
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and re-create every page, which picks
        // up changes made to the pages' contents.
        return POSITION_NONE;
    }
}
