/*
 * Compares the typed password with the saved one. Only on a match does it ask Account to delete
 * the account, keeping a progress dialog up until the answer arrives. On success it cancels the
 * app's notifications, starts LoginActivity as the root of a fresh task and clears the activity
 * manager's list. On failure it shows the error and stays on this screen.
 */
package com.garlaza.garlaza.ui.account;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.base.ActivityManager;
import com.common.module.Account;
import com.common.module.IModel;
import com.garlaza.garlaza.R;
import com.garlaza.garlaza.ui.BackActivity;

/**
 * Confirms the user with the account's password, then deletes the account on the cloud and
 * restarts the app at the login screen.
 */
public class CheckIdentifyActivity extends BackActivity {

    private EditText etPwd;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_check_identify;
    }

    @Override
    protected void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        etPwd = findViewById(R.id.et_pwd);
        ((TextView) findViewById(R.id.tx_account)).setText(Account.account);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unregister();
            }
        });
    }

    private void unregister() {
        // Checked locally, as ModifyPwdActivity checks the old password.
        if (!etPwd.getText().toString().equals(Account.userPwd)) {
            toast(R.string.password_error);
            return;
        }
        showProgressDialog();
        Account.logoutUserAccount(getActivity(), new IModel.ResultListener<Integer, Integer>() {
            @Override
            public void onSucceed(Integer successCode) {
                dismissProgressDialog();
                toast(successCode);
                NotificationManager notificationManager = (NotificationManager)
                        getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                // getSystemService may return null, so in that case cancelling is skipped rather
                // than crashing.
                if (notificationManager != null) {
                    notificationManager.cancelAll();
                }
                Intent newIntent = new Intent(getActivity(), LoginActivity.class);
                // CLEAR_TASK together with NEW_TASK drops every activity in the task, so Back from
                // the login screen cannot return to signed-in screens.
                newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(newIntent);
                // Also empties the app's own activity list, after the login screen has already
                // been started.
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
