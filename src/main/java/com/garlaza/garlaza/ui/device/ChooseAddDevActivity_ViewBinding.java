/*
 * Wires the three option views of ChooseAddDevActivity to its single onViewClicked method and
 * passes along the tapped view, so the activity can switch on its id; unbind detaches all three.
 * No fields of the activity are set, since it declares no bound views.
 */
package com.garlaza.garlaza.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlaza.garlaza.R;

public class ChooseAddDevActivity_ViewBinding implements Unbinder {
    private ChooseAddDevActivity target;

    private View ivSanQrCode;
    private View qrSetRl;
    private View rWire;

    @UiThread
    public ChooseAddDevActivity_ViewBinding(ChooseAddDevActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ChooseAddDevActivity_ViewBinding(final ChooseAddDevActivity target, View source) {
        this.target = target;

        View view;
        // Each view is stored only so that unbind can remove its listener later; the shared local
        // variable just joins each lookup with the listener that follows it.
        ivSanQrCode = view = Utils.findRequiredView(source, R.id.iv_san_qr_code, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            // p0 is the tapped view, which lets onViewClicked switch on its id.
            target.onViewClicked(p0);
          }
        });
        qrSetRl = view = Utils.findRequiredView(source, R.id.qr_set_rl, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        rWire = view = Utils.findRequiredView(source, R.id.r_wire, "method 'onViewClicked'");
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
        // With no view fields to clear on the activity, the target reference is checked and nulled
        // directly, and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners stops the views from calling back into the activity.
        ivSanQrCode.setOnClickListener(null);
        ivSanQrCode = null;
        qrSetRl.setOnClickListener(null);
        qrSetRl = null;
        rWire.setOnClickListener(null);
        rWire = null;
    }
}
