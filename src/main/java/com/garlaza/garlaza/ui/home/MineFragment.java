/*
 * Shows the signed-in account and the device count, and opens the album, about and account screens
 * from its rows.
 */
package com.garlaza.garlaza.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.base.CommonFragment;
import com.common.module.Account;
import com.common.module.Device;
import com.garlaza.garlaza.R;
import com.garlaza.garlaza.ui.AboutActivity;
import com.garlaza.garlaza.ui.AlbumActivity;
import com.garlaza.garlaza.ui.account.AccountInfoActivity;

public class MineFragment extends CommonFragment {
    @BindView(R.id.tx_account)
    TextView txAccount;
    @BindView(R.id.device_count_tv)
    TextView device_count_tv;
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData() {
        super.initData();
        // The count comes from Device.getCameraList when the data loads, so it reflects the list
        // at that moment.
        int count = Device.getCameraList().size();
        if(Account.checkEmail(Account.account)){
            txAccount.setText(Account.account);
        }else {
            // An account that is not an email is shown as a phone number with its area code; for
            // example, areacode 1 and account 5551234 give "+1 5551234".
            txAccount.setText("+"+Account.areacode+" "+Account.account);
        }
        device_count_tv.setText(getString(R.string.device_count,""+count));

    }

    /**
     * Seven views route here, but only album_rl, center_about and ll_account start an activity;
     * the others fall through with no action.
     */
    @OnClick({R.id.ll_account, R.id.album_rl, R.id.system_alarm_info, R.id.r_recommend_product, R.id.r_help, R.id.r_online_problem, R.id.center_about})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.album_rl:
                startActivity(new Intent(getActivity(), AlbumActivity.class));
                break;

            case R.id.center_about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;

            case R.id.ll_account:
                startActivity(new Intent(getActivity(), AccountInfoActivity.class));
                break;
        }
    }
}
