/*
 * Connects DeviceFragment's fields and click handler to views found under the given root. The
 * constructor looks up each required view and stores llAddDev, srl and mRecyclerView on the
 * fragment. It also routes clicks on ll_add_dev, ib_add_dev and iv_add_dev to onViewClicked.
 * unbind later clears all of these.
 */
package com.garlaza.garlaza.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garlaza.garlaza.R;

public class DeviceFragment_ViewBinding implements Unbinder {
  private DeviceFragment target;

  /**
   * Kept so that unbind can remove the listener set on this view.
   */
  private View view2131297022;

  private View view2131297440;

  private View view2131297136;

  @UiThread
  public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup throw, with the description text in its message.
    view = Utils.findRequiredView(source, R.id.ll_add_dev, "field 'llAddDev' and method 'onViewClicked'");
    target.llAddDev = Utils.castView(view, R.id.ll_add_dev, "field 'llAddDev'", LinearLayout.class);
    view2131297440 = view;
    // The debouncing listener ignores further clicks until the main thread handles a re-enable it
    // posts after the first one, so one tap opens one chooser.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ib_add_dev, "method 'onViewClicked'");
    view2131297022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_dev, "method 'onViewClicked'");
    view2131297136 = view;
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
    DeviceFragment target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, DeviceFragment's callbacks see srl == null and skip view
    // updates.
    target.llAddDev = null;
    target.srl = null;
    target.mRecyclerView = null;

    view2131297440.setOnClickListener(null);
    view2131297440 = null;
    view2131297022.setOnClickListener(null);
    view2131297022 = null;
    view2131297136.setOnClickListener(null);
    view2131297136 = null;
  }
}
