/*
 * Exercises the smart-defence tab and alarm notifications against the simulated cloud (ClientCore)
 * and cameras. Most tests sign in, add two cameras, have ClientCore report alarms, open the tab,
 * and read rows straight from the AlarmAdapter's data. The main and tab fields carry state between
 * helpers: main is set at sign-in, and tab is set by openTab, so openTab must follow sign-in, and
 * pickFilter and pickDay must follow openTab. Clip searches run on threads whose class is named
 * StartSearchRecored. Tests keep a search blocked by holding the monitor of a camera's command
 * list, and later join those threads before checking results.
 */
package com.garlaza.garlaza;

import static com.garlaza.garlaza.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.Player.Core.Camera;
import com.Player.web.response.AlarmInfo;
import com.Player.web.websocket.ClientCore;
import com.common.utils.CommonData;
import com.common.utils.SpUtil;
import com.garlaza.garlaza.adapter.AlarmAdapter;
import com.garlaza.garlaza.bean.AlarmBean;
import com.garlaza.garlaza.ui.LaunchActivity;
import com.garlaza.getui.demo.AlarmUtils;
import com.garlaza.getui.demo.DemoIntentService;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 7: the smart-defence tab (alarm list, filters, alarm clips) and alarm push notifications. */
@RunWith(RobolectricTestRunner.class)
public class SmartDefenceTest {
    /**
     * Milliseconds in a day: 24 × 3600 × 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /**
     * Set by setUpAlarms or by the test itself; openTab clicks through this activity.
     */
    private Activity main;

    /**
     * Signs in a fresh account with two cameras; camera 1 reports a motion alarm a day ago (at second 30, so its
     * clip window is 20 s to 40 s), camera 2 a person now.
     */
    private AlarmInfo[] setUpAlarms() {
        main = signInNew();
        addCamera(main, "GZ00000001", "Front door");
        addCamera(main, "GZ00000002", "Garden");
        // The first time is rounded down to a whole minute (integer division by 60000, then
        // multiplied back) and 30000 is added, so the alarm falls at second 30 of a minute one day
        // ago.
        return new AlarmInfo[]{ClientCore.getInstance().reportAlarm("GZ00000001", 1, (System.currentTimeMillis() - DAY) / 60000 * 60000 + 30000),
                ClientCore.getInstance().reportAlarm("GZ00000002", 30)};
    }

    /**
     * Root view of the SmartDefFragment, assigned by openTab; it is null until then, and if
     * several such fragments exist, the last one wins.
     */
    private View tab;

