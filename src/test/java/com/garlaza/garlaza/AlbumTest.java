/*
 * Robolectric tests of the album screen, driven through the UI as a user would. openAlbumWithMedia
 * signs in, adds two cameras, captures files through live view, renames one snapshot so it dates
 * from yesterday, then opens the album. It sets main and yesterdays, which liveView, openAlbum and
 * the assertions read, so it runs before them except in the empty-album test. The assertions read
 * the adapter's row list: type 2 rows are date headers and other rows carry a file path. They
 * check ordering, filter popups, deletion after a confirm dialog, and the details screen.
 */
package com.garlaza.garlaza;

import static com.garlaza.garlaza.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.VideoView;

import com.common.play.MultiMediaBean;
import com.common.play.PlayLayout;
import com.common.utils.CommonData;
import com.garlaza.garlaza.adapter.MediaAdapter;
import com.garlaza.garlaza.ui.AlbumActivity;
import com.garlaza.garlaza.ui.MediaDetailsActivity;
import com.garlaza.garlaza.ui.play.PlayActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/** Issue 8: the album of snapshots and recordings taken in live view. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    /**
     * One day in milliseconds (86,400,000); day() adds offset times this to the current time.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /**
     * MainActivity returned by signInNew; liveView and openAlbum both navigate from it.
     */
    private Activity main;
    /**
     * The renamed Garden snapshot, whose name the tests expect as the last row.
     */
    private File yesterdays;

    /**
     * Signs in, adds two cameras and takes in live view two snapshots and a recording of "Front door" and a
     * snapshot of "Garden"; the Garden snapshot is then dated a day back (its name), as one taken yesterday.
     */
    private AlbumActivity openAlbumWithMedia() {
        main = signInNew();
        // Permission and a mounted external storage state are set in the shadow environment before
        // any capture is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        addCamera(main, "GZ00000001", "Front door");
        addCamera(main, "GZ00000002", "Garden");
        // Capture directories that count() polls; waitFor is needed because files appear while the
        // looper idles.
        File front = new File(CommonData.getUserImageDir(), "Front door/0");
        File garden = new File(CommonData.getUserImageDir(), "Garden/0");
        ActivityController<PlayActivity> live = liveView("Front door");
        Activity play = live.get();
        click(play.findViewById(R.id.iv_p_screenshot));
        waitFor(() -> count(front) == 1);
        // Starts a recording, lets 1.5 s of looper clock pass, then stops it; with the next
        // snapshot Front door holds three files.
        click(play.findViewById(R.id.iv_p_video));
        idleFor(1500);
        click(play.findViewById(R.id.iv_p_video));
        click(play.findViewById(R.id.iv_p_screenshot));
        waitFor(() -> count(front) == 3);
        // The first player is torn down before the second live view is built.
        live.pause().stop().destroy();
        live = liveView("Garden");
        play = live.get();
        click(play.findViewById(R.id.iv_p_screenshot));
        waitFor(() -> count(garden) == 1);
        File snap = garden.listFiles()[0];
        live.pause().stop().destroy();
        // Replaces the first eight characters of the name, the yyyyMMdd part, with yesterday's
        // date and keeps the rest of the name unchanged.
        yesterdays = new File(snap.getParent(), day(-1) + snap.getName().substring(8));
        // renameTo reports failure as false rather than throwing, so the assert stops the setup
        // there.
        assertTrue(snap.renameTo(yesterdays));
        return openAlbum();
    }

    /**
     * listFiles gives null while the directory does not exist yet, before the first capture, and
     * that counts as 0.
     */
    private static int count(File dir) {
        File[] files = dir.listFiles();
        return files == null ? 0 : files.length;
    }

    /** Opens live view from the camera's row in the device list, playing. */
    private ActivityController<PlayActivity> liveView(String name) {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Climbs from the label's parent until the next parent is the list itself, so row is the
        // item view that holds play_iv.
        View row = (View) findText(list, name).getParent();
        while (row.getParent() != list) row = (View) row.getParent();
        click(row.findViewById(R.id.play_iv));
        // Builds the PlayActivity from the intent the play tap started, then waits until its
        // PlayLayout reports playing.
        ActivityController<PlayActivity> live = Robolectric.buildActivity(PlayActivity.class, nextStarted()).setup();
        waitFor(() -> ((PlayLayout) live.get().findViewById(R.id.playLayout)).isPlayed());
        return live;
    }

    private AlbumActivity openAlbum() {
        // Reaches the album from the "my" tab found by its label; the wait returns only once no
        // dialog is showing.
        clickText(root(main), ctxString(R.string.my));
        click(main, R.id.album_rl);
        AlbumActivity album = (AlbumActivity) follow();
        waitFor(() -> latestDialog() == null);
        return album;
    }

    private static String day(int offset) {
        // Locale.US fixes the digits; day(0) is today's yyyyMMdd and day(-1) is 86,400,000 ms
        // earlier.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis() + offset * DAY));
    }

    private static List<MultiMediaBean> rows(Activity album) {
        // The adapter's own data list; the tests check contains() against it after deletes.
        return ((MediaAdapter) ((RecyclerView) album.findViewById(R.id.recycler)).getAdapter()).getData();
    }

    /** The row texts: headers as their date, items as their file name. */
    private static List<String> shown(Activity album) {
        List<String> out = new ArrayList<>();
        // Type 2 rows are headers and give their date; other rows give the last segment of their
        // path.
        for (MultiMediaBean b : rows(album)) out.add(b.getItemType() == 2 ? b.getDate() : new File(b.getPath()).getName());
        return out;
    }

    private static String dashed(String yyyyMMdd) {
        // Splits at characters 4 and 6, so yyyyMMdd becomes yyyy-MM-dd, the form header rows
        // carry.
        return yyyyMMdd.substring(0, 4) + "-" + yyyyMMdd.substring(4, 6) + "-" + yyyyMMdd.substring(6);
    }

    @Test
    public void albumListsNewestDayFirst() {
        AlbumActivity album = openAlbumWithMedia();
        List<String> shown = shown(album);
        // Six rows: today's header, three Front door files, yesterday's header and the Garden
        // file, so indexes 4 and 5 hold the last two.
        assertEquals(shown.toString(), 6, shown.size());
        assertEquals(dashed(day(0)), shown.get(0));
        assertEquals(dashed(day(-1)), shown.get(4));
        assertEquals(yesterdays.getName(), shown.get(5));
        int videos = 0;
        for (MultiMediaBean b : rows(album)) if (b.getItemType() == 1 && b.isVideo()) videos++;
        assertEquals(1, videos);
        RecyclerView grid = album.findViewById(R.id.recycler);
        // Position 1 is the first item after the header; its thumbnail view must be visible.
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_image).getVisibility());
        assertEquals(View.GONE, album.findViewById(R.id.ll_no_pictrue).getVisibility());
    }

    @Test
    public void emptyAlbumShowsEmptyView() {
        // A fresh account with no captures, so the adapter list is empty and the empty view shows.
        main = signInNew();
        Activity album = openAlbum();
        assertTrue(rows(album).isEmpty());
        assertEquals(View.VISIBLE, album.findViewById(R.id.ll_no_pictrue).getVisibility());
    }

    @Test
    public void filtersByDeviceAndDay() {
        AlbumActivity album = openAlbumWithMedia();
        // Only the Garden file remains, under yesterday's header; choosing all devices restores
        // the six rows.
        pick(album, R.id.tv_filte_device, "Garden");
        assertEquals(List.of(dashed(day(-1)), yesterdays.getName()), shown(album));
        pick(album, R.id.tv_filte_device, ctxString(R.string.all_devices));
        assertEquals(6, rows(album).size());

        click(album, R.id.tv_filte_time);
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        MaterialCalendarView cal = content.findViewById(R.id.calendarView);
        CalendarDay today = CalendarDay.today();
        // Moves the calendar to today's month and idles so the day cell exists before findDay
        // looks for it.
        cal.setCurrentDate(today);
        idle();
        click(SmartDefenceTest.findDay(cal, today));
        // Today's header plus the three Front door files.
        assertEquals(4, rows(album).size());
        assertEquals(dashed(day(0)), rows(album).get(0).getDate());
        pick(album, R.id.tv_filte_time, ctxString(R.string.filter_time_no));
        assertEquals(6, rows(album).size());
    }

    private static void pick(Activity album, int filterId, String text) {
        click(album, filterId);
        // The popup is taken right after the tap and idled so its content is laid out before the
        // text search.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        idle();
        clickText(popup.getContentView(), text);
    }

    private static void confirm() {
        // Only valid while a dialog is showing, since latestDialog gives null otherwise.
        clickText(latestDialog().getWindow().getDecorView(), ctxString(R.string.confirm));
    }

    @Test
    public void selectAndDeleteAfterConfirming() {
        AlbumActivity album = openAlbumWithMedia();
        click(album, R.id.chat_selall);
        assertEquals(View.VISIBLE, album.findViewById(R.id.rl_delete).getVisibility());
        RecyclerView grid = album.findViewById(R.id.recycler);
        // Row 1 is the first item, not a header, so its checkbox exists.
        MultiMediaBean picked = rows(album).get(1);
        click(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkBox));
        assertTrue(picked.isCheck());
        click(album, R.id.rl_delete);
        confirm();
        // Deletion completes only after the looper is idled, hence the polling wait.
        waitFor(() -> !rows(album).contains(picked));
        assertFalse(new File(picked.getPath()).exists());
        assertEquals(ctxString(R.string.delete_success), latestToast());
        assertEquals(View.GONE, album.findViewById(R.id.rl_delete).getVisibility());
        // a filter starts again from the album's own list: the deleted row stays gone
        pick(album, R.id.tv_filte_device, ctxString(R.string.all_devices));
        assertFalse(shown(album).contains(new File(picked.getPath()).getName()));
        // Six rows minus the one deleted.
        assertEquals(5, rows(album).size());

        // Two taps on the select button leave its label reading cancel, and the delete below
        // empties the whole list.
        click(album, R.id.chat_selall);
        click(album, R.id.chat_selall);
        assertEquals(ctxString(R.string.cancel), ((android.widget.TextView) album.findViewById(R.id.chat_selall)).getText().toString());
        // A copy is taken because the adapter list is emptied by the delete.
        List<MultiMediaBean> all = new ArrayList<>(rows(album));
        click(album, R.id.rl_delete);
        confirm();
        waitFor(() -> rows(album).isEmpty());
        for (MultiMediaBean b : all) assertFalse(new File(b.getPath()).exists());
    }

    @Test
    public void detailsShowsAndDeletes() {
        AlbumActivity album = openAlbumWithMedia();
        RecyclerView grid = album.findViewById(R.id.recycler);
        int video = -1;
        // Keeps the index of the last video row; setup recorded just one.
        for (int i = 0; i < rows(album).size(); i++) if (rows(album).get(i).isVideo()) video = i;
        click(grid.findViewHolderForAdapterPosition(video).itemView);
        Activity details = follow();
        assertTrue(details instanceof MediaDetailsActivity);
        VideoView vv = details.findViewById(R.id.video_view);
        assertEquals(rows(album).get(video).getPath(), shadowOf(vv).getVideoPath());
        // The shadow VideoView shows the details screen was given the row's path and started
        // playing.
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(vv).getCurrentVideoState());
        details.finish();

        // Row 5 is yesterday's Garden snapshot.
        MultiMediaBean picked = rows(album).get(5);
        click(grid.findViewHolderForAdapterPosition(5).itemView);
        details = follow();
        assertEquals(View.VISIBLE, details.findViewById(R.id.iv_image).getVisibility());
        click(details, R.id.tv_delete);
        confirm();
        // The method reference needs a variable that is not reassigned, which details is.
        Activity shown = details;
        waitFor(shown::isFinishing);
        assertFalse(new File(picked.getPath()).exists());
        assertFalse(rows(album).contains(picked));
        // Re-applying a filter rebuilds the rows from the album's list, so the deleted file must
        // stay absent.
        pick(album, R.id.tv_filte_device, ctxString(R.string.all_devices));
        assertFalse(shown(album).contains(new File(picked.getPath()).getName()));
    }
}
