/*
 * Binds WireAdd2Activity's RecyclerView and SmartRefreshLayout into mRecyclerView and srl. No
 * click handlers are attached here, because the activity sets its own listeners. unbind nulls both
 * fields, and getLocalDevSucceed checks srl for that null.
 */
package com.garlaza.garlaza.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garlaza.garlaza.R;

public class WireAdd2Activity_ViewBinding implements Unbinder {
  private WireAdd2Activity target;

  @UiThread
  public WireAdd2Activity_ViewBinding(WireAdd2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WireAdd2Activity_ViewBinding(WireAdd2Activity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared first, so calling unbind a second time throws.
    WireAdd2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.srl = null;
  }
}
