/*
 * Registers an account by phone number: the user picks an area code, requests an SMS verification
 * code, enters a password and submits. txCountry shows the area code as "+code" and is the single
 * source for it, and getDistince strips the "+" before the code is passed to Account. A successful
 * SMS send starts a 120-second CountdownTask that disables the get-code view and updates its label
 * every second, and onDestroy cancels the task. Clicks from five views arrive through
 * onViewClicked, which the generated binder wires up.
 */
package com.garlaza.garlaza.ui.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.base.CommonFragment;
import com.common.module.Account;
import com.common.module.IModel;
import com.garlaza.garlaza.R;
import com.garlaza.garlaza.ui.PrivacyPolicyActivity;
import com.garlaza.garlaza.utils.Utils;
import com.garlaza.garlaza.utils.arecode.AreaCodeModel;

public class RegisterByPhoneFragment extends CommonFragment {

  @BindView(R.id.tx_country)
  TextView txCountry;
  @BindView(R.id.get_vercode)
  TextView getVercode;
  @BindView(R.id.cb_eye) CheckBox cbEye;
  @BindView(R.id.img_protocol)
  CheckBox imgProtocol;
  @BindView(R.id.et_phone) EditText et_phone;
  @BindView(R.id.et_pwd) EditText et_pwd;
  @BindView(R.id.et_vercode) EditText et_vercode;
  /**
   * The running or most recent countdown; getVercode checks it so that no second countdown starts
   * while one is running.
   */
  private AsyncTask<Void, Integer, Void> countdownTaskExecute;


  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 4369 is the request code used when opening the area code picker
    if(resultCode == Activity.RESULT_OK && requestCode == 4369 && data != null){
      // The picker returns an AreaCodeModel under "DATAKEY"; a tel of "86" is shown as "+86".
      AreaCodeModel areaCodeModel = (AreaCodeModel) data.getSerializableExtra("DATAKEY");
      txCountry.setText("+"+areaCodeModel.getTel());
    }
  }

  @Override
  protected void initWidget(View root) {
    super.initWidget(root);
    cbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The caret position is saved before the transformation method is swapped and restored
        // afterwards, so toggling visibility keeps the cursor in place.
        int selectionStart = et_pwd.getSelectionStart();
        if (isChecked){
          et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else {
          et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        et_pwd.setSelection(selectionStart);
      }
    });
  }



  @Override
  protected void initData() {
    super.initData();
    txCountry.setText("+"+ Utils.getAreaCode(getActivity()));
  }

  @OnClick({R.id.tx_user_email, R.id.choosee_country,R.id.get_vercode, R.id.btn_register, R.id.tv_protocol})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tx_user_email:
        ((RegisterActivity)getActivity()).changeFragment();
        break;
      case R.id.choosee_country:
        // The request code 4369 must match the check in onActivityResult for the chosen area code
        // to be applied.
        startActivityForResult(new Intent(getActivity(), SelectPhoneAreaCodeActivity.class), 4369);
        break;
      case R.id.get_vercode:
        getVercode();
        break;
      case R.id.btn_register:
        register();
        break;
      case R.id.tv_protocol:
        startActivity(new Intent(getActivity(), PrivacyPolicyActivity.class));
        break;
    }
  }

  private void register() {
    // The agreement checkbox is checked before the password, so with both wrong only the agreement
    // toast appears.
    if(!imgProtocol.isChecked()){
      toast(R.string.please_agreed_user_agreement);
      return;
    }
    String password = et_pwd.getText().toString();
    // Accepts 6 to 30 characters inclusive: a 5-character password is rejected and a 30-character
    // one passes.
    if (password.length() < 6 || password.length() > 30) {
      toast(R.string.device_pwd_format_error);
      return;
    }
    showProgressDialog();
    // Phone and verification code are sent without local checks. On success the host activity is
    // finished, which closes the registration screen.
    Account.registeredPhone(getDistince(), et_phone.getText().toString(), password, et_vercode.getText().toString(), new IModel.ResultListener<Integer, Integer>() {
      @Override
      public void onSucceed(Integer result) {
        dismissProgressDialog();
        toast(result);
        getActivity().finish();
      }

      @Override
      public void onFailed(Integer errorCode) {
        dismissProgressDialog();
        toast(errorCode);
      }
    });
  }

  private void getVercode() {
    String phone = et_phone.getText().toString();
    // checkPhone receives the country text including its "+", while sendSMS receives the area code
    // without it.
    if (!Account.checkPhone(txCountry.getText().toString(), phone)){
      toast(R.string.phone_error);
      return;
    }
    showProgressDialog();
    Account.sendSMS(2, phone, getDistince(), new IModel.ResultListener<Integer, Integer>() {
      @Override
      public void onSucceed(Integer successCode) {
        dismissProgressDialog();
        toast(successCode);
        // A new countdown starts only if none exists or the last one has FINISHED, so a repeated
        // success during a countdown does not restart it.
        if(countdownTaskExecute == null || countdownTaskExecute.getStatus() == AsyncTask.Status.FINISHED) {
          countdownTaskExecute = new CountdownTask().execute();
        }
      }

      @Override
      public void onFailed(Integer errorCode) {
        dismissProgressDialog();
        toast(errorCode);
      }
    });
  }

  private String getDistince() {
    // Removes every "+" character: "+86" becomes "86".
    return txCountry.getText().toString().replace("+", "");
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // cancel(true) interrupts the sleeping background thread, so onCancelled runs instead of
    // onPostExecute.
    if(countdownTaskExecute != null) {
      countdownTaskExecute.cancel(true);
    }
  }

  @SuppressLint("StaticFieldLeak")
  private class CountdownTask extends AsyncTask<Void, Integer, Void> {
    private int countdownTime = 120;

    @Override
    protected Void doInBackground(Void... voids) {
      try {
        // Publishes 120, 119 down to 1, sleeping one second after each, so the whole countdown
        // lasts about 120 seconds.
        for (int i = countdownTime; i > 0; i--) {
          publishProgress(i);
          Thread.sleep(1_000);
        }
      } catch (InterruptedException e) {
        e.printStackTrace();
        // Restores the interrupt flag that catching InterruptedException cleared.
        Thread.currentThread().interrupt();
      }
      return null;
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      if(getVercode != null) {
        getVercode.setEnabled(false);
      }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
      super.onPostExecute(aVoid);
      if(getVercode != null) {
        getVercode.setEnabled(true);
        // When the count completes, the view is enabled and its original label is restored.
        getVercode.setText(R.string.get_ver);
      }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
      super.onProgressUpdate(values);
      if(getVercode != null) {
        // Shows the remaining seconds in the formatted "get again" label.
        getVercode.setText(getString(R.string.get_validation_again, values[0]));
      }
    }

    @Override
    protected void onCancelled() {
      super.onCancelled();
      if(getVercode != null) {
        // Cancellation re-enables the view but leaves the last count as its text.
        getVercode.setEnabled(true);
      }
    }
  }


  @Override
  protected int getContentLayoutId() {
    return R.layout.fragment_register_by_phone;
  }
}
