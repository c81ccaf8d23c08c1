/*
 * Robolectric tests that drive the device list from a freshly signed-in main screen: searching for
 * and adding cameras, refusing a wrong password and a duplicate, the Wi-Fi QR and scan setups,
 * arming, deleting and a failed reload. Each test goes only through clicks, typed text, touch
 * events and the main looper, and reads results back from views, toasts, started intents and the
 * static Camera and Device state. Camera objects from Camera.find are shared between tests, so a
 * test that takes one off the LAN puts it back online in a finally block. The helpers row,
 * finishAdd, pullDown and scan hold the steps that several tests repeat.
 */
package com.garlaza.garlaza;

import static com.garlaza.garlaza.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Player.Core.Camera;
import com.common.module.Device;
import com.garlaza.garlaza.ui.CustomCaptureActivity;
import com.garlaza.garlaza.ui.device.AddDevActivity;
import com.garlaza.garlaza.ui.device.CheckDevPwdActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** Issue 4: device list, adding cameras three ways, arm/disarm, settings and delete, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    /**
     * Takes the grandparent of the TextView that shows the name as the list row, the view that
     * holds tv_offline, ll_defence_state and iv_more. If no view shows the name, findText yields
     * nothing and the call fails instead of returning a row.
     */
    private static View row(Activity main, String name) {
        return (View) findText(root(main), name).getParent().getParent();
    }

    /** Finishes an add flow on the password screen: password, then the name picked from the room tags. */
    private static void finishAdd(Activity check, String pwd, String room) {
        type(check, R.id.et_pwd, pwd);
        click(check, R.id.bt_confirm);
        // The add screen opens only after the camera accepts the password, so this waits for it
        // rather than reading the next intent at once.
        Activity add = awaitStarted(AddDevActivity.class);
        // Tapping a room tag copies its text into the name field, which the next line checks.
        clickText(root(add), room);
        assertEquals(room, ((TextView) add.findViewById(R.id.et_name)).getText().toString());
        click(add, R.id.bt_add);
        // Success shows as a toast, and the add screen closing itself is what returns the user to
        // the list.
        assertEquals(ctxString(R.string.add_device_succeed), latestToast());
        assertTrue(add.isFinishing());
    }

    @Test
    public void addsTwoCamerasByLanSearchAndShowsTheirState() {
        Activity main = signInNew();
        // A new account starts with the empty-list text on screen.
        assertNotNull(findText(root(main), ctxString(R.string.dev_empty)));
        addCamera(main, "GZ00000001", "Hall");
        addCamera(main, "GZ00000002", "Yard");
        // The two added cameras give two entries in the static camera list, and the empty text
        // goes away.
        assertEquals(2, Device.getCameraList().size());
        assertNull(findText(root(main), ctxString(R.string.dev_empty)));
        assertEquals(View.INVISIBLE, row(main, "Hall").findViewById(R.id.tv_offline).getVisibility());

        // the camera goes off the LAN; pulling the list down shows it offline
        Camera.find("GZ00000002").online = false;
        // The finally block restores the shared camera so that later tests still find it on the
        // LAN even when an assertion here fails.
        try {
            pullDown(main);
            assertEquals(View.VISIBLE, row(main, "Yard").findViewById(R.id.tv_offline).getVisibility());
        } finally {
            Camera.find("GZ00000002").online = true;
        }
        // The reload changes only the camera that went offline, and Hall stays marked online.
        assertEquals(View.INVISIBLE, row(main, "Hall").findViewById(R.id.tv_offline).getVisibility());
    }

    /** Drags the device list down and lets the spinner, the reload and the relayout run on the looper's clock. */
    private static void pullDown(Activity main) {
        View srl = main.findViewById(R.id.srl);
        // All event times are offsets from the current uptime, so the gesture lines up with the
        // looper's clock.
        long t = SystemClock.uptimeMillis();
        // Press at x=100, y=10, then move down in 20 px steps to y=600, which is 30 moves a
        // millisecond apart per pixel. The 590 px drag is far longer than the pull needed to start
        // a refresh.
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 600; y += 20)
            srl.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        // Release at t+700, after the last move at t+600.
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        // Two seconds of looper time let the spinner animate, the list reload and the rows lay out
        // again.
        idleFor(2000);
    }

    @Test
    public void wrongDevicePasswordIsRefused() {
        Activity main = signInNew();
        // The test reaches the password screen for this id without going through an add flow.
        Activity check = openDevicePassword(main, "GZ00000001");
        assertEquals("GZ00000001", ((TextView) check.findViewById(R.id.tx_deviceId)).getText().toString());
        // The other tests add this camera with 123456, so 654321 is a password it refuses.
        type(check, R.id.et_pwd, "654321");
        click(check, R.id.bt_confirm);
        // The refusal arrives asynchronously, so the test polls until the connect-failure toast
        // shows.
        waitFor(() -> ctxString(R.string.connect_fail).equals(latestToast()));
        // No add screen, and no other screen, is started after the refusal.
        assertNull(nextStarted());
        assertEquals(0, Device.getCameraList().size());
    }

    @Test
    public void sameCameraTwiceIsRefused() {
        Activity main = signInNew();
        // The first add succeeds, so the second attempt below is a duplicate of a camera already
        // on the account.
        addCamera(main, "GZ00000001", "Hall");
        Activity check = openDevicePassword(main, "GZ00000001");
        type(check, R.id.et_pwd, "123456");
        click(check, R.id.bt_confirm);
        Activity add = awaitStarted(AddDevActivity.class);
        // The name is typed directly here instead of being picked from the room tags.
        type(add, R.id.et_name, "Again");
        click(add, R.id.bt_add);
        assertEquals(ctxString(R.string.device_already_added), latestToast());
        // A refused duplicate leaves the add screen open and the camera count at one.
        assertFalse(add.isFinishing());
        assertEquals(1, Device.getCameraList().size());
    }

    @Test
    public void addsCameraByWifiQrSetup() throws Exception {
        Activity main = signInNew();
        click(main, R.id.ib_add_dev);
        // follow() opens the add chooser that the previous tap started, and the tap there picks
        // the QR setup.
        click(follow(), R.id.qr_set_rl);
        Activity qr1 = follow();
        type(qr1, R.id.et_wifiname, "HomeNet");
        // Next with a Wi-Fi name but no password is refused with a toast and stays on the same
        // screen.
        click(qr1, R.id.next);
        assertEquals(ctxString(R.string.input_wifi_pwd), latestToast());
        type(qr1, R.id.et_pwd, "wifi pass");
        click(qr1, R.id.next);
        Activity qr2 = follow();
        // the code the camera reads: Base64 of the Wi-Fi settings as JSON
        Bitmap bmp = ((BitmapDrawable) ((ImageView) qr2.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        // Copies the bitmap's ARGB pixels row by row, with the stride set to the width, into one
        // array for ZXing.
        int[] px = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        // ZXing reads the code from the pixels, turning them into luminance, then into black and
        // white with HybridBinarizer, and decoding with QRCodeReader.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), px)))).getText();
        // The exact string also pins the key order, pwd before ssid.
        assertEquals("{\"pwd\":\"wifi pass\",\"ssid\":\"HomeNet\"}", new String(java.util.Base64.getDecoder().decode(text), "UTF-8"));
        // The confirm button on the code screen starts the LAN search, and the screen that follows
        // is opened next.
        clickHoldingTasks(qr2.findViewById(R.id.heard_bi_btn));
        follow();
        // The search finds GZ00000001 and opens the password screen for it.
        Activity check = awaitStarted(CheckDevPwdActivity.class);
        assertEquals("GZ00000001", ((TextView) check.findViewById(R.id.tx_deviceId)).getText().toString());
        finishAdd(check, "123456", "Kitchen");
        // Consumes the intent started after the add screen closes, so the next check reads the
        // main list itself.
        nextStarted();
        waitFor(() -> shows(root(main), "Kitchen"));
    }

    @Test
    public void addsScannedCameraAndReportsAnAbsentOne() {
        Activity main = signInNew();
        click(main, R.id.ib_add_dev);
        Activity choose = follow();
        click(choose, R.id.iv_san_qr_code);
        // Opens the real scanner screen to check that it is the custom capture screen and that its
        // back button closes it.
        Activity scanner = start(nextStarted());
        assertTrue(scanner instanceof CustomCaptureActivity);
        click(scanner, R.id.back_btn);
        assertTrue(scanner.isFinishing());
        // The scan result, rather than the QR code screen, supplies the camera id for this flow.
        scan(choose, "GZ00000002");
        Activity qr1 = follow();
        type(qr1, R.id.et_wifiname, "HomeNet");
        // With both fields filled in, one tap on next moves on.
        type(qr1, R.id.et_pwd, "secret");
        click(qr1, R.id.next);
        clickHoldingTasks(follow().findViewById(R.id.heard_bi_btn));
        follow();
        Activity check = awaitStarted(CheckDevPwdActivity.class);
        assertEquals("GZ00000002", ((TextView) check.findViewById(R.id.tx_deviceId)).getText().toString());
        // This camera accepts abc123, not the 123456 used for GZ00000001.
        finishAdd(check, "abc123", "Garden");
        nextStarted();
        waitFor(() -> shows(root(main), "Garden"));

        // a scanned camera that is not on the LAN: the search ends with "no device found"
        scan(choose, "GZ00000004");
        Activity absent = follow();
        type(absent, R.id.et_wifiname, "HomeNet");
        type(absent, R.id.et_pwd, "secret");
        click(absent, R.id.next);
        clickHoldingTasks(follow().findViewById(R.id.heard_bi_btn));
        follow();
        waitFor(() -> ctxString(R.string.no_search_device).equals(latestToast()));
        // Drains every started intent and checks that none opens the password screen. An intent
        // with no component is compared as an empty class name and passes.
        for (Intent i = nextStarted(); i != null; i = nextStarted())
            assertNotEquals(CheckDevPwdActivity.class.getName(), i.getComponent() == null ? "" : i.getComponent().getClassName());
    }

    /** Taps "scan" and answers the scanner with text. */
    private static void scan(Activity choose, String text) {
        click(choose, R.id.iv_san_qr_code);
        // The tap starts the scanner intent, and this takes that intent so that the answer can be
        // matched to it.
        Intent scanner = nextStarted();
        // Sends RESULT_OK with the text under the scanner's result key back to the chooser, as the
        // scanner would.
        shadowOf(choose).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, text));
        // Gives the chooser 600 ms of looper time to act on the result and start the next screen.
        idleFor(600);
    }

    @Test
    public void armsAndDisarmsCamera() {
        Activity main = signInNew();
        addCamera(main, "GZ00000001", "Hall");
        // The defence area of the row toggles arming, and the label changes only after the camera
        // answers.
        click(row(main, "Hall").findViewById(R.id.ll_defence_state));
        waitFor(() -> shows(row(main, "Hall"), ctxString(R.string.alarm)));
        assertEquals(ctxString(R.string.modify_success), latestToast());
        pullDown(main); // the reloaded list reads the arm state back from the cloud
        assertNotNull(findText(row(main, "Hall"), ctxString(R.string.alarm)));
        // A second tap disarms, and the label goes back to the not-armed text.
        click(row(main, "Hall").findViewById(R.id.ll_defence_state));
        waitFor(() -> shows(row(main, "Hall"), ctxString(R.string.no_alarm)));
    }

    @Test
    public void deletesCameraFromItsSettings() {
        Activity main = signInNew();
        addCamera(main, "GZ00000003", "Shed");
        assertEquals(2, Device.getCameraList().size()); // its two channels
        // The more icon opens a dialog, and its settings entry opens the device settings screen.
        click(row(main, "Shed").findViewById(R.id.iv_more));
        click(latestDialog().findViewById(R.id.rl_set));
        Activity settings = follow();
        // The settings screen shows the name the camera was added under.
        assertEquals("Shed", ((TextView) settings.findViewById(R.id.tx_contact_name)).getText().toString());
        click(settings, R.id.tv_delete_dev);
        // Deleting asks for confirmation in a second dialog, which is answered by its confirm
        // text.
        clickText(latestDialog().getWindow().getDecorView(), ctxString(R.string.confirm));
        assertEquals(ctxString(R.string.delete_device_succeed), latestToast());
        assertTrue(settings.isFinishing());
        // Consumes the intent that returns to the main screen, so the list itself is read next.
        nextStarted();
        waitFor(() -> shows(root(main), ctxString(R.string.dev_empty)));
        // Both channel entries of the deleted camera leave the static list.
        assertEquals(0, Device.getCameraList().size());
    }

    @Test
    public void failedReloadEndsPullDown() {
        Activity main = signInNew();
        addCamera(main, "GZ00000001", "Hall");
        // the account is closed from another phone, so the cloud refuses the list
        com.Player.web.websocket.ClientCore.getInstance().logoutUserAccount(new android.os.Handler());
        pullDown(main);
        assertEquals(ctxString(R.string.get_device_list_failed), latestToast());
        // The spinner stops even though the reload failed, so the list does not keep showing a
        // refresh in progress.
        assertFalse(((android.support.v4.widget.SwipeRefreshLayout) main.findViewById(R.id.srl)).isRefreshing());
    }

    @Test
    public void qrSetupTakesConnectedWifiAndAnyPassword() throws Exception {
        Activity main = signInNew();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The location permissions are granted before the QR screen opens, where the app reads the
        // connected Wi-Fi's name.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // on Wi-Fi "HomeNet", whose name the network info withholds
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        // The SSID comes only from the Wi-Fi connection info.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);
        // as in a new process: the Wi-Fi helper an earlier test made holds that test's application
        java.lang.reflect.Field helper = com.garlaza.garlaza.utils.manager.WifiManagerEx.class.getDeclaredField("instance");
        // The field is private and static, so it is made accessible and set to null on no
        // instance, and the next use builds a new helper.
        helper.setAccessible(true);
        helper.set(null, null);
        click(main, R.id.ib_add_dev);
        click(follow(), R.id.qr_set_rl);
        Activity qr1 = follow();
        // The Wi-Fi name field is filled in from the connected network.
        assertEquals("HomeNet", ((TextView) qr1.findViewById(R.id.et_wifiname)).getText().toString());
        // The password holds quotes and a backslash, to check that the JSON in the code escapes
        // them.
        type(qr1, R.id.et_pwd, "say \"hi\" \\o/");
        click(qr1, R.id.next);
        Bitmap bmp = ((BitmapDrawable) ((ImageView) follow().findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        int[] px = new int[bmp.getWidth() * bmp.getHeight()];
        bmp.getPixels(px, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), px)))).getText();
        // Parsing the JSON, instead of comparing the raw string, checks that the escaped password
        // comes back unchanged.
        com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON.parseObject(new String(java.util.Base64.getDecoder().decode(text), "UTF-8"));
        assertEquals("say \"hi\" \\o/", json.getString("pwd"));
        assertEquals("HomeNet", json.getString("ssid"));
    }
}
