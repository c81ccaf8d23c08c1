package com.garlaza.garlaza.ui;

import android.view.View;

import com.garlaza.garlaza.R;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * QR scanner used by ChooseAddDevActivity: the library's capture screen under the app's title bar
 * with a back button. The result goes back in the library's form (IntentIntegrator.parseActivityResult).
 */
public class CustomCaptureActivity extends CaptureActivity {

    @Override
    protected DecoratedBarcodeView initializeContent() {
        setContentView(R.layout.activity_custom_capture);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return findViewById(R.id.zxing_barcode_scanner);
    }
}
