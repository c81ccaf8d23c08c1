/*
 * Runs at launch. initData loads the saved account, and the consent dialog then decides the path.
 * Agreeing leads to goOn, which either signs in with the saved credentials under a progress dialog
 * or goes straight to LoginActivity; disagreeing closes this screen. Every exit to another screen
 * goes through open, which starts that screen and finishes this one.
 */
package com.garlaza.garlaza.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.common.base.CommonActivity;
import com.common.module.Account;
import com.common.module.IModel;
import com.garlaza.garlaza.R;
import com.garlaza.garlaza.StreamData;
import com.garlaza.garlaza.ui.account.LoginActivity;
import com.garlaza.garlaza.ui.home.MainActivity;
import com.garlaza.privacypolicy.widget.GenericDialog;

/**
 * The app's entry: loads the stored account, asks for consent to the privacy policy, then signs
 * the stored account in again (home) or opens the sign-in screen.
 */
public class LaunchActivity extends CommonActivity {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    protected void initData() {
        super.initData();
        // Must run before the dialog, because both the dialog and goOn read the static Account
        // fields that this call fills.
        Account.load(getApplicationContext());
        GenericDialog.showPrivacyPolicyDialog(this, Account.autoLogin, new GenericDialog.OnClickCallBack() {
            @Override
            public void onAgreeClick() {
                goOn();
            }

            @Override
            public void onDisagreeClick() {
                finish();
            }

            @Override
            public void onPrivacypolicyClick() {
                startActivity(new Intent(LaunchActivity.this, PrivacyPolicyActivity.class));
            }
        });
    }

    private void goOn() {
        // Sign-in is skipped when auto-login is off or no account name is saved; a null name and
        // an empty name both count as unsaved.
        if (!Account.autoLogin || TextUtils.isEmpty(Account.account)) {
            open(LoginActivity.class);
            return;
        }
        showProgressDialog();
        Account.login(getApplicationContext(), Account.account, Account.userPwd, Account.areacode,
                Account.isRememberPwd, StreamData.WebAddress, new IModel.ResultListener<Integer, Integer>() {
                    @Override
                    public void onSucceed(Integer successCode) {
                        dismissProgressDialog();
                        open(MainActivity.class);
                    }

                    @Override
                    public void onFailed(Integer errorCode) {
                        dismissProgressDialog();
                        // The failure code is shown as a toast, and the user then falls back to
                        // the manual sign-in screen.
                        toast(errorCode);
                        open(LoginActivity.class);
                    }
                });
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
        // Finishing here keeps the launch screen out of the back stack, so Back from the next
        // screen does not return to it.
        finish();
    }
}
