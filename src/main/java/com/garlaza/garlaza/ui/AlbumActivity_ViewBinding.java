/*
 * Connects AlbumActivity's annotated fields to views found by id under a root view, and sends
 * clicks on the delete bar, the time filter and the device filter to onViewClicked through
 * debouncing listeners. unbind reverses all of it: it nulls the fields and detaches the listeners,
 * and it may run only once.
 */
package com.garlaza.garlaza.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlaza.garlaza.R;

public class AlbumActivity_ViewBinding implements Unbinder {
  private AlbumActivity target;

  private View rlDeleteView;

  private View tvFilteTimeView;

  private View tvFilteDeviceView;

  @UiThread
  public AlbumActivity_ViewBinding(AlbumActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumActivity_ViewBinding(final AlbumActivity target, View source) {
    this.target = target;

    View view;
    // The lookups throw when a view is missing or of the wrong type, and the error names the
    // field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_delete, "field 'rl_delete' and method 'onViewClicked'");
    target.rl_delete = Utils.castView(view, R.id.rl_delete, "field 'rl_delete'", RelativeLayout.class);
    // Kept so unbind can detach this listener later.
    rlDeleteView = view;
    // Debouncing drops a second click that arrives too soon after the first, on any bound view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.chat_selall = Utils.findRequiredViewAsType(source, R.id.chat_selall, "field 'chat_selall'", TextView.class);
    target.back_btn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'back_btn'", ImageView.class);
    target.iv_exitselmode = Utils.findRequiredViewAsType(source, R.id.iv_exitselmode, "field 'iv_exitselmode'", ImageView.class);
    target.ll_no_pictrue = Utils.findRequiredViewAsType(source, R.id.ll_no_pictrue, "field 'll_no_pictrue'", LinearLayout.class);
    target.ll_filte_area = Utils.findRequiredViewAsType(source, R.id.ll_filte_area, "field 'll_filte_area'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_filte_time, "field 'tv_filte_time' and method 'onViewClicked'");
    target.tv_filte_time = Utils.castView(view, R.id.tv_filte_time, "field 'tv_filte_time'", TextView.class);
    tvFilteTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filte_device, "field 'tv_filte_device' and method 'onViewClicked'");
    target.tv_filte_device = Utils.castView(view, R.id.tv_filte_device, "field 'tv_filte_device'", TextView.class);
    tvFilteDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumActivity target = this.target;
    // A second call throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.rl_delete = null;
    target.chat_selall = null;
    target.back_btn = null;
    target.iv_exitselmode = null;
    target.ll_no_pictrue = null;
    target.ll_filte_area = null;
    target.tv_filte_time = null;
    target.tv_filte_device = null;

    // Detaching the listeners stops the views from calling back into the activity.
    rlDeleteView.setOnClickListener(null);
    rlDeleteView = null;
    tvFilteTimeView.setOnClickListener(null);
    tvFilteTimeView = null;
    tvFilteDeviceView.setOnClickListener(null);
    tvFilteDeviceView = null;
  }
}
