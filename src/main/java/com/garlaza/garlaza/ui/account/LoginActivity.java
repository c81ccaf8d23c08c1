/*
 * Shows the login form, filled in from the static Account state, and sends the credentials to
 * Account.login. The area code lives only as "+code" text in txCountry: initData sets it, the
 * picker result replaces it, and getDistince strips it before the request. A successful login
 * opens MainActivity and closes this screen. A failure only shows the returned code as a toast.
 * The eye checkbox switches the password between plain and masked text.
 */
package com.garlaza.garlaza.ui.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.Account;
import com.common.module.IModel;
import com.garlaza.garlaza.R;
import com.garlaza.garlaza.StreamData;
import com.garlaza.garlaza.ui.BackActivity;
import com.garlaza.garlaza.ui.home.MainActivity;
import com.garlaza.garlaza.utils.Utils;
import com.garlaza.garlaza.utils.arecode.AreaCodeModel;

/**
 * 描述:登陆
 */
public class LoginActivity extends BackActivity {

    /**
     * Shows the area code with a leading "+" and is the only place the login reads the area code
     * from.
     */
    @BindView(R.id.tx_country)
    TextView txCountry;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.cb_eye)
    CheckBox cbEye;
    @BindView(R.id.cb_remberPwd)
    CheckBox cb_remberPwd;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        cbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The caret position is read before the switch and restored afterwards, so
                // changing the display method leaves the caret where the user had it.
                int index = etPwd.getSelectionStart();//获取光标所在位置
                if (isChecked) {
                    // HideReturnsTransformationMethod shows the password as plain text, and
                    // PasswordTransformationMethod masks it again.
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
        // The checkbox mirrors the stored flag. The password is filled in only when that flag is
        // set, while the account name is always filled in.
        cb_remberPwd.setChecked(Account.isRememberPwd);

        etAccount.setText(Account.account);
        if (Account.isRememberPwd)
            etPwd.setText(Account.userPwd);
        // A stored area code takes priority, else the device-derived code. Either is shown with a
        // leading "+", the same format that getDistince strips.
        if (!TextUtils.isEmpty(Account.areacode))
            txCountry.setText("+" + Account.areacode);
        else
            txCountry.setText("+" + Utils.getAreaCode(getActivity()));
    }

    /**
     * Removes every "+" from the shown text, so "+44" becomes "44" for the login request.
     */
    private String getDistince() {
        return txCountry.getText().toString().replace("+", "");
    }

    /**
     * Dispatches by view id. Each id listed here needs a matching case to do anything.
     */
    @OnClick({R.id.rl_title, R.id.clear_user_iv, R.id.btn_login, R.id.tv_forgetpwd,
            R.id.tv_regist, R.id.iv_wechat, R.id.iv_line, R.id.iv_facebook})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_title:
                Intent startIntent = new Intent(getActivity(), SelectPhoneAreaCodeActivity.class);
                // The request code must equal the one checked in onActivityResult, or the picked
                // area code is ignored.
                startActivityForResult(startIntent, 0x1111);
                break;
            case R.id.clear_user_iv://清除帐号
                etAccount.setText("");
                break;
            case R.id.btn_login://登陆
                login();
                break;
            case R.id.tv_forgetpwd://忘记密码
                ForgetPwdActivity.start(getActivity());
                break;
            case R.id.tv_regist://注册
                RegisterActivity.start(getActivity());
                break;
            case R.id.iv_wechat:

                break;
            case R.id.iv_line:

                break;
            case R.id.iv_facebook:

                break;
            default:
                break;
        }
    }

    /**
     * 登陆逻辑
     */
    @SuppressLint("HandlerLeak")
    private void login() {
        // The dialog is dismissed in both callbacks, so each outcome closes it.
        showProgressDialog();
        // Sends the raw field text, the area code without "+", the remember-password choice and
        // StreamData.WebAddress. The Integer codes returned are passed straight to toast.
        Account.login(getActivity(), etAccount.getText().toString(),
                etPwd.getText().toString(),
                getDistince(),
                cb_remberPwd.isChecked(),
                StreamData.WebAddress, new IModel.ResultListener<Integer, Integer>() {
                    @Override
                    public void onSucceed(Integer successCode) {
                        dismissProgressDialog();
                        toast(successCode);
                        startActivity(new Intent(getActivity(), MainActivity.class));
                        // Finishing removes the login screen, so Back from MainActivity does not
                        // return here.
                        finish();
                    }

                    @Override
                    public void onFailed(Integer errorCode) {
                        dismissProgressDialog();
                        toast(errorCode);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the picker request is applied. A cancelled pick keeps the current
        // code.
        if (resultCode == RESULT_OK && requestCode == 0x1111) {
            if (data != null) {
                AreaCodeModel areaCodeModel = (AreaCodeModel)
                        data.getSerializableExtra("DATAKEY");
                // The "+" is added back so the text keeps the format that getDistince expects.
                txCountry.setText("+" + areaCodeModel.getTel());
            }
        }
    }
}
