/*
 * Attaches the views of a RegisterByPhoneFragment layout to its fields and sends clicks from five
 * views to its onViewClicked. The constructor looks up each view by id in source, and Utils fails
 * if a view is missing or has the wrong type. The click views are kept in private fields so that
 * unbind can remove their listeners. unbind also nulls the fragment's fields, and a second call
 * throws.
 */
package com.garlaza.garlaza.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlaza.garlaza.R;

public class RegisterByPhoneFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null means the bindings have been cleared.
   */
  private RegisterByPhoneFragment target;

  private View getVercodeView;

  private View txUserEmailView;

  private View chooseeCountryView;

  private View btnRegisterView;

  private View tvProtocolView;

  @UiThread
  public RegisterByPhoneFragment_ViewBinding(final RegisterByPhoneFragment target, View source) {
    this.target = target;

    View view;
    target.txCountry = Utils.findRequiredViewAsType(source, R.id.tx_country, "field 'txCountry'", TextView.class);
    // get_vercode is both a field and a click source, so it is looked up once, cast into the
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.get_vercode, "field 'getVercode' and method 'onViewClicked'");
    target.getVercode = Utils.castView(view, R.id.get_vercode, "field 'getVercode'", TextView.class);
    getVercodeView = view;
    // The debouncing listener drops rapid repeat clicks before passing the clicked view on, and
    // the fragment tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cbEye = Utils.findRequiredViewAsType(source, R.id.cb_eye, "field 'cbEye'", CheckBox.class);
    target.imgProtocol = Utils.findRequiredViewAsType(source, R.id.img_protocol, "field 'imgProtocol'", CheckBox.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.et_vercode = Utils.findRequiredViewAsType(source, R.id.et_vercode, "field 'et_vercode'", EditText.class);
    // The email-switch, country, register and protocol views have no fragment field; only their
    // references are kept, for listener removal.
    view = Utils.findRequiredView(source, R.id.tx_user_email, "method 'onViewClicked'");
    txUserEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.choosee_country, "method 'onViewClicked'");
    chooseeCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onViewClicked'");
    tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterByPhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.txCountry = null;
    target.getVercode = null;
    target.cbEye = null;
    target.imgProtocol = null;
    target.et_phone = null;
    target.et_pwd = null;
    target.et_vercode = null;

    // Detaching the listeners releases the anonymous classes that capture the fragment.
    getVercodeView.setOnClickListener(null);
    getVercodeView = null;
    txUserEmailView.setOnClickListener(null);
    txUserEmailView = null;
    chooseeCountryView.setOnClickListener(null);
    chooseeCountryView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
  }
}
