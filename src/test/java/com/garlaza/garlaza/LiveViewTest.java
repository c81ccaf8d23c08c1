/*
 * Robolectric tests of live view: each test signs in, adds a camera through the app and opens
 * PlayActivity from the device list's play button, then taps controls and checks the commands the
 * camera records, the icons, the toasts and the files written. The fields controller, play, cam
 * and mainActivity are set by the open helpers and read by every check within a test, and leave()
 * tears the activity down after each one. Commands are read from cam.commands, which is cleared on
 * every open so that only this visit's commands count. The preset tests also wait on DBFlow's
 * transaction queue, because the presets are saved in and read back from the database.
 */
package com.garlaza.garlaza;

import static com.garlaza.garlaza.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Player.Core.Camera;
import com.Player.web.websocket.ClientCore;
import com.Player.web.websocket.MD5Util;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.common.play.PlayLayout;
import com.common.utils.CommonData;
import com.garlaza.garlaza.adapter.PrePointAdapter;
import com.garlaza.garlaza.bean.PrePoint;
import com.garlaza.garlaza.db.AppDatabase;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.garlaza.garlaza.event.RefreshDevEvent;
import com.garlaza.garlaza.ui.device.DevSettingActivity;
import com.garlaza.garlaza.ui.play.PlayActivity;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/** Live view (issue 5): each job from the launcher, on a camera added through the app. */
@RunWith(RobolectricTestRunner.class)
public class LiveViewTest {
    /**
     * The camera used by most tests, known to accept the password the add flow uses.
     */
    static final String CAM = "GZ00000001";

    /**
     * Set in openFromList and used for configuration changes and for tearing the activity down.
     */
    ActivityController<PlayActivity> controller;
    Activity mainActivity;
    PlayActivity play;
    /**
     * The camera whose commands list the checks read, found again on each open.
     */
    Camera cam;

    /** Signs in a new account, adds the camera through the app and taps its play button in the device list. */
    void open(String camId, String... grant) {
        mainActivity = signInNew();
        addCamera(mainActivity, camId, "Porch");
        openFromList(mainActivity, camId, grant);
    }

    void openFromList(Activity main, String camId, String... grant) {
        cam = Camera.find(camId);
        // Commands sent while the camera was being added are dropped, so each check sees only what
        // live view sent.
        cam.commands.clear();
        // Permissions are granted only when a test asks for them, so the microphone test can see
        // the request dialog.
        if (grant.length > 0) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(grant);
        // External storage is reported as mounted for the controls that write files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // open adds a single camera, so the first row is the one to play.
        click(list.getChildAt(0).findViewById(R.id.play_iv));
        Intent next = nextStarted();
        assertEquals(PlayActivity.class.getName(), next.getComponent().getClassName());
        // setup() runs create, start and resume on the intent the list started, and the returned
        // controller later drives rotations and destruction.
        controller = Robolectric.buildActivity(PlayActivity.class, next).setup();
        play = controller.get();
        idle();
    }

