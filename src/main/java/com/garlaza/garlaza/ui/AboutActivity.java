/*
 * Shows the app's version name on an about screen and opens the privacy policy screen when its
 * link is tapped.
 */
package com.garlaza.garlaza.ui;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garlaza.garlaza.R;
import com.garlaza.garlaza.utils.AppUtil;

public class AboutActivity extends BackActivity {

    @BindView(R.id.tx_version)
    TextView txVersion;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initData() {
        super.initData();
        // Fills the label bound from tx_version, after the base class's initData has run.
        txVersion.setText(AppUtil.getVersionName(getActivity()));
    }

    @OnClick(R.id.tx_privacy_policy)
    public void onViewClicked() {
        startActivity(new Intent(this, PrivacyPolicyActivity.class));
    }
}
