/*
 * Binds WireAdd1Activity's next button. It finds the view, keeps it in a field so that unbind can
 * detach the listener, and sends debounced clicks to onViewClicked with the clicked view. No
 * activity fields are set.
 */
package com.garlaza.garlaza.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlaza.garlaza.R;

public class WireAdd1Activity_ViewBinding implements Unbinder {
  private WireAdd1Activity target;

  private View view2131296442;

  @UiThread
  public WireAdd1Activity_ViewBinding(WireAdd1Activity target) {
    // Searches for the button from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WireAdd1Activity_ViewBinding(final WireAdd1Activity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'onViewClicked'");
    view2131296442 = view;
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
    // The check runs before target is cleared, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296442.setOnClickListener(null);
    view2131296442 = null;
  }
}
