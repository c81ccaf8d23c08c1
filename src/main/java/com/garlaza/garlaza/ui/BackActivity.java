/*
 * Base activity whose back_btn, when the layout has one, closes the screen; layouts without that
 * view are tolerated.
 */
package com.garlaza.garlaza.ui;

import android.os.Bundle;
import android.view.View;

import com.common.base.CommonActivity;
import com.garlaza.garlaza.R;

public abstract class BackActivity extends CommonActivity {

    @Override
    protected void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        // Without back_btn, findViewById yields null and the exception is swallowed.
        try {
            findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } catch (Exception e) {

        }
    }
}
