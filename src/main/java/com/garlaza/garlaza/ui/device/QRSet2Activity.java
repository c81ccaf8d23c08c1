/*
 * Shows a QR code that carries a Wi-Fi name and password for a device to scan. start packs the
 * SSID, the password and the umid into the intent, and initArgs reads them back. initData builds a
 * small JSON object and Base64-encodes its UTF-8 bytes. Once the ImageView has been laid out,
 * createQRcodeImage and deleteWhite render the code into it as a square bitmap. The header button
 * forwards only the umid to QRSet3Activity.
 */
package com.garlaza.garlaza.ui.device;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Player.web.websocket.Base64Utils;
import com.alibaba.fastjson.JSON;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.garlaza.garlaza.R;
import com.garlaza.garlaza.ui.BackActivity;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

public class QRSet2Activity extends BackActivity {

    @BindView(R.id.iv_qrcode)
    ImageView iv_qr_code;
    private String wifiName;
    private String wifiPwd;
    private String umid;


    /**
     * These extra keys must match the ones initArgs reads: "wifiSSid", "wifiPwd" and "umid".
     */
    public static void start(Context context, String umid, String wifiSsid, String wifiPwd) {
        Intent intent = new Intent(context, QRSet2Activity.class);
        intent.putExtra("wifiSSid", wifiSsid);
        intent.putExtra("wifiPwd", wifiPwd);
        intent.putExtra("umid", umid);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Intent intent) {
        this.wifiName = getIntent().getStringExtra("wifiSSid");
        this.wifiPwd = getIntent().getStringExtra("wifiPwd");
        this.umid = getIntent().getStringExtra("umid");
        return super.initArgs(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        // The values are appended as JSON strings, so quotes and backslashes in them are escaped.
        // For example, pwd "abc" and ssid "Home" give {"pwd":"abc","ssid":"Home"}.
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("\"pwd\"").append(":").append(JSON.toJSONString(wifiPwd))
                .append(",");
        builder.append("\"").append("ssid").append("\"").append(":").append(JSON.toJSONString(wifiName));
        builder.append("}");
        String json = builder.toString();
        try {
            // If UTF-8 were unsupported, the catch would leave json as plain JSON text, and that
            // text would go into the QR code.
            json = Base64Utils.encode(json.getBytes("UTF-8"));
            // Strips whitespace characters from the Base64 output so the QR payload is one
            // continuous string.
            json = json.replaceAll("[\\s*\t\n\r]", "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final String finalJson = json;
        // Posting defers the work until after layout, when getWidth() returns the real size;
        // called directly in initData, the width could still be 0. The width is used for both
        // sides, so the code is square.
        iv_qr_code.post(new Runnable() {
            @Override
            public void run() {
                int width = iv_qr_code.getWidth();
                createQRcodeImage(finalJson,iv_qr_code,width,width);
            }
        });
    }


    public  void createQRcodeImage(String jsonStr,ImageView iv_qr,int imageWidth,int imageHeight){
        try{
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 0);
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            // A margin of 0 asks ZXing for no quiet zone, but the matrix can still be larger than
            // the symbol, which is why deleteWhite trims it next.
            BitMatrix bitMatrix = qrCodeWriter.encode(jsonStr, BarcodeFormat.QR_CODE, imageWidth,imageHeight, hints);
            bitMatrix = deleteWhite(bitMatrix);
            // Pixels are stored row by row in ARGB: set modules become opaque black (0xff000000)
            // and clear ones opaque white (0xffffffff).
            int[] pixels = new int[bitMatrix.getWidth() * bitMatrix.getHeight()];
            for (int y = 0; y < bitMatrix.getHeight(); y++) {
                for (int x = 0; x < bitMatrix.getWidth(); x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * bitMatrix.getWidth() + x] = 0xff000000;
                    } else {
                        pixels[y * bitMatrix.getWidth() + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(bitMatrix.getWidth(), bitMatrix.getHeight(), Bitmap.Config.ARGB_8888);
            // The stride equals the matrix width because the pixels array has no padding between
            // rows.
            bitmap.setPixels(pixels,0, bitMatrix.getWidth(),0,0, bitMatrix.getWidth(), bitMatrix.getHeight());
            iv_qr.setImageBitmap(bitmap);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Crops the matrix to the area that holds set bits. getEnclosingRectangle gives left, top,
     * width and height, and each bit is copied from (i + left, j + top) to (i, j). For example,
     * the rectangle {12, 12, 200, 200} moves the symbol's top-left module from (12, 12) to (0, 0).
     */
    private static BitMatrix deleteWhite(BitMatrix matrix) {
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2] + 1;
        int resHeight = rec[3] + 1;

        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(i + rec[0], j + rec[1]))
                    resMatrix.set(i, j);
            }
        }
        return resMatrix;
    }



    /**
     * Only the header button is bound here; it passes the umid onward, but not the Wi-Fi values.
     */
    @OnClick(R.id.heard_bi_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.heard_bi_btn:
                QRSet3Activity.start(getActivity(), umid);
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_qrset2;
    }
}
