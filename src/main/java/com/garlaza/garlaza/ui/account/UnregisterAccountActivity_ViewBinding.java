/*
 * Routes clicks on the next button of UnregisterAccountActivity to its no-argument onViewClicked,
 * and unbind detaches that listener once. Calling unbind again throws.
 */
package com.garlaza.garlaza.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlaza.garlaza.R;

public class UnregisterAccountActivity_ViewBinding implements Unbinder {
  private UnregisterAccountActivity target;

  private View nextBtnView;

  @UiThread
  public UnregisterAccountActivity_ViewBinding(UnregisterAccountActivity target) {
    // Binds against the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnregisterAccountActivity_ViewBinding(final UnregisterAccountActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'onViewClicked'");
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is dropped because the activity's handler takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any repeat unbind fail at the check above.
    target = null;

    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