    /** The camera is added while on the LAN, then goes off it before live view opens. */
    void openOffline() {
        mainActivity = signInNew();
        addCamera(mainActivity, CAM, "Porch");
        // The camera goes offline only after it is added, because the add flow needs it on the
        // LAN.
        Camera.find(CAM).online = false;
        openFromList(mainActivity, CAM, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    void openPlaying(String... grant) {
        open(CAM, grant);
        // Waits until the layout reports playing and the state bar shows a frame rate.
        waitFor(() -> layout().isPlayed() && stateText().contains("fps"));
    }

    PlayLayout layout() {
        return play.findViewById(R.id.playLayout);
    }

    /** The tile's state bar. */
    String stateText() {
        // The first tile's state bar text.
        return ((TextView) layout().canvas[0].getView().findViewById(R.id.camrea_img)).getText().toString();
    }

    void tap(int id) {
        click(play.findViewById(id));
    }

    boolean sent(String command) {
        return cam.commands.contains(command);
    }

    String sentStartingWith(String prefix) {
        // Locks the list while walking it, because other threads append to it while live view
        // runs. Returns the first match or null.
        synchronized (cam.commands) {
            for (String c : cam.commands) if (c.startsWith(prefix)) return c;
        }
        return null;
    }

    int shownRes(int id) {
        Drawable d = ((ImageView) play.findViewById(id)).getDrawable();
        // Compares by the resource id that the shown drawable was created from.
        return shadowOf(d).getCreatedFromResId();
    }

    @After
    public void leave() {
        // Skips tests that never opened live view and activities a test has already destroyed.
        if (controller != null && !play.isDestroyed()) controller.pause().stop().destroy();
    }

    @Test
    public void openPlaysAndStateFollows() {
        openPlaying();
        // Opening plays on stream 1, and a frame reaches the tile.
        assertTrue(sent("PLAY stream=1"));
        assertNotNull(layout().canvas[0].imgVideo.getDrawable());
        assertEquals("Porch", ((TextView) play.findViewById(R.id.title)).getText().toString());
        // The device list's cover picture: a silent snapshot once the stream plays.
        File cover = new File(CommonData.getThumbDir() + MD5Util.stringToMD5(layout().getCurrentNode().getConnParams()) + ".dll");
        // Polls in 100 ms steps of looper time until the snapshot file exists.
        waitFor(() -> { idleFor(100); return cover.isFile(); });
    }

    @Test
    public void wrongPasswordShowsItsState() {
        // The account's cloud record holds an outdated password for the camera (saved from elsewhere).
        Activity main = signInNew();
        // Writes a record with a wrong password straight to the cloud, and the refresh event makes
        // the list reload it.
        ClientCore.getInstance().addNodeInfo("Shed", "GZ00000002", "admin", "old-pwd", 1, new Handler(Looper.getMainLooper()));
        EventBus.getDefault().post(new RefreshDevEvent());
        waitFor(() -> findText(root(main), "Shed") != null);
        openFromList(main, "GZ00000002");
        // The state bar starts with the password-error text, and the stream never counts as
        // played.
        waitFor(() -> stateText().startsWith(ctxString(R.string.passworderro)));
        assertFalse(layout().isPlayed());
    }

    @Test
    public void snapshotWritesFileAndShowsThumbnail() {
        openPlaying(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(R.id.iv_p_screenshot);
        waitFor(() -> latestToast() != null && latestToast().startsWith(ctxString(R.string.image_save_in)));
        // The toast is the save prefix followed by the path, so removing the prefix leaves the
        // file name.
        File file = new File(latestToast().substring(ctxString(R.string.image_save_in).length()));
        assertTrue(file.isFile() && file.length() > 0);
        // Either the relative or the absolute form of the path is accepted in the SNAP command.
        assertTrue(sent("SNAP " + file.getPath()) || sent("SNAP " + file.getAbsolutePath()));
        idleFor(1000);
        // The thumbnail appears within one second of the snapshot and is hidden again two seconds
        // later.
        assertEquals(View.VISIBLE, play.findViewById(R.id.iv_snap).getVisibility());
        idleFor(2000);
        assertEquals(View.GONE, play.findViewById(R.id.iv_snap).getVisibility());
    }

    @Test
    public void snapshotRefusedWhenNothingPlays() {
        try {
            openOffline();
            // The offline state text is the connect-failure text followed by one space.
            waitFor(() -> stateText().equals(ctxString(R.string.connect_fail) + " "));
            tap(R.id.iv_p_screenshot);
            assertEquals(ctxString(R.string.only_play_snap), latestToast());
            // A refused snapshot sends no SNAP command to the camera.
            assertNull(sentStartingWith("SNAP"));
        } finally {
            Camera.find(CAM).online = true;
        }
    }

    @Test
    public void recordStartsAndStopsAndIconFollows() {
        openPlaying(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(R.id.iv_p_video);
        // The recording path follows the "RECORD ON " prefix, and it is read again after recording
        // stops.
        String on = sentStartingWith("RECORD ON ");
        // The failure message includes the commands and the latest toast, to show why recording
        // did not start.
        assertNotNull(cam.commands + " " + latestToast(), on);
        waitFor(() -> shownRes(R.id.iv_p_video) == R.drawable.bg_button_localrecode_on);
        tap(R.id.iv_p_video);
        assertTrue(sent("RECORD OFF"));
        // The recording file exists once RECORD OFF has been sent.
        assertTrue(new File(on.substring("RECORD ON ".length())).isFile());
        waitFor(() -> shownRes(R.id.iv_p_video) == R.drawable.bg_button_localrecode);
    }

    @Test
    public void listenTogglesAudioAndIconFollows() {
        openPlaying();
        tap(R.id.iv_p_voice);
        assertTrue(sent("AUDIO ON"));
        waitFor(() -> shownRes(R.id.iv_p_voice) == R.drawable.selector_half_screen_voice_open);
        tap(R.id.iv_p_voice);
        assertTrue(sent("AUDIO OFF"));
        waitFor(() -> shownRes(R.id.iv_p_voice) == R.drawable.selector_half_screen_voice_close);
    }

    @Test
    public void talkAsksForMicrophoneThenTogglesAndIndicatorFollows() {
        openPlaying();
        tap(R.id.iv_p_speak);
        // Without the microphone permission, the first tap only requests RECORD_AUDIO and sends no
        // TALK command.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(play).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(sentStartingWith("TALK"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        tap(R.id.iv_p_speak);
        assertTrue(sent("TALK ON"));
        waitFor(() -> play.findViewById(R.id.iv_speak).getVisibility() == View.VISIBLE);
        tap(R.id.iv_p_speak);
        assertTrue(sent("TALK OFF"));
        waitFor(() -> play.findViewById(R.id.iv_speak).getVisibility() == View.GONE);
    }

    void rotate(int orientation) {
        // Copies the current configuration with only the orientation changed, and the controller
        // delivers it as a configuration change.
        Configuration c = new Configuration(play.getResources().getConfiguration());
        c.orientation = orientation;
        controller.configurationChange(c);
        idle();
    }

    @Test
    public void fullScreenAndBack() {
        openPlaying();
        tap(R.id.iv_full_screen);
        // The button only requests landscape, and the layout changes after the rotation is
        // delivered.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, play.getRequestedOrientation());
        rotate(Configuration.ORIENTATION_LANDSCAPE);
        assertEquals(View.GONE, play.findViewById(R.id.p_control).getVisibility());
        assertEquals(View.GONE, play.findViewById(R.id.layout_title).getVisibility());
        assertEquals(View.VISIBLE, play.findViewById(R.id.l_control).getVisibility());
        assertEquals(View.VISIBLE, play.findViewById(R.id.iv_hangup).getVisibility());
        tap(R.id.iv_hangup);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, play.getRequestedOrientation());
        rotate(Configuration.ORIENTATION_PORTRAIT);
        assertEquals(View.VISIBLE, play.findViewById(R.id.p_control).getVisibility());
        assertEquals(View.GONE, play.findViewById(R.id.iv_hangup).getVisibility());
        // Back in landscape returns to portrait instead of leaving.
        rotate(Configuration.ORIENTATION_LANDSCAPE);
        play.onBackPressed();
        assertFalse(play.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, play.getRequestedOrientation());
        // Back in landscape goes back to portrait without stopping the stream.
        assertFalse(sent("STOP"));
    }

    @Test
    public void hdSdSwitchesStreamAndLabelFollows() {
        openPlaying();
        tap(R.id.tv_stream);
        assertEquals(View.VISIBLE, play.findViewById(R.id.ll_change_stream).getVisibility());
        tap(R.id.tv_hd);
        assertEquals(View.GONE, play.findViewById(R.id.ll_change_stream).getVisibility());
        // HD is sent as STREAM 0 and SD as STREAM 1, and each label changes once the switch goes
        // through.
        waitFor(() -> sent("STREAM 0"));
        waitFor(() -> ctxString(R.string.video_mode_hd).equals(((TextView) play.findViewById(R.id.tv_stream)).getText().toString()));
        tap(R.id.tv_stream);
        tap(R.id.tv_sd);
        waitFor(() -> sent("STREAM 1"));
        waitFor(() -> ctxString(R.string.video_mode_sd).equals(((TextView) play.findViewById(R.id.tv_stream)).getText().toString()));
    }

    @Test
    public void dragOnPictureSendsPtzThenStop() {
        openPlaying();
        View page = layout().contentViews[0];
        long t = SystemClock.uptimeMillis();
        // A drag from y=60 to y=230, 170 px down within 100 ms, is sent as "PTZ 10 3" with the
        // down toast.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 60, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 230, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 230, 0));
        assertTrue(sent("PTZ 10 3"));
        assertEquals(ctxString(R.string.ptz_down), latestToast());
        // The stop command is not sent on release, only after about a second.
        assertFalse(sent("PTZ 0 0"));
        idleFor(1000);
        assertTrue(sent("PTZ 0 0"));
    }

    @Test
    public void settingsButtonOpensDeviceSettings() {
        openPlaying();
        tap(R.id.iv_set);
        assertEquals(DevSettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Idles the main looper while the camera's and the poller's threads run on for ms. */
    static void waitRealTime(long ms) {
        // Waits by the wall clock, not the looper clock, because the camera's threads keep real
        // time.
        long until = System.currentTimeMillis() + ms;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    /** Leaves as given, then waits past the state poller's sweep: the camera stays stopped and no data arrives. */
    void leaveAndStaysStopped(Runnable leave) {
        leave.run();
        assertTrue(play.isFinishing());
        // Destroys the activity before waiting, so any delayed task from the poller runs after it
        // is gone.
        controller.pause().stop().destroy();
        waitRealTime(2500);
        // Checks only the commands after the last STOP. If no STOP was sent, lastIndexOf gives -1
        // and subList throws.
        List<String> after = cam.commands.subList(cam.commands.lastIndexOf("STOP"), cam.commands.size());
        assertFalse(cam.commands.toString(), after.toString().contains("PLAY"));
        // The data counter stays the same over another 500 ms, so no data is still being received.
        long bytes = layout().canvas[0].player.getDataCount();
        waitRealTime(500);
        assertEquals(bytes, layout().canvas[0].player.getDataCount());
        assertFalse(layout().isRun());
        assertFalse(layout().isPlayed());
    }

    @Test
    public void leavingStopsStreamForGood() {
        openPlaying();
        leaveAndStaysStopped(() -> tap(R.id.back_btn));
        // Opens live view again from the same main screen, to check the second way of leaving as
        // well.
        openFromList(mainActivity, CAM);
        waitFor(() -> layout().isPlayed());
        leaveAndStaysStopped(() -> play.onBackPressed());
    }

    @Test
    public void leavingRightAfterPresetTapDoesNotCrash() {
        openPlaying(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openPresets();
        click(presetTile(0));
        assertTrue(sent("PRESET_SET 1"));
        // Destroys the activity right after the tap, before the add's delayed snapshot runs.
        controller.pause().stop().destroy();
        // Waits 1.5 s, past the one-second snapshot delay. After that no PTZ stop is sent and
        // nothing crashes.
        idleFor(1500);
        assertFalse(sent("PTZ 0 0"));
    }

    // ---- presets (kept per device in the GarlaZaDatabase PrePoint table) ----

    /** Waits for the DB queue (one background thread, in order), then delivers its list callback. */
    void waitDb() {
        try {
            // Submits an empty task and blocks until it runs. Because the queue runs its tasks in
            // order, every earlier transaction has finished by then. Any failure becomes an
            // AssertionError.
            FlowManager.getDatabase(AppDatabase.class).getTransactionQueue().submit(() -> { }).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        idleFor(50); // the list callback, then a frame to lay the tiles out
    }

    List<PrePoint> presets() {
        RecyclerView r = play.findViewById(R.id.recycler_prepoint);
        // The adapter's data, whose last item is the add tile.
        return ((PrePointAdapter) r.getAdapter()).getData();
    }

    View presetTile(int i) {
        RecyclerView r = play.findViewById(R.id.recycler_prepoint);
        // Returns null for a position that is not laid out yet.
        return r.getLayoutManager().findViewByPosition(i);
    }

    void openPresets() {
        tap(R.id.iv_pre_point);
        assertEquals(View.VISIBLE, play.findViewById(R.id.layout_pre_point).getVisibility());
        waitDb();
    }

    /** Taps the add tile; the snapshot is saved as the preset's picture one second later. */
    void addPreset() {
        // The add tile is always the last item in the list.
        click(presetTile(presets().size() - 1));
        // The add shows a dialog, and the save follows once the dialog closes.
        waitFor(() -> { idleFor(100); return latestDialog() == null; });
        waitDb();
    }

    void editFirst() {
        // A long press shows the edit bar, and a tap then selects the first tile.
        presetTile(0).performLongClick();
        idle();
        assertEquals(View.VISIBLE, play.findViewById(R.id.fl_prepoint_function).getVisibility());
        click(presetTile(0));
        idleFor(50);
        assertEquals(View.VISIBLE, presetTile(0).findViewById(R.id.iv_select).getVisibility());
    }

    void rename(String name) {
        editFirst();
        tap(R.id.btn_popmodify);
        MaterialDialog d = (MaterialDialog) latestDialog();
        // Sets the new name in the dialog's input and confirms, and the rename is then saved
        // through the database queue.
        d.getInputEditText().setText(name);
        click(d.getActionButton(DialogAction.POSITIVE));
        waitDb();
    }

    @Test
    public void presetAddAndGoToKeptAcrossVisits() {
        openPlaying(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openPresets();
        // A device with no presets shows only the add tile.
        assertEquals(1, presets().size());
        assertTrue(presets().get(0).isAddItem());
        click(presetTile(0));
        // The first preset uses serial number 1 and takes it as its name.
        assertTrue(sent("PRESET_SET 1"));
        assertNotNull(latestDialog());
        waitFor(() -> { idleFor(100); return latestDialog() == null; });
        waitDb();
        assertEquals(2, presets().size());
        PrePoint p = presets().get(0);
        assertEquals("1", p.getName());
        assertEquals(1, p.getSerNum());
        assertTrue(new File(p.getImagePath()).isFile());
        // Tapping a saved preset moves the camera there and shows the preset's name as a toast.
        click(presetTile(0));
        assertTrue(sent("PRESET_GOTO 1"));
        assertEquals("1", latestToast());
        idleFor(500);
        // Half a second after going to the preset, the last command sent is a PTZ stop.
        assertEquals("PTZ 0 0", cam.commands.get(cam.commands.size() - 1));
        // Leave and come back: the preset is read again from the database.
        controller.pause().stop().destroy();
        // Opening live view again reads the presets back from the database.
        openFromList(mainActivity, CAM);
        openPresets();
        assertEquals(2, presets().size());
        assertEquals("1", presets().get(0).getName());
    }

    @Test
    public void presetRenameAndDeleteAfterConfirming() {
        openPlaying(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openPresets();
        addPreset();
        rename("Door");
        assertEquals("Door", presets().get(0).getName());
        assertEquals(View.INVISIBLE, play.findViewById(R.id.fl_prepoint_function).getVisibility());
        // An empty name is refused with the hint toast and the old name is kept.
        rename("");
        assertEquals(ctxString(R.string.sensor_inputname_hint), latestToast());
        assertEquals("Door", presets().get(0).getName());
        tap(R.id.btn_popcancel);
        editFirst();
        tap(R.id.btn_popdelete);
        clickText(latestDialog().getWindow().getDecorView(), ctxString(R.string.confirm));
        // Deleting after confirmation clears preset 1 on the camera and removes it from the
        // database.
        assertTrue(sent("PRESET_CLEAR 1"));
        waitDb();
        assertEquals(1, presets().size());
        assertTrue(presets().get(0).isAddItem());
    }

    @Test
    public void presetAddRefusedWhenNothingPlays() {
        try {
            openOffline();
            openPresets();
            click(presetTile(0));
            // With no stream playing, the add tile only shows the refusal toast and opens no
            // dialog.
            assertEquals(ctxString(R.string.only_play_snap), latestToast());
            assertNull(latestDialog());
            idleFor(1000);
            waitDb();
            // Nothing is saved later either, so the list keeps just the add tile.
            assertEquals(1, presets().size());
        } finally {
            Camera.find(CAM).online = true;
        }
    }
}
