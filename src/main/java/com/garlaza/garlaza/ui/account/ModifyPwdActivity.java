/*
 * Changes the password after checks done on the device, and on success sends the user back to a
 * fresh login screen. The old password must equal the cached Account.userPwd. The new one must be
 * 6 to 30 characters and must match its repeat. Success cancels all notifications and restarts the
 * task at LoginActivity.
 */
package com.garlaza.garlaza.ui.account;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.base.ActivityManager;
import com.common.module.Account;
import com.common.module.IModel;
import com.garlaza.garlaza.R;
import com.garlaza.garlaza.ui.BackActivity;

public class ModifyPwdActivity extends BackActivity {

    @BindView(R.id.old_pwd)
    EditText oldPwd;
    @BindView(R.id.new_pwd)
    EditText newPwd;
    @BindView(R.id.re_new_pwd)
    EditText reNewPwd;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @OnClick(R.id.save)
    public void modifyPwd() {
        String oPwd = oldPwd.getText().toString();
        String nPwd = newPwd.getText().toString();
        String rnPwd = reNewPwd.getText().toString();

        // Compared with the cached password before any request, so a wrong old password never
        // reaches Account.mofifyPwd.
        if (!oPwd.equals(Account.userPwd)) {
            toast(R.string.password_error);
            return;
        }

        // Both bounds are inclusive: 5 characters are rejected, while 6 and 30 pass.
        if (nPwd.length() < 6 || nPwd.length() > 30) {
            toast(R.string.device_pwd_format_error);
            return;
        }

        if (!nPwd.equals(rnPwd)) {
            toast(R.string.pwd_not_same_error);
            return;
        }

        showProgressDialog();
        Account.mofifyPwd(oPwd, nPwd, new IModel.ResultListener<Integer, Integer>() {
            @Override
            public void onSucceed(Integer successCode) {
                dismissProgressDialog();
                toast(successCode);

                // getSystemService may return null, so the cancel is guarded.
                NotificationManager notificationManager = (NotificationManager)
                        getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    notificationManager.cancelAll();
                }

                Intent newIntent = new Intent(getActivity(), LoginActivity.class);
                // CLEAR_TASK with NEW_TASK starts LoginActivity as the only activity in a new
                // task. ActivityManager.clear then handles the activities it tracks.
                newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(newIntent);
                ActivityManager.getInstance().clear();
            }

            @Override
            public void onFailed(Integer errorCode) {
                dismissProgressDialog();
                toast(errorCode);
            }
        });
    }
}
