// Stand-in for SmartRefreshLayout 1.0.x: pull-down refresh over the support library's SwipeRefreshLayout (no load-more).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Named in full: inside this class the bare name would be SwipeRefreshLayout's own OnRefreshListener.
    public SmartRefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    // A pull ends either in this layout's own touch handling or in the nested scroll of its list. The
    // listener is told as soon as the released pull has switched refreshing on, not when the indicator's
    // animation ends.
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean wasRefreshing = isRefreshing();
        boolean handled = super.onTouchEvent(ev);
        notifyIfPulled(wasRefreshing);
        return handled;
    }

    @Override
    public void onStopNestedScroll(View target) {
        boolean wasRefreshing = isRefreshing();
        super.onStopNestedScroll(target);
        notifyIfPulled(wasRefreshing);
    }

    private void notifyIfPulled(boolean wasRefreshing) {
        if (!wasRefreshing && isRefreshing() && refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    /** Pull-up loading is not part of this stand-in, so it can only be switched off. */
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        if (enable) {
            throw new UnsupportedOperationException("load-more is not offered by this SmartRefreshLayout");
        }
        return this;
    }

    /** Ends the refresh indicator now. */
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    /** Ends the refresh indicator after the given delay in milliseconds. */
    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefreshing(false);
            }
        }, delayed);
        return this;
    }
}
