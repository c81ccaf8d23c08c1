/*
 * Binds DevSettingActivity's name label and sends taps on both the device-info row and the delete
 * entry to its onViewClicked, passing the tapped view along. unbind clears the label field and
 * detaches both listeners. The single-argument constructor searches the activity's decor view, so
 * the layout must already be set.
 */
package com.garlaza.garlaza.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garlaza.garlaza.R;

public class DevSettingActivity_ViewBinding implements Unbinder {
    private DevSettingActivity target;

    private View deviceInfo;
    private View tvDeleteDev;

    @UiThread
    public DevSettingActivity_ViewBinding(DevSettingActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public DevSettingActivity_ViewBinding(final DevSettingActivity target, View source) {
        this.target = target;

        target.tx_contact_name = Utils.findRequiredViewAsType(source, R.id.tx_contact_name, "field 'tx_contact_name'", TextView.class);
        View view;
        // Both views share one handler, which tells them apart by the id of the view passed in.
        deviceInfo = view = Utils.findRequiredView(source, R.id.device_info, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        // The debouncing listener ignores rapid repeat taps, which keeps a quick double tap from
        // reaching deleteNode twice.
        tvDeleteDev = view = Utils.findRequiredView(source, R.id.tv_delete_dev, "method 'onViewClicked'");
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
        DevSettingActivity target = this.target;
        // A second call throws instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tx_contact_name = null;

        deviceInfo.setOnClickListener(null);
        deviceInfo = null;
        tvDeleteDev.setOnClickListener(null);
        tvDeleteDev = null;
    }
}
