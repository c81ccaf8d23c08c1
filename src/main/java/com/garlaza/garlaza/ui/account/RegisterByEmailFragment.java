/*
 * Registers an account with an email address, a verification code and a password. Sending a code
 * validates the email format, asks Account.sendEmailCode to send it, and on success starts a
 * 120-second countdown. The countdown disables the resend text until it runs out. After the first
 * send, the send button is replaced by the resend row. Registration checks that the agreement box
 * is ticked and that the password is 6 to 30 characters before it calls Account.registeredEmail,
 * and it closes the host activity on success. Destroying the fragment cancels the countdown.
 */
package com.garlaza.garlaza.ui.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.base.CommonFragment;
import com.common.module.Account;
import com.common.module.IModel;
import com.garlaza.garlaza.R;
import com.garlaza.garlaza.ui.PrivacyPolicyActivity;

/**
 * 描述:邮箱注册
 */
public class RegisterByEmailFragment extends CommonFragment {

    @BindView(R.id.tx_country)
    TextView txCountry;
    @BindView(R.id.img_protocol)
    CheckBox imgProtocol;
    @BindView(R.id.et_email)
    EditText etEmail;
    /**
     * The button sends the first code. It is hidden for good after a successful send, and the text
     * below handles later sends.
     */
    @BindView(R.id.bt_send_vercode)
    Button bt_send_vercode;
    /**
     * Resend control inside llSended; the countdown disables it and updates its text.
     */
    @BindView(R.id.tx_send_vercode)
    TextView tx_send_vercode;
    @BindView(R.id.ll_sended)
    LinearLayout llSended;
    @BindView(R.id.et_vercode)
    EditText etVercode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.cb_eye1)
    CheckBox cbEye1;

    /**
     * The current countdown. Its status decides whether a new one may start.
     */
    private AsyncTask<Void, Integer, Void> countdownTaskExecute;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_register_by_email;
    }

    @Override
    protected void initWidget(View rootView) {
        super.initWidget(rootView);
        // The resend row stays hidden until a code has been sent.
        llSended.setVisibility(View.GONE);
        cbEye1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                int index = etPwd.getSelectionStart();//获取光标当前位置
                if (isChecked) {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                etPwd.setSelection(index);
            }
        });
    }

    @OnClick({R.id.bt_send_vercode, R.id.tx_send_vercode,
            R.id.btn_register, R.id.tx_user_phone, R.id.tv_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_protocol:
                startActivity(new Intent(getActivity(), PrivacyPolicyActivity.class));
                break;
            case R.id.bt_send_vercode://发送验证码
            case R.id.tx_send_vercode:
                getVercode();
                break;
            case R.id.tx_user_phone:
                ((RegisterActivity) getActivity()).changeFragment();
                break;
            case R.id.btn_register:
                register();
                break;
            default:
                break;
        }
    }

    private void getVercode() {
        String email = etEmail.getText().toString();
        // An invalid address is rejected here, with no request sent.
        if (!Account.checkEmail(email)) {
            toast(R.string.email_format_error);
            return;
        }
        showProgressDialog();
        Account.sendEmailCode(getActivity(), 1, email, new IModel.ResultListener<Integer, Integer>() {
            @Override
            public void onSucceed(Integer successCode) {
                dismissProgressDialog();
                toast(successCode);
                // A countdown that has not finished is left running, so a second successful send
                // does not start a second timer.
                if (countdownTaskExecute != null) {
                    if (countdownTaskExecute.getStatus() != AsyncTask.Status.FINISHED) {
                        return;
                    }
                }
                countdownTaskExecute = new CountdownTask().execute();
                llSended.setVisibility(View.VISIBLE);
                bt_send_vercode.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(Integer errorCode) {
                dismissProgressDialog();
                toast(errorCode);
            }
        });
    }

    private void register() {
        // Without the agreement ticked, no request is made.
        if (!imgProtocol.isChecked()) {
            toast(R.string.please_agreed_user_agreement);
            return;
        }

        String pwd = etPwd.getText().toString();
        // Same inclusive 6 to 30 range as the password change: 5 characters fail and 6 pass.
        if (pwd.length() < 6 || pwd.length() > 30) {
            toast(R.string.device_pwd_format_error);
            return;
        }

        showProgressDialog();
        Account.registeredEmail(etEmail.getText().toString(), pwd,
                etVercode.getText().toString(),
                new IModel.ResultListener<Integer, Integer>() {
            @Override
            public void onSucceed(Integer successCode) {
                dismissProgressDialog();
                toast(successCode);
                // Closing the host activity returns to whatever screen started registration.
                getActivity().finish();
            }

            @Override
            public void onFailed(Integer errorCode) {
                dismissProgressDialog();
                toast(errorCode);
            }
        });
    }

    /**
     * 倒数异步线程
     */
    @SuppressLint("StaticFieldLeak")
    private class CountdownTask extends AsyncTask<Void, Integer, Void> {
        /**
         * Counts 120 steps of one second. It publishes 120, 119 and so on down to 1, then
         * finishes.
         */
        private int countdownTime = 120;//倒数120秒

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                while (countdownTime > 0) {
                    publishProgress(countdownTime);
                    Thread.sleep(1000);
                    countdownTime--;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                // The sleep is interrupted when the task is cancelled with interruption. The
                // interrupt flag is restored and the loop ends early.
                Thread.currentThread().interrupt();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The view field may already have been cleared when the task calls back, so every UI
            // update checks it first.
            if (tx_send_vercode != null) {
                tx_send_vercode.setEnabled(false);
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs only when the countdown completes. It enables the resend text and sets its
            // label to the resend wording.
            super.onPostExecute(aVoid);
            if (tx_send_vercode != null) {
                tx_send_vercode.setEnabled(true);
                tx_send_vercode.setText(R.string.repeate_send);
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            if (tx_send_vercode != null) {
                // Fills the remaining seconds into the string resource, for example 37 while 37
                // seconds remain.
                tx_send_vercode.setText(getString(R.string.get_validation_again, values[0]));
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // A cancelled task skips onPostExecute, so the resend text is only enabled again and
            // keeps its last countdown text.
            if (tx_send_vercode != null) {
                tx_send_vercode.setEnabled(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) interrupts the sleeping worker thread, which stops the loop.
        if (countdownTaskExecute != null)
            countdownTaskExecute.cancel(true);
    }

}
