/*
 * Supplies a ViewPager with one fragment per title: the titles array sets the page count and each
 * tab label, and subclasses build each page's fragment through createChildFragment.
 */
package com.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private CharSequence[] titles;

    public BaseFragmentPagerAdapter(FragmentManager fm, CharSequence[] titles) {
        super(fm);
        this.titles = titles;
    }

    /**
     * 补充FragmentAdapter标题
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the FragmentManager does not yet hold a
        // fragment for this position.
        return createChildFragment(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    /**
     * 初始化子Fragment
     * @param position 子Fragment的位置
     * @return Fragment
     */
    public abstract Fragment createChildFragment(int position);

}
