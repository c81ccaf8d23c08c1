/*
 * Connects CheckDevPwdActivity's device-id label, password field and eye checkbox, and routes taps
 * on the confirm button to getDevChNum; unbind reverses every one of these links. Lookups fail at
 * once if the layout lacks any of the four ids or a view has a different type.
 */
package com.garlaza.garlaza.ui.device;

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

public class CheckDevPwdActivity_ViewBinding implements Unbinder {
    private CheckDevPwdActivity target;

    private View btConfirm;

    @UiThread
    public CheckDevPwdActivity_ViewBinding(CheckDevPwdActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public CheckDevPwdActivity_ViewBinding(final CheckDevPwdActivity target, View source) {
        this.target = target;

        target.txDeviceId = Utils.findRequiredViewAsType(source, R.id.tx_deviceId, "field 'txDeviceId'", TextView.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.cbEye = Utils.findRequiredViewAsType(source, R.id.cb_eye, "field 'cbEye'", CheckBox.class);
        View view;
        // Kept so that unbind can remove the listener; the debouncing listener ignores quick
        // repeat taps, which limits duplicate password checks.
        btConfirm = view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'getDevChNum'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.getDevChNum();
          }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckDevPwdActivity target = this.target;
        // Calling unbind twice throws instead of clearing the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the activity's view fields are null, so any use of them must happen
        // before unbind.
        target.txDeviceId = null;
        target.etPwd = null;
        target.cbEye = null;

        btConfirm.setOnClickListener(null);
        btConfirm = null;
    }
}
