package com.garlaza.garlaza.ui;

import com.garlaza.garlaza.R;

/**
 * Shows the privacy policy text; back_btn closes it.
 */
public class PrivacyPolicyActivity extends BackActivity {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_privacy_policy;
    }
}
