/*
 * Connects a QRSet1Activity to its layout. The constructor looks up the Wi-Fi name field, the
 * password field and the eye checkbox and stores them in the activity's fields, then sends clicks
 * on the next view to onViewClicked. unbind undoes all of this.
 */
package com.garlaza.garlaza.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlaza.garlaza.R;

public class QRSet1Activity_ViewBinding implements Unbinder {
  private QRSet1Activity target;

  /**
   * Kept so that unbind can detach the click listener from the next view.
   */
  private View view2131297646;

  @UiThread
  public QRSet1Activity_ViewBinding(QRSet1Activity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRSet1Activity_ViewBinding(final QRSet1Activity target, View source) {
    this.target = target;

    View view;
    target.etWifiname = Utils.findRequiredViewAsType(source, R.id.et_wifiname, "field 'etWifiname'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.cbEye = Utils.findRequiredViewAsType(source, R.id.cb_eye, "field 'cbEye'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.next, "method 'onViewClicked'");
    view2131297646 = view;
    // The debouncing listener collapses rapid repeat taps into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QRSet1Activity target = this.target;
    // target is cleared before the fields, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etWifiname = null;
    target.etPwd = null;
    target.cbEye = null;

    view2131297646.setOnClickListener(null);
    view2131297646 = null;
  }
}
