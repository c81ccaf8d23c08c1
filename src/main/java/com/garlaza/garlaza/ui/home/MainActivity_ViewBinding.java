/*
 * Binds MainActivity's tab layout field to the view with id tab_layout and clears it again on
 * unbind; the one-argument constructor searches the window's decor view.
 */
package com.garlaza.garlaza.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garlaza.garlaza.R;
import com.garlaza.garlaza.widget.tabHost.MyFragmentTabLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mMyFragmentTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mMyFragmentTabLayout'", MyFragmentTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyFragmentTabLayout = null;
  }
}
