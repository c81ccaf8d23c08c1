/*
 * Menu of three ways to start adding a device. The QR setup row opens QRSet1Activity with no
 * device id, the wired option opens WireAdd1Activity, and the scan icon starts a ZXing QR scan in
 * CustomCaptureActivity. The scan result comes back through onActivityResult, where its text
 * becomes the device id passed to QRSet1Activity after a short progress pause.
 */
package com.garlaza.garlaza.ui.device;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.garlaza.garlaza.R;
import com.garlaza.garlaza.ui.BackActivity;
import com.garlaza.garlaza.ui.CustomCaptureActivity;

public class ChooseAddDevActivity extends BackActivity {


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_choose_add_dev;
    }

    @OnClick({R.id.qr_set_rl, R.id.iv_san_qr_code, R.id.r_wire})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qr_set_rl:
                // Started without extras, so on this path QRSet1Activity's umid is null.
                startActivity(new Intent(getActivity(), QRSet1Activity.class));
                break;
            case R.id.iv_san_qr_code:
                IntentIntegrator intentIntegrator = new IntentIntegrator(getActivity());
                // The scan accepts only QR codes, uses camera 0 with an empty prompt, and its
                // result returns under IntentIntegrator.REQUEST_CODE.
                intentIntegrator.setCaptureActivity(CustomCaptureActivity.class)
                        .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
                        .setPrompt("")
                        .setCameraId(0)
                        .setBeepEnabled(true)
                        .setBarcodeImageEnabled(true)
                        .initiateScan();
                break;
            case R.id.r_wire:
                startActivity(new Intent(getActivity(), WireAdd1Activity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled scan returns a different result code, and other
        // request codes belong to other launches.
        if (resultCode == RESULT_OK && requestCode == IntentIntegrator.REQUEST_CODE) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            // Null contents means no code was read, so nothing happens in that case.
            if (result != null && result.getContents() != null) {
                final String contents = result.getContents();
                showProgressDialog();
                // The 500 ms delay on mHandler keeps the progress dialog visible briefly before
                // QRSet1Activity opens with the scanned text as its umid; contents is final so
                // that the Runnable can capture it.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        QRSet1Activity.start(getActivity(), contents);
                    }
                }, 500);
            }
        }
    }
}
