/*
 * Connects FindPwdByPhoneActivity's fields and click handler to its layout. Each view is found by
 * id and assigned to the target, and clicks on the code and reset buttons are sent to
 * onViewClicked; unbind reverses this. The single-argument constructor searches from the window's
 * decor view, so it needs the content view to be set first.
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

public class FindPwdByPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private FindPwdByPhoneActivity target;

  /**
   * Retained only so unbind can remove the click listeners.
   */
  private View ivRefreshView;
  private View btnGetBackView;

  @UiThread
  public FindPwdByPhoneActivity_ViewBinding(FindPwdByPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdByPhoneActivity_ViewBinding(final FindPwdByPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing or the view has a different type; the quoted
    // description appears in that error.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
    target.ivRefresh = Utils.castView(view, R.id.iv_refresh, "field 'ivRefresh'", TextView.class);
    ivRefreshView = view;
    // The debouncing listener ignores a click that closely follows another, which reduces
    // duplicate requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.et_conmsg = Utils.findRequiredViewAsType(source, R.id.et_conmsg, "field 'et_conmsg'", EditText.class);
    target.etConpwd = Utils.findRequiredViewAsType(source, R.id.et_conpwd, "field 'etConpwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_back, "method 'onViewClicked'");
    btnGetBackView = view;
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
    FindPwdByPhoneActivity target = this.target;
    // Calling unbind twice throws here instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.ivRefresh = null;
    target.etPwd = null;
    target.et_conmsg = null;
    target.etConpwd = null;

    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
    btnGetBackView.setOnClickListener(null);
    btnGetBackView = null;
  }
}
