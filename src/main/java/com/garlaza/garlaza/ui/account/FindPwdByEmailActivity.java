/*
 * Lets a user reset the password of an email-identified account. The account comes from the
 * launching intent and is shown at once. One button asks the server for an email code, then runs a
 * 120-second countdown that keeps that button disabled. A second button checks the new password
 * locally and submits it together with the typed code. The countdown task sits in a field shared
 * by the send callback and onDestroy, which cancels it.
 */
package com.garlaza.garlaza.ui.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.Account;
import com.common.module.IModel;
import com.garlaza.garlaza.R;
import com.garlaza.garlaza.ui.BackActivity;

public class FindPwdByEmailActivity extends BackActivity {
    @BindView(R.id.et_account)
    TextView etAccount;
    @BindView(R.id.iv_refresh)
    TextView ivRefresh;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_conmsg)
    EditText et_conmsg;
    @BindView(R.id.et_conpwd)
    EditText etConpwd;
    /**
     * Account key read from the "account" extra in initArgs, before initData shows it; the same
     * value is sent with both the code request and the reset.
     */
    private String account;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling with interruption breaks the background sleep loop, so the task stops posting
        // ticks to this screen's button.
        if (countdownTaskExecute != null)
            countdownTaskExecute.cancel(true);
    }

    /**
     * The account travels as the "account" extra, which initArgs reads back.
     */
    public static void start(Context context, String account) {
        Intent intent = new Intent(context, FindPwdByEmailActivity.class);
        intent.putExtra("account", account);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Intent bundle) {
        // A missing extra comes back as null and would then be shown and sent as it is.
        account = bundle.getStringExtra("account");

        return super.initArgs(bundle);
    }

    @Override
    protected void initData() {
        super.initData();
        etAccount.setText(account);
    }

    /**
     * Holds the latest countdown so a later send success can tell whether one is still counting,
     * and so onDestroy can cancel it.
     */
    private AsyncTask<Void, Integer, Void> countdownTaskExecute;

    private void getVercode() {

        // Shows a dialog and dismisses it on either outcome before toasting the returned code; 2
        // is passed here and also to Account.resetPwd.
        showProgressDialog();
        Account.sendEmailCode(getActivity(), 2, account, new IModel.ResultListener<Integer, Integer>() {
            @Override
            public void onSucceed(Integer successCode) {
                dismissProgressDialog();
                toast(successCode);
                // A task that is pending or running blocks a new one, so repeated successes never
                // stack two timers; only a null or FINISHED task lets a fresh countdown start.
                if (countdownTaskExecute != null && countdownTaskExecute.getStatus() != AsyncTask.Status.FINISHED) {
                    return;
                }
                countdownTaskExecute = new CountdownTask().execute();
            }

            @Override
            public void onFailed(Integer errorCode) {
                dismissProgressDialog();
                toast(errorCode);
            }
        });

    }

    @SuppressLint("StaticFieldLeak")
    private class CountdownTask extends AsyncTask<Void, Integer, Void> {
        /**
         * Published values run 120, 119, down to 1, one per second, so the countdown lasts about
         * two minutes.
         */
        private int countdownTime = 120;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                for (int i = countdownTime; i > 0; i--) {
                    this.publishProgress(i);
                    Thread.sleep(1000);
                }
            } catch (InterruptedException e) {
                //Restore the interrupted status
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The button is disabled on the UI thread before counting starts, so a code cannot be
            // requested again mid-countdown; the null checks cover views already cleared by
            // unbind.
            if (ivRefresh != null) ivRefresh.setEnabled(false);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // On a normal end the button is re-enabled and gets its original label back.
            if (ivRefresh != null) {
                ivRefresh.setEnabled(true);
                ivRefresh.setText(R.string.get_ver);
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Shows the seconds left, for example 120 on the first tick, formatted into
            // get_validation_again.
            if (ivRefresh != null) ivRefresh.setText(getString(R.string.get_validation_again, values[0]));
        }

        @Override
        protected void onCancelled() {
            // Runs in place of onPostExecute after cancel; it re-enables the button but leaves the
            // label at its last countdown text.
            super.onCancelled();
            if (ivRefresh != null) ivRefresh.setEnabled(true);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_find_pwd_by_email;
    }

    private void resetPwd() {
        String pwd = etPwd.getText().toString();
        // Checks run locally before any network call: the length must be 6 to 30 inclusive, so 5
        // characters fail and 30 pass; then both password fields must match exactly.
        if (pwd.length() < 6 || pwd.length() > 30) {
            toast(R.string.device_pwd_format_error);
            return;
        }

        if (!etPwd.getText().toString().equals(etConpwd.getText().toString())) {
            toast(R.string.pwd_not_same_error);
            return;
        }
        showProgressDialog();
        // Sends the account, the typed code and the new password; only success closes the screen,
        // and failure keeps the input for another try.
        Account.resetPwd(account, et_conmsg.getText().toString(), etPwd.getText().toString(), 2, new IModel.ResultListener<Integer, Integer>() {
            @Override
            public void onSucceed(Integer successCode) {
                dismissProgressDialog();
                toast(successCode);
                finish();
            }

            @Override
            public void onFailed(Integer errorCode) {
                dismissProgressDialog();
                toast(errorCode);
            }
        });

    }

    /**
     * Both buttons share this handler and are told apart by view id.
     */
    @OnClick({R.id.iv_refresh, R.id.btn_get_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_refresh:
                getVercode();
                break;
            case R.id.btn_get_back:
                resetPwd();
                break;
        }
    }
}
