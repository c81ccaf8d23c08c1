/*
 * Attaches QRSet2Activity to its views. It stores the QR ImageView in iv_qr_code and sends
 * debounced clicks on the header button to onViewClicked together with the clicked view, so the
 * activity can switch on the view's id. unbind clears the field and the listener and can run only
 * once.
 */
package com.garlaza.garlaza.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlaza.garlaza.R;

public class QRSet2Activity_ViewBinding implements Unbinder {
  private QRSet2Activity target;

  /**
   * Kept so that unbind can remove the header button's click listener.
   */
  private View view2131297006;

  @UiThread
  public QRSet2Activity_ViewBinding(QRSet2Activity target) {
    // This single-argument form searches for views from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRSet2Activity_ViewBinding(final QRSet2Activity target, View source) {
    this.target = target;

    View view;
    target.iv_qr_code = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qr_code'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.heard_bi_btn, "method 'onViewClicked'");
    view2131297006 = view;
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
    QRSet2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_qr_code = null;

    view2131297006.setOnClickListener(null);
    view2131297006 = null;
  }
}
