/*
 * Binds the two quick side bar views of SelectPhoneAreaCodeActivity into its fields, and unbind
 * nulls them again. unbind may be called only once.
 */
package com.garlaza.garlaza.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.garlaza.garlaza.R;

public class SelectPhoneAreaCodeActivity_ViewBinding implements Unbinder {
  private SelectPhoneAreaCodeActivity target;

  @UiThread
  public SelectPhoneAreaCodeActivity_ViewBinding(SelectPhoneAreaCodeActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPhoneAreaCodeActivity_ViewBinding(SelectPhoneAreaCodeActivity target, View source) {
    this.target = target;

    target.quickSideBarView = Utils.findRequiredViewAsType(source, R.id.quickSideBarView, "field 'quickSideBarView'", QuickSideBarView.class);
    target.quickSideBarTipsView = Utils.findRequiredViewAsType(source, R.id.quickSideBarTipsView, "field 'quickSideBarTipsView'", QuickSideBarTipsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPhoneAreaCodeActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quickSideBarView = null;
    target.quickSideBarTipsView = null;
  }
}
