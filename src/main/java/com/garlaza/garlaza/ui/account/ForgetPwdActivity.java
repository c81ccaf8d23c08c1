/*
 * First step of password recovery: the user types an email address or a phone number, and the next
 * button opens the email or phone reset screen depending on which check passes. The country code
 * is shown as "+code". Tapping the country row opens SelectPhoneAreaCodeActivity, and the chosen
 * code comes back through onActivityResult under request code 0x1111.
 */
package com.garlaza.garlaza.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.Account;
import com.garlaza.garlaza.R;
import com.garlaza.garlaza.ui.BackActivity;
import com.garlaza.garlaza.utils.Utils;
import com.garlaza.garlaza.utils.arecode.AreaCodeModel;

public class ForgetPwdActivity extends BackActivity {

    @BindView(R.id.tx_country)
    TextView txCountry;
    @BindView(R.id.et_account)
    EditText etAccount;

    public static void start(Context context) {
        Intent intent = new Intent(context, ForgetPwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initWidget(Bundle bundle) {
        super.initWidget(bundle);
    }

    @Override
    protected void initData() {
        super.initData();
        // The initial code comes from Utils.getAreaCode, prefixed with + in the same form
        // onActivityResult writes.
        txCountry.setText("+" + Utils.getAreaCode(getActivity()));
    }

    @OnClick({R.id.choosee_country, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.choosee_country:
                startActivityForResult(new Intent(getActivity(), SelectPhoneAreaCodeActivity.class), 0x1111);
                break;
            case R.id.btn_next:
                String account = etAccount.getText().toString();
                // Email is tried first, so input passing both checks goes to the email flow; the
                // phone check receives the area code with its plus sign.
                if (Account.checkEmail(account)) {
                    FindPwdByEmailActivity.start(getActivity(), account);
                } else if (Account.checkPhone(txCountry.getText().toString(), account)) {
                    FindPwdByPhoneActivity.start(getActivity(), account, getDistince());

                } else {
                    // Returning skips finish, so this screen stays open for correction.
                    toast(R.string.account_error);
                    return;
                }
                // Finishing after a valid launch means going back from the next screen does not
                // return here.
                finish();
                break;
        }
    }

    /**
     * Removes every +, so "+44" becomes "44", the form passed on to FindPwdByPhoneActivity.
     */
    private String getDistince() {
        return txCountry.getText().toString().replace("+", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with this request code and non-null data updates the label; the extra
        // is cast to AreaCodeModel, as stored under DATAKEY.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0x1111:
                    if (data != null) {
                        AreaCodeModel model = (AreaCodeModel) data
                                .getSerializableExtra("DATAKEY");
                        txCountry.setText("+" + model.getTel());
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
