/*
 * Attaches the views of a RegisterByEmailFragment layout to the fragment and sends clicks from
 * five views to its onViewClicked, and unbind undoes this. The constructor looks up each view by
 * id in source, and ButterKnife's Utils fails if a view is missing or has the wrong type. Views
 * that receive clicks are also kept in private fields, so unbind can remove their listeners even
 * when the fragment has no field for them. After one unbind call, any further call throws.
 */
package com.garlaza.garlaza.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlaza.garlaza.R;

public class RegisterByEmailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null means the bindings have already been cleared.
   */
  private RegisterByEmailFragment target;

  private View txSendVercodeView;

  private View btSendVercodeView;

  private View btnRegisterView;

  private View tvProtocolView;

  private View txUserPhoneView;

  @UiThread
  public RegisterByEmailFragment_ViewBinding(final RegisterByEmailFragment target, View source) {
    this.target = target;

    View view;
    target.txCountry = Utils.findRequiredViewAsType(source, R.id.tx_country, "field 'txCountry'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etVercode = Utils.findRequiredViewAsType(source, R.id.et_vercode, "field 'etVercode'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.cbEye1 = Utils.findRequiredViewAsType(source, R.id.cb_eye1, "field 'cbEye1'", CheckBox.class);
    target.imgProtocol = Utils.findRequiredViewAsType(source, R.id.img_protocol, "field 'imgProtocol'", CheckBox.class);
    target.llSended = Utils.findRequiredViewAsType(source, R.id.ll_sended, "field 'llSended'", LinearLayout.class);
    // This view is both a fragment field and a click source, so it is looked up once, cast into
    // the field, and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.tx_send_vercode, "field 'tx_send_vercode' and method 'onViewClicked'");
    target.tx_send_vercode = Utils.castView(view, R.id.tx_send_vercode, "field 'tx_send_vercode'", TextView.class);
    txSendVercodeView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks across all bound views before
    // forwarding the click view to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_send_vercode, "field 'bt_send_vercode' and method 'onViewClicked'");
    target.bt_send_vercode = Utils.castView(view, R.id.bt_send_vercode, "field 'bt_send_vercode'", Button.class);
    btSendVercodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The register, phone-switch and protocol views have no fragment field, so only their view
    // references are kept, for listener removal.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tx_user_phone, "method 'onViewClicked'");
    txUserPhoneView = view;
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
    RegisterByEmailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes a second unbind fail at the check above.
    this.target = null;

    target.txCountry = null;
    target.etEmail = null;
    target.etVercode = null;
    target.etPwd = null;
    target.cbEye1 = null;
    target.imgProtocol = null;
    target.llSended = null;
    target.tx_send_vercode = null;
    target.bt_send_vercode = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reference the fragment.
    txSendVercodeView.setOnClickListener(null);
    txSendVercodeView = null;
    btSendVercodeView.setOnClickListener(null);
    btSendVercodeView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    txUserPhoneView.setOnClickListener(null);
    txUserPhoneView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
  }
}
