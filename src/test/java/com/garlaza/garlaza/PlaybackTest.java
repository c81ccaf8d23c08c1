/*
 * Drives the playback screen of a simulated camera through Robolectric. Each test signs in, adds a
 * camera, opens playback from the camera's device-list row, and then checks two things: the text
 * commands the camera logged and what the screen shows. The camera's command list is the state all
 * tests share. It is cleared before each test, and several checks read only its last entry, so
 * they depend on the order in which the screen sends commands. Helpers turn a second of the day
 * into an x position on the time bar and find calendar day cells by reflection.
 */
package com.garlaza.garlaza;

import static com.garlaza.garlaza.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.Player.Core.Camera;
import com.common.play.PlayBackLayout;
import com.common.play.SeekTimeBar;
import com.garlaza.garlaza.ui.play.PlayBackActivity;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Issue 6: playback of a camera's recordings, opened from its row in the device list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaybackTest {
    /** Records today and yesterday around the clock (cameras.json). */
    private static final String CAM = "GZ00000001";

    private static String day(Calendar c) {
        // Locale.US keeps the digits and separators fixed, so the string matches the date part of
        // the SEARCH and PLAYBACK commands whatever the default locale is.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    private static Calendar daysAgo(int n) {
        Calendar c = Calendar.getInstance();
        // Adding a negative DAY_OF_MONTH rolls the month and year over, so n = 1 on the first of a
        // month gives the last day of the month before.
        c.add(Calendar.DAY_OF_MONTH, -n);
        return c;
    }

    /** Signs in, adds camera id as name and taps playback on its row; the playback screen's controller. */
    private static ActivityController<PlayBackActivity> openPlayback(String id, String name) {
        Activity main = signInNew();
        addCamera(main, id, name);
        // The row is taken as the grandparent of the name's text view, which assumes the name sits
        // exactly two levels below the view holding ll_playback.
        View row = (View) findText(root(main), name).getParent().getParent();
        click(row.findViewById(R.id.ll_playback));
        // The activity is built from the intent that the click started, so it receives whatever
        // extras the device list put there; setup() runs it through create, start and resume.
        ActivityController<PlayBackActivity> c = Robolectric.buildActivity(PlayBackActivity.class, nextStarted()).setup();
        idle();
        return c;
    }

    private static PlayBackLayout layout(Activity a) {
        return a.findViewById(R.id.playbackLayout);
    }

    private static List<String> commands() {
        // Only CAM's list is read here; the test on another camera reads that camera's list
        // directly.
        return Camera.find(CAM).commands;
    }

    /** x on the time bar of a second of the day. */
    private static float x(SeekTimeBar bar, int sec) {
        // Assumes an 8 dp margin at each end of the scale, with the day's 86400 seconds spread
        // over the width between them. For example, width 1000 px at density 2 gives pad 16, so
        // second 43200 maps to 16 + 0.5 × 968 = 500.
        float pad = 8 * bar.getResources().getDisplayMetrics().density;
        return pad + sec / 86400f * (bar.getWidth() - 2 * pad);
    }

    @Before
    public void forgetCommands() {
        // Runs before each test, so contains checks only see commands sent during that test.
        commands().clear();
    }

    @Test
    public void openingPlaysTodaysRecordingsOnTheTimeline() {
        PlayBackActivity a = openPlayback(CAM, "Hall").get();
        waitFor(() -> layout(a).isPlayed());
        String today = day(Calendar.getInstance());
        assertTrue(commands().contains("SEARCH " + today));
        assertTrue(commands().contains("PLAYBACK " + today + " 00:00:00~23:59:59"));
        SeekTimeBar bar = a.findViewById(R.id.seekTimeBar);
        // getTime() is 0 until the cursor has a position; it counts seconds since the epoch, hence
        // the × 1000 before formatting.
        waitFor(() -> bar.getTime() != 0);
        assertEquals(today, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(bar.getTime() * 1000));
        // the day's recordings are drawn on the scale (green band below it)
        Bitmap b = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(b));
        float density = bar.getResources().getDisplayMetrics().density;
        // Samples the pixel at 03:00, 8 dp below 55% of the bar's height, where the band for a
        // recording covering that hour is expected; since CAM records around the clock, any hour
        // would show the band.
        assertEquals(0xff43a047, b.getPixel((int) x(bar, 3 * 3600), (int) (bar.getHeight() * 0.55f + 8 * density)));
    }

    @Test
    public void aDayWithoutRecordingsSaysSo() {
        // GZ00000003 has no recordings today, so the test expects a search followed by the
        // no-recording toast and no PLAYBACK command at all.
        openPlayback("GZ00000003", "Garage");
        waitFor(() -> ctxString(R.string.no_video_recording).equals(latestToast()));
        assertTrue(Camera.find("GZ00000003").commands.contains("SEARCH " + day(Calendar.getInstance())));
        for (String cmd : Camera.find("GZ00000003").commands) assertFalse(cmd, cmd.startsWith("PLAYBACK"));
    }

    @Test
    public void pickingADayFromTheStripOrTheCalendarSearchesAndPlaysIt() throws Exception {
        PlayBackActivity a = openPlayback(CAM, "Hall").get();
        waitFor(() -> layout(a).isPlayed());
        // a strip day without recordings: searched, and said so
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Picks a day of this month that is neither today nor yesterday, because CAM records only
        // on those two days: day 1, or day 3 when today is the 1st or the 2nd (on the 2nd,
        // yesterday is the 1st).
        int empty = today <= 2 ? 3 : 1;
        android.support.v7.widget.RecyclerView strip = a.findViewById(R.id.recyclerView);
        // Strip positions are zero-based, so day d sits at d − 1; scrolling first makes sure a
        // view holder exists for it.
        strip.scrollToPosition(empty - 1);
        idle();
        click(strip.findViewHolderForAdapterPosition(empty - 1).itemView);
        Calendar emptyDay = Calendar.getInstance();
        emptyDay.set(Calendar.DAY_OF_MONTH, empty);
        waitFor(() -> ctxString(R.string.no_video_recording).equals(latestToast()));
        assertTrue(commands().contains("SEARCH " + day(emptyDay)));
        // The selection mark moves to the tapped day even though that day has no recordings.
        assertEquals(View.VISIBLE, strip.findViewHolderForAdapterPosition(empty - 1).itemView
                .findViewById(R.id.iv_select).getVisibility());

        // yesterday from the calendar: searched and played; the old stream is stopped
        Calendar yesterday = daysAgo(1);
        click(a, R.id.iv_calendar);
        MaterialCalendarView cal = latestDialog().findViewById(R.id.calendarView);
        // setCurrentDate shows the month that holds yesterday, which may be the previous month;
        // idle lets its day cells lay out before they are searched.
        cal.setCurrentDate(yesterday);
        idle();
        for (View v : dayViews(cal)) {
            Method getDate = v.getClass().getMethod("getDate");
            // setAccessible lets invoke succeed even when the cell's class is not public.
            getDate.setAccessible(true);
            Object d = getDate.invoke(v);
            // Only a visible cell whose date equals yesterday is tapped, and the loop stops at the
            // first match.
            if (v.getVisibility() == View.VISIBLE
                    && d.equals(com.prolificinteractive.materialcalendarview.CalendarDay.from(yesterday))) {
                click(v);
                break;
            }
        }
        waitFor(() -> commands().contains("PLAYBACK " + day(yesterday) + " 00:00:00~23:59:59"));
        waitFor(() -> layout(a).isPlayed());
        // Seeing STOP in the log along with yesterday's PLAYBACK shows that the earlier stream was
        // stopped when the new day was played.
        assertTrue(commands().contains("STOP"));
        assertNull(latestDialog());
    }

    private static List<View> dayViews(View v) {
        List<View> out = new ArrayList<>();
        // Depth-first collection: a DayView is added before its own children are searched, and
        // matching is by simple class name only.
        if (v.getClass().getSimpleName().equals("DayView")) out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(dayViews(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    @Test
    public void draggingTheTimelineSeeksAndTheCursorFollows() {
        PlayBackActivity a = openPlayback(CAM, "Hall").get();
        waitFor(() -> layout(a).isPlayed());
        SeekTimeBar bar = a.findViewById(R.id.seekTimeBar);
        long t = SystemClock.uptimeMillis();
        // The finger goes down at 01:00, moves to 09:00 and lifts at 15:00; the final SEEK is
        // expected to follow the release point.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x(bar, 3600), 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x(bar, 9 * 3600), 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x(bar, 15 * 3600), 10, 0));
        String seek = commands().get(commands().size() - 1);
        assertTrue(seek, seek.startsWith("SEEK "));
        // substring(5) drops "SEEK ", and the rest is parsed as seconds of the day.
        int offset = Integer.parseInt(seek.substring(5));
        // The tolerance is one pixel's worth of seconds plus one; for a 1080 px bar that is 86400
        // / 1080 + 1 = 81 s.
        assertEquals(15 * 3600, offset, 86400 / bar.getWidth() + 1);
        // the polling moves the cursor on from the new position
        long target = bar.getTime();
        waitFor(() -> bar.getTime() > target);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(bar.getTime() * 1000);
        // The hour is still 15, so polling has moved forward only a little from the seek target.
        assertEquals(15, c.get(Calendar.HOUR_OF_DAY));
    }

    @Test
    public void playPauseButtonPausesAndResumes() {
        PlayBackActivity a = openPlayback(CAM, "Hall").get();
        View button = a.findViewById(R.id._iv_play_ctrl);
        // A selected button means the stream is playing; waiting for both keeps the first click
        // from racing the stream's start.
        waitFor(() -> layout(a).isPlayed() && button.isSelected());
        click(button);
        // The command is already last when click returns, while the button's state updates later,
        // hence the waitFor that follows.
        assertEquals("PAUSE", commands().get(commands().size() - 1));
        waitFor(() -> !button.isSelected());
        click(button);
        assertEquals("RESUME", commands().get(commands().size() - 1));
        waitFor(() -> layout(a).isPlayed() && button.isSelected());
    }

    @Test
    public void leavingStopsTheStream() {
        ActivityController<PlayBackActivity> c = openPlayback(CAM, "Hall");
        PlayBackLayout layout = layout(c.get());
        waitFor(layout::isPlayed);
        click(c.get(), R.id.back_btn);
        assertTrue(c.get().isFinishing());
        // Driving the controller to destroy is what ends the stream; isFinishing alone does not
        // stop it.
        c.pause().stop().destroy();
        // The player of the layout's first canvas has to reach the STOP state before the command
        // log is checked.
        waitFor(() -> layout.canvas[0].player.PlayCoreGetCameraPlayerState() == PlayBackLayout.STOP);
        assertEquals("STOP", commands().get(commands().size() - 1));
        assertFalse(layout.isRun());
    }

    @Test
    public void noNodeListClosesTheScreen() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare Activity hosts the layout; a null node list makes initeData finish that activity.
        new PlayBackLayout(a).initeData(a, null, false);
        assertTrue(a.isFinishing());
    }
}
