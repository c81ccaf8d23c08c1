/*
 * Connects ForgetPwdActivity's two fields and its two clickable views to the layout. Both click
 * listeners forward to the shared onViewClicked, and unbind clears the fields and detaches both
 * listeners. The one-argument form uses the decor view as the root, which requires the content
 * view to be set already.
 */
package com.garlaza.garlaza.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlaza.garlaza.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  /**
   * Kept only so unbind can detach the listeners.
   */
  private View chooseeCountryView;
  private View btnNextView;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.txCountry = Utils.findRequiredViewAsType(source, R.id.tx_country, "field 'txCountry'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    // The country row is looked up only to attach a click listener; no field on the target holds
    // it.
    view = Utils.findRequiredView(source, R.id.choosee_country, "method 'onViewClicked'");
    chooseeCountryView = view;
    // Debouncing drops a click that closely follows another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    btnNextView = view;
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
    ForgetPwdActivity target = this.target;
    // A repeated unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txCountry = null;
    target.etAccount = null;

    chooseeCountryView.setOnClickListener(null);
    chooseeCountryView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
