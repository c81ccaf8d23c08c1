/*
 * First step of QR-based setup. It collects the Wi-Fi name and password that the next step needs,
 * together with the device id received as umid, which is null when the screen is opened without
 * extras. initData asks for fine and coarse location permission and fills in the network name from
 * WifiManagerEx, either at once if the permissions are already held or later from the grant
 * callback. The next button requires both fields to be non-empty and then passes the device id,
 * network name and password to QRSet2Activity. A checkbox switches the password between masked and
 * clear text.
 */
package com.garlaza.garlaza.ui.device;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.base.permissions.PermissionsCallback;
import com.garlaza.garlaza.R;
import com.garlaza.garlaza.ui.BackActivity;
import com.garlaza.garlaza.utils.manager.WifiManagerEx;

import java.util.List;

public class QRSet1Activity extends BackActivity {
    @BindView(R.id.et_wifiname)
    EditText etWifiname;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.cb_eye)
    CheckBox cbEye;
    private String umid;

    /**
     * Obtained in initData before the permission check, so both paths that fill the name can read
     * the current network name.
     */
    private WifiManagerEx wifiManagerEx;
    /**
     * Request code given to checkPermissions and handed back as requestCode in the callback.
     */
    protected static final int RC_ACCESS_COARSE_LOCATION = 1000;

    public static void start(Context context, String umid) {
        Intent intent = new Intent(context, QRSet1Activity.class);
        intent.putExtra("umid", umid);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Intent intent) {
        umid = intent.getStringExtra("umid");
        return super.initArgs(intent);
    }

    @Override
    protected void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        cbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved because changing the transformation method moves the cursor; restoring it
                // keeps the caret where the user left it.
                int index = etPwd.getSelectionStart();
                if (isChecked) {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                etPwd.setSelection(index);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        wifiManagerEx = WifiManagerEx.getInstance(getActivity());
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Returns true when the permissions are already held; otherwise the callback below handles
        // the outcome of the request.
        boolean hasPerms = checkPermissions(R.string.permissions_wifi, RC_ACCESS_COARSE_LOCATION, new PermissionsCallback() {
            @Override
            public void onSettingBack() {

            }

            @Override
            public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
                // Fills in the name once the user grants access after the request.
                etWifiname.setText(String.valueOf(wifiManagerEx.getSSid()));
            }

            // If access is denied, the field stays as it is and the user has to type the network
            // name.
            @Override
            public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

            }

            @Override
            public void onSomePermissionPermanentlyDenied(int requestCode, @NonNull List<String> perms) {
            }
        }, perms);
        // Covers the case where the permissions were already held, so the field is filled without
        // waiting on the request.
        if (hasPerms) {
            etWifiname.setText(String.valueOf(wifiManagerEx.getSSid()));
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_qrset1;
    }

    @OnClick(R.id.next)
    public void onViewClicked() {
        String wifiName = etWifiname.getText().toString();
        String wifiPwd = etPwd.getText().toString();
        // The name is checked first, so when both fields are empty only input_wifi_ssid is shown;
        // each rejection returns without leaving the screen.
        if (TextUtils.isEmpty(wifiName)) {
            toast(R.string.input_wifi_ssid);
            return;
        }

        // An empty password is rejected as well, so both values are non-empty whenever
        // QRSet2Activity is started from here.
        if (TextUtils.isEmpty(wifiPwd)) {
            toast(R.string.input_wifi_pwd);
            return;
        }

        // umid is forwarded as received, including null when this screen was opened from the setup
        // row.
        QRSet2Activity.start(getActivity(), umid, wifiName, wifiPwd);
    }
}
