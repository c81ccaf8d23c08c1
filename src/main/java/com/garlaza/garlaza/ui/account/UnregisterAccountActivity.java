/*
 * Screen whose single button opens CheckIdentifyActivity as the next step of unregistering an
 * account.
 */
package com.garlaza.garlaza.ui.account;

import android.content.Intent;

import butterknife.OnClick;

import com.garlaza.garlaza.R;
import com.garlaza.garlaza.ui.BackActivity;

public class UnregisterAccountActivity extends BackActivity {

  @Override
  protected int getContentLayoutId() {
    return R.layout.activity_unregister_account;
  }

  @OnClick(R.id.next_btn)
  public void onViewClicked() {
    startActivity(new Intent(getActivity(), CheckIdentifyActivity.class));
  }
}
