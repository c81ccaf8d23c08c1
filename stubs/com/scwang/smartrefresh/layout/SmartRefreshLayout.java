// Stand-in for SmartRefreshLayout 1.0.x: pull-down refresh over the support library's SwipeRefreshLayout (no load-more).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Named in full: inside this class the bare name would be SwipeRefreshLayout's own OnRefreshListener.
    public SmartRefreshLayout setOnRefreshListener(final com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null : new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
        return this;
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
