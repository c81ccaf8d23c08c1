/*
 * Checks a camera's password before the camera is added. The device id from the intent is
 * displayed, the user types the password, and the confirm button asks Device.getDevChNum for the
 * channel count, using that id, the fixed user admin and the typed password. A non-negative answer
 * counts as success and passes the id, the password and the count to AddDevActivity; a negative
 * answer or a failed call shows connect_fail. A checkbox switches the password between masked and
 * clear text.
 */
package com.garlaza.garlaza.ui.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.Device;
import com.common.module.IModel;
import com.garlaza.garlaza.R;
import com.garlaza.garlaza.ui.BackActivity;

public class CheckDevPwdActivity extends BackActivity {

    @BindView(R.id.tx_deviceId)
    TextView txDeviceId;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.cb_eye)
    CheckBox cbEye;
    private String umid;
    /**
     * Holds the last successful channel count and is written only in the success callback.
     */
    private int channelNum;

    public static void start(Context context, String umid) {
        Intent intent = new Intent(context, CheckDevPwdActivity.class);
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
                // Changing the transformation method moves the cursor, so the selection start is
                // saved here and restored afterwards.
                int index = etPwd.getSelectionStart();
                // Checked shows the password as plain text; unchecked masks the characters.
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
        txDeviceId.setText(umid);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_check_dev_pwd;
    }

    @OnClick(R.id.bt_confirm)
    public void getDevChNum() {
        showProgressDialog();
        // The id is read back from the label, which initData set from umid.
        Device.getDevChNum(txDeviceId.getText().toString(), "admin", etPwd.getText().toString(), new IModel.ResultListener<Integer, Integer>() {
            @Override
            public void onSucceed(Integer result) {
                dismissProgressDialog();
                // Zero also counts as success; for example, 4 opens AddDevActivity with four
                // channels, while -1 shows connect_fail just like a failed call.
                if (result >= 0) {
                    channelNum = result;
                    // The password is read from the field again at callback time, so any edit made
                    // while the request was pending is what gets forwarded.
                    AddDevActivity.start(getActivity(), umid, etPwd.getText().toString(), channelNum);
                } else {
                    toast(R.string.connect_fail);
                }
            }

            @Override
            public void onFailed(Integer result) {
                dismissProgressDialog();
                toast(R.string.connect_fail);
            }
        });
    }

}
