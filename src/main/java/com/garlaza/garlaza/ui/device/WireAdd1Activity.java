/*
 * Opens WireAdd2Activity when the next button is tapped, whatever view is passed in.
 */
package com.garlaza.garlaza.ui.device;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.garlaza.garlaza.R;
import com.garlaza.garlaza.ui.BackActivity;

public class WireAdd1Activity extends BackActivity {

    @OnClick(R.id.bt_next)
    public void onViewClicked(View view) {
        startActivity(new Intent(getActivity(), WireAdd2Activity.class));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_wire_add1;
    }
}
