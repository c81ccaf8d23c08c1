/*
 * Connects PlayBackActivity's annotated fields and click handler to the views in its layout, and
 * later releases them. The constructor looks up each view by id, stores it in the activity's
 * fields, and routes clicks on the play control and the calendar icon to onViewClicked. unbind
 * reverses this by nulling the fields and removing both click listeners.
 */
package com.garlaza.garlaza.ui.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.play.PlayBackLayout;
import com.common.play.SeekTimeBar;
import com.garlaza.garlaza.R;

public class PlayBackActivity_ViewBinding implements Unbinder {
    private PlayBackActivity target;

    private View ivPlayCtrlView;
    private View ivCalendarView;

    @UiThread
    public PlayBackActivity_ViewBinding(PlayBackActivity activity) {
        // The window's decor view is the search root, so any view in the activity's layout can be
        // found.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public PlayBackActivity_ViewBinding(final PlayBackActivity target, View source) {
        this.target = target;

        // A required lookup throws when the id is absent, so a layout missing any of these views
        // fails at bind time.
        target.playbackLayout = Utils.findRequiredViewAsType(source, R.id.playbackLayout, "field 'playbackLayout'", PlayBackLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id._iv_play_ctrl, "field 'IvPlayCtrl' and method 'onViewClicked'");
        target.IvPlayCtrl = Utils.castView(view, R.id._iv_play_ctrl, "field 'IvPlayCtrl'", ImageView.class);
        ivPlayCtrlView = view;
        // The debouncing listener drops further clicks until the next main-thread cycle, so a fast
        // double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.seekTimeBar = Utils.findRequiredViewAsType(source, R.id.seekTimeBar, "field 'seekTimeBar'", SeekTimeBar.class);
        // The calendar icon has no field; its view is kept only so that unbind can detach the
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_calendar, "method 'onViewClicked'");
        ivCalendarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PlayBackActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.playbackLayout = null;
        target.IvPlayCtrl = null;
        target.mRecyclerView = null;
        target.seekTimeBar = null;

        // Removing the listeners stops the views from calling into an activity whose bound fields
        // are now null.
        ivPlayCtrlView.setOnClickListener(null);
        ivPlayCtrlView = null;
        ivCalendarView.setOnClickListener(null);
        ivCalendarView = null;
    }
}
