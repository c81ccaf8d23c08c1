/*
 * Shows the signed-in account from the static Account fields. initWidget makes this activity the
 * click listener for both rows, and onClick picks the next screen by view id. Back returns here,
 * because this screen is not finished when it opens another.
 */
package com.garlaza.garlaza.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.common.module.Account;
import com.garlaza.garlaza.R;
import com.garlaza.garlaza.ui.BackActivity;

/**
 * Shows the signed-in account and leads to changing the password and to unregistering.
 */
public class AccountInfoActivity extends BackActivity implements View.OnClickListener {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_account_info;
    }

    @Override
    protected void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        findViewById(R.id.modify_pwd_rl).setOnClickListener(this);
        findViewById(R.id.unregister_rl).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        TextView txAccount = findViewById(R.id.tx_account);
        // Formatted as the Mine tab shows it: an email as is, a phone number after "+areacode ".
        if (Account.checkEmail(Account.account)) {
            txAccount.setText(Account.account);
        } else {
            // For example, areacode 44 and account 7700 show as "+44 7700".
            txAccount.setText("+" + Account.areacode + " " + Account.account);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.modify_pwd_rl:
                startActivity(new Intent(getActivity(), ModifyPwdActivity.class));
                break;
            case R.id.unregister_rl:
                startActivity(new Intent(getActivity(), UnregisterAccountActivity.class));
                break;
            // Other ids are ignored; only the two rows above are registered with this listener.
            default:
                break;
        }
    }
}