    private RecyclerView openTab() {
        clickText(root(main), ctxString(R.string.smart_defence));
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.garlaza.garlaza.ui.home.SmartDefFragment) tab = f.getView();
        }
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        // The tab loads its alarms asynchronously, so the list is returned only once the adapter
        // holds at least one row.
        waitFor(() -> !rows(list).isEmpty());
        return list;
    }

    private static List<AlarmBean> rows(RecyclerView list) {
        // Returns the adapter's own data list, so reads reflect filtering as soon as the adapter
        // changes it.
        return ((AlarmAdapter) list.getAdapter()).getData();
    }

    private static AlarmBean row(RecyclerView list, AlarmInfo a) {
        // Matches on alarm_id with equals; null means the alarm is filtered out or not yet loaded.
        for (AlarmBean b : rows(list)) if (b.getAlarmInfo().alarm_id.equals(a.alarm_id)) return b;
        return null;
    }

    /** Taps the entry showing text in the filter popup that tapping filterId opened. */
    private void pickFilter(int filterId, String text) {
        click(tab.findViewById(filterId));
        // The popup just opened by the click is the application's latest one; idle lets its
        // content lay out before its text is searched.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        idle();
        clickText(content, text);
    }

    @Test
    public void alarmListAndRefresh() {
        AlarmInfo[] a = setUpAlarms();
        RecyclerView list = openTab();
        assertEquals("Front door", row(list, a[0]).getName());
        assertEquals(ctxString(R.string.alarminfo_move), row(list, a[0]).getAlarmType());
        assertEquals("Garden", row(list, a[1]).getName());
        assertEquals(ctxString(R.string.alarminfo_people_reminded), row(list, a[1]).getAlarmType());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // The date cell shows alarm_time exactly as stored.
        assertEquals(rows(list).get(0).getAlarmInfo().alarm_time,
                ((android.widget.TextView) first.findViewById(R.id.tv_date)).getText().toString());
        // Opening the tab selects the first row without a tap.
        assertTrue(rows(list).get(0).isSelect());

        // An alarm reported after the list loaded appears once the list is pulled to refresh.
        AlarmInfo later = ClientCore.getInstance().reportAlarm("GZ00000002", 1);
        pull(tab.findViewById(R.id.srl));
        waitFor(() -> row(list, later) != null);
    }

    /** A finger pulls the list down and lets go. */
    private static void pull(View srl) {
        long t = android.os.SystemClock.uptimeMillis();
        float[] ys = {50, 80, 300, 600, 600};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The finger goes down at y 50, moves through 80, 300 and 600, and lifts at 600, 20 ms
        // apart at x 100, giving a 550 px downward drag.
        for (int i = 0; i < ys.length; i++) srl.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0));
        idle();
    }

    @Test
    public void noAlarmsSaysSo() {
        main = signInNew();
        clickText(root(main), ctxString(R.string.smart_defence));
        // A fresh account with no cameras gets the no-record toast instead of rows.
        waitFor(() -> ctxString(R.string.no_alarm_record).equals(latestToast()));
    }

    @Test
    public void filtersByDeviceDayAndType() {
        AlarmInfo[] a = setUpAlarms();
        RecyclerView list = openTab();
        pickFilter(R.id.tv_filte_device, "Garden");
        // With the Garden filter, the Front door alarm must leave the list.
        assertNull(row(list, a[0]));
        assertNotNull(row(list, a[1]));
        // the row shown first is the one selected and played
        assertTrue(rows(list).get(0).isSelect());
        for (AlarmBean b : rows(list)) assertEquals("Garden", b.getName());

        pickFilter(R.id.tv_filte_device, ctxString(R.string.all_devices));
        pickFilter(R.id.tv_filte_alarm, ctxString(R.string.alarminfo_move));
        assertNotNull(row(list, a[0]));
        assertNull(row(list, a[1]));
        assertTrue(rows(list).get(0).isSelect());

        pickFilter(R.id.tv_filte_alarm, ctxString(R.string.all_types));
        // Picking the day before today leaves only the first camera's alarm, since the second
        // one's alarm is from now.
        pickDay(CalendarDay.from(new java.util.Date(System.currentTimeMillis() - DAY)));
        assertNotNull(row(list, a[0]));
        assertNull(row(list, a[1]));
        // At most the first row may be selected after the day filter.
        for (AlarmBean b : rows(list)) assertFalse(b.isSelect() && b != rows(list).get(0));
    }

    private void pickDay(CalendarDay day) {
        click(tab.findViewById(R.id.tv_filte_time));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        MaterialCalendarView cal = popup.getContentView().findViewById(R.id.calendarView);
        cal.setCurrentDate(day);
        idle();
        View v = findDay(cal, day);
        assertNotNull(v);
        click(v);
    }

    /** The calendar's enabled day cell (its DayView) for day. */
    static View findDay(View v, CalendarDay day) {
        // Only enabled DayView cells are compared, so a disabled cell with the same date is never
        // returned; reflection failures become test failures.
        if (v.getClass().getSimpleName().equals("DayView") && v.isEnabled()) {
            try {
                java.lang.reflect.Method m = v.getClass().getMethod("getDate");
                m.setAccessible(true);
                if (day.equals(m.invoke(v))) return v;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        // Depth-first search that returns the first matching cell, or null when no cell matches.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View d = findDay(((ViewGroup) v).getChildAt(i), day);
                if (d != null) return d;
            }
        }
        return null;
    }

    @Test
    public void tapAlarmPlaysItsClip() {
        AlarmInfo[] a = setUpAlarms();
        RecyclerView list = openTab();
        // The dialog closes when the tab's automatic clip search for the first row has ended;
        // starting before then would mix its commands into the checks.
        waitFor(() -> latestDialog() == null); // the first alarm's clip search has ended
        Camera cam = Camera.find("GZ00000001");
        // Cleared so that hasCommand only sees commands caused by this tap.
        cam.commands.clear();
        int pos = rows(list).indexOf(row(list, a[0]));
        list.scrollToPosition(pos);
        idle();
        click(list.findViewHolderForAdapterPosition(pos).itemView);
        assertTrue(rows(list).get(pos).isSelect());
        // The first 17 characters are the date and the hour:minute with a trailing colon;
        // appending 20 and 40 gives the clip window 10 s either side of the alarm at second 30,
        // and substring(11) drops the date for the end time.
        String minute = a[0].alarm_time.substring(0, 17);
        waitFor(() -> hasCommand(cam, "PLAYBACK " + minute + "20~" + minute.substring(11) + "40"));
        assertEquals(minute.substring(11) + "40", ((android.widget.TextView) tab.findViewById(R.id.tv_end_progress)).getText().toString());
        View play = tab.findViewById(R.id.ib_play_and_stop);
        // An activated button means the clip is playing, which is what the click below toggles.
        waitFor(play::isActivated);
        click(play);
        waitFor(() -> hasCommand(cam, "PAUSE"));
        click(tab.findViewById(R.id.iv_voice));
        waitFor(() -> hasCommand(cam, "AUDIO ON"));
        SeekBar sb = tab.findViewById(R.id.sb_progress);
        // The listener is called directly with fromUser true; SEEK 10 fits a 0–100 bar over the 20
        // s clip, where 50 maps to 10 s.
        shadowOf(sb).getOnSeekBarChangeListener().onProgressChanged(sb, 50, true);
        waitFor(() -> hasCommand(cam, "SEEK 10"));
    }

    private static boolean hasCommand(Camera cam, String prefix) {
        // Locks the list the same way the test threads do while they read it, so a concurrent
        // append cannot disturb the iteration; matching is by prefix.
        synchronized (cam.commands) {
            for (String c : cam.commands) if (c.startsWith(prefix)) return true;
        }
        return false;
    }

    @Test
    public void armedCameraAlarmNotifies() {
        main = signInNew();
        // The push client id must already be set, at 32 characters, before alarms can be pushed.
        assertEquals(32, CommonData.GETUI_CID.length());
        addCamera(main, "GZ00000001", "Front door");
        addCamera(main, "GZ00000002", "Garden");
        RecyclerView devices = main.findViewById(R.id.recyclerView);
        // arm the first camera from its row
        View row = (View) findText(root(main), "Front door").getParent();
        while (row.getParent() != devices) row = (View) row.getParent();
        click(row.findViewById(R.id.ll_defence_state));
        waitFor(() -> ctxString(R.string.modify_success).equals(latestToast()));

        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        ClientCore.getInstance().reportAlarm("GZ00000001", 1);
        idle();
        // Exactly one notification is expected for the armed camera's alarm.
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        // The custom content view is inflated so its texts can be read.
        View content = shown.get(0).contentView.apply(RuntimeEnvironment.getApplication(), null);
        List<String> texts = texts(content);
        assertTrue(texts.toString(), texts.contains("Front door"));
        assertTrue(texts.toString(), texts.contains(ctxString(R.string.alarminfo_move)));
        while (nextStarted() != null) ;
        try {
            shown.get(0).contentIntent.send();
        } catch (android.app.PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        assertEquals(LaunchActivity.class.getName(), nextStarted().getComponent().getClassName());

        ClientCore.getInstance().reportAlarm("GZ00000002", 1);
        idle();
        // Garden was never armed, so its alarm adds no notification and the count stays 1.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());

        // the alarm sound setting reaches the channel, which decides the sound from API 26 on
        for (boolean audio : new boolean[]{true, false}) {
            SpUtil.putValue(main, CommonData.ALARM_AUDIO, audio);
            ClientCore.getInstance().reportAlarm("GZ00000001", 1);
            idle();
            String channel = shadowOf(nm).getNotification(DemoIntentService.notifyId).getChannelId();
            // A channel has a sound only when the alarm-audio setting was on when the alarm
            // arrived.
            assertEquals(audio, nm.getNotificationChannel(channel).getSound() != null);
        }
    }

    @Test
    public void appOnTopIsInForeground() {
        Activity top = launch();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top.getComponentName();
        // The only running task reports this activity on top, which isAppOnForeground must treat
        // as foreground.
        shadowOf((ActivityManager) top.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        assertTrue(AlarmUtils.isAppOnForeground(top));
    }

    /** The clip searches running now. */
    private static List<Thread> searches() {
        List<Thread> l = new java.util.ArrayList<>();
        // Searches are recognised by the simple class name of the thread only.
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getClass().getSimpleName().equals("StartSearchRecored")) l.add(t);
        return l;
    }

    /** Lets the clip searches now running end, then runs what they posted. */
    private static void endSearches() throws InterruptedException {
        // join waits for each search to finish; idle then runs what they posted to the main
        // looper.
        for (Thread t : searches()) t.join();
        idle();
    }

    @Test
    public void alarmTappedDuringSearchIsSearchedThenPlayed() throws InterruptedException {
        AlarmInfo[] a = setUpAlarms();
        Camera front = Camera.find("GZ00000001");
        // Holding Garden's command list keeps a search that synchronizes on it blocked until the
        // block ends.
        synchronized (Camera.find("GZ00000002").commands) { // the first alarm's search waits for its camera
            RecyclerView list = openTab();
            // The search is known to be held once one of its threads is BLOCKED; only then is the
            // progress dialog cancelled and the first alarm tapped.
            waitFor(() -> searches().stream().anyMatch(t -> t.getState() == Thread.State.BLOCKED));
            latestDialog().cancel();
            click(list.findViewHolderForAdapterPosition(rows(list).indexOf(row(list, a[0]))).itemView);
        }
        endSearches();
        // After the blocked search ends, the tapped alarm still gets its own search and playback.
        waitFor(() -> hasCommand(front, "PLAYBACK"));
        assertTrue(hasCommand(front, "SEARCH "));
    }

    @Test
    public void alarmOfCameraNotYetListedEndsProgress() {
        main = signInNew();
        // another phone of the account adds a camera, which then reports
        ClientCore.getInstance().addNodeInfo("Shed", "GZ00000002", "admin", "abc123", 1, new android.os.Handler());
        ClientCore.getInstance().reportAlarm("GZ00000002", 1);
        openTab();
        // The progress dialog must close even though the alarm's camera cannot be found.
        assertNull(latestDialog());
    }

    @Test
    public void leavingDuringClipSearchIsSafe() throws InterruptedException {
        setUpAlarms();
        List<Throwable> died = new java.util.ArrayList<>();
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        // Collects exceptions that escape any thread, including search threads, so a crash after
        // the view is gone fails the final assert.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> died.add(e));
        try {
            Object garden = Camera.find("GZ00000002").commands;
            synchronized (garden) {
                openTab();
                // Switches tabs while the search is still blocked, so the search ends after the
                // fragment's view has gone.
                clickText(root(main), ctxString(R.string.my)); // the tab's view goes
            }
            endSearches();
            synchronized (garden) {
                clickText(root(main), ctxString(R.string.smart_defence));
                // Recreating detaches the fragment from its activity while another search is
                // blocked.
                main.recreate(); // the phone is turned: the fragment leaves its activity
                idle();
            }
            endSearches();
        } finally {
            // Restores the previous handler so other tests keep the default behaviour.
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
        assertEquals(List.of(), died);
    }
}
