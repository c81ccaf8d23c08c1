/*
 * Lets the user pick a day for the camera node passed in the intent, searches that device on a
 * background thread for recordings covering the whole day, and plays them back through a
 * PlayBackLayout. A day comes from a horizontal strip of one month's days or from a calendar
 * dialog. Both paths set selectYear, selectMonth and selectDay, rebuild startTime and endTime with
 * updateDate, pause playback and call searchRecords. The search thread fills the static multiData
 * and the havaDate counter, then posts to the UI thread, which calls playBack only when files were
 * found. The isSearching flag stops a second search from starting while one runs.
 */
package com.garlaza.garlaza.ui.play;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.Player.Core.PlayerSearchCore;
import com.Player.Source.Date_Time;
import com.Player.Source.TDateTime;
import com.Player.Source.TVideoFile;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.play.DoubleClickListener;
import com.common.play.PlayBackLayout;
import com.common.play.PlayNode;
import com.common.play.SeekTimeBar;
import com.common.play.SelectChangeListener;
import com.common.play.StateChangeListener;
import com.common.play.VideoListResult;
import com.common.utils.DateUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.garlaza.garlaza.R;
import com.garlaza.garlaza.adapter.PlayBackDateAdapter;
import com.garlaza.garlaza.bean.PlayBackDate;
import com.garlaza.garlaza.ui.BackActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection and search state live in fields that both the UI thread and the search thread read and
 * write.
 */
public class PlayBackActivity extends BackActivity {

    @BindView(R.id.playbackLayout)
    PlayBackLayout playbackLayout;
    @BindView(R.id._iv_play_ctrl)
    ImageView IvPlayCtrl;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.seekTimeBar)
    SeekTimeBar seekTimeBar;
    /**
     * startTime and endTime bound the searched day; updateDate rewrites these same objects in
     * place, and playBack hands them to the layout.
     */
    private TDateTime startTime;
    private TDateTime endTime;
    private List<PlayNode> mCameraList;
    /**
     * Reset to 0 in searchRecords and incremented by the search thread when files are found; the
     * UI thread checks it to choose between playback and a toast.
     */
    private int havaDate;
    /**
     * Set on the UI thread in searchRecords and cleared by the search thread when it finishes.
     */
    private boolean isSearching = false;
    /**
     * Replaced by an empty result at each search start and by the found list at its end; playBack
     * passes whatever it holds to the layout.
     */
    private static VideoListResult multiData;
    private int selectYear;
    private int selectMonth;
    private int selectDay;
    private PlayNode currentPlayNode;
    private PlayBackDateAdapter mAdapter;

    /**
     * The node travels as a Serializable extra under the key "node", which initArgs reads back.
     */
    public static void start(Context context, PlayNode node) {
        Intent intent = new Intent(context, PlayBackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("node", node);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Intent intent) {
        mCameraList = new ArrayList<>();
        // A missing extra leaves currentPlayNode null, and searchRecords then returns without
        // searching.
        currentPlayNode = (PlayNode) intent.getSerializableExtra("node");
        // onSelectChange uses mCameraList to look up nodes by layout position; here it holds only
        // this node, at position 0.
        mCameraList.add(currentPlayNode);
        return super.initArgs(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_play_back;
    }

    @Override
    protected void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // updateRecyclerData calls replaceData on this adapter, so the adapter must exist before
        // that runs.
        mAdapter = new PlayBackDateAdapter(R.layout.item_date_playback);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<PlayBackDate> data = mAdapter.getData();
                // Exactly one day stays marked: the clicked position is set and every other item
                // cleared, e.g. clicking position 4 marks day 5.
                for (int i = 0; i < data.size(); i++) {
                    if (i == position) {
                        data.get(i).setSelect(true);
                    } else {
                        data.get(i).setSelect(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
                // Only month and day come from the item; selectYear keeps its value, which matches
                // the items because the strip is always built for selectYear's year.
                selectMonth = data.get(position).getMonth();
                selectDay = data.get(position).getDay();
                updateDate();
                // Current playback is paused before the search for the new day begins.
                playbackLayout.pause();
                searchRecords(currentPlayNode);
            }
        });
        initPlayLayout();
    }

    @Override
    protected void initData() {
        super.initData();
        startTime = new TDateTime();
        endTime = new TDateTime();
        // The selection defaults to today, and the strip shows today's month.
        selectYear = DateUtil.getYear();
        selectMonth = DateUtil.getMonth();
        selectDay = DateUtil.getDay();
        updateDate();
        updateRecyclerData(DateUtil.getYear(), DateUtil.getMonth());
        searchRecords(currentPlayNode);
    }

    private void playBack() {
        // Hands the layout the node, the day window, the seek bar and the latest search result; it
        // runs only from the UI-thread post after a search found files.
        playbackLayout.initeData(getActivity(), false, currentPlayNode, startTime, endTime,
                seekTimeBar, multiData);
        playbackLayout.setOnePageNum(1);
        playbackLayout.startGetState();
        playbackLayout.playBack();
    }

    private void updateRecyclerData(int year, int month) {
        // One item per day from 1 to monthDay, so a 30-day month gives 30 items and day d sits at
        // index d - 1.
        int monthDay = DateUtil.getMonthDay(year, month);
        List<PlayBackDate> data = new ArrayList<>();
        for (int i = 1; i <= monthDay; i++) {
            PlayBackDate playBackDate = new PlayBackDate();
            playBackDate.setYear(year);
            playBackDate.setMonth(month);
            playBackDate.setDay(i);
            data.add(playBackDate);
        }
        // replaceData discards the previous items, so any selection mark is lost.
        mAdapter.replaceData(data);
    }

    /**
     * The window spans the whole selected day, from 00:00:00 to 23:59:59 on the same date.
     */
    private void updateDate() {
        startTime.iYear = selectYear;
        startTime.iMonth = selectMonth;
        startTime.iDay = selectDay;
        startTime.iHour = 0;
        startTime.iMinute = 0;
        startTime.iSecond = 0;
        endTime.iYear = selectYear;
        endTime.iMonth = selectMonth;
        endTime.iDay = selectDay;
        endTime.iHour = 23;
        endTime.iMinute = 59;
        endTime.iSecond = 59;
    }

    @OnClick({R.id._iv_play_ctrl, R.id.iv_calendar})
    public void onViewClicked(View view) {
        // Declared final so the listener created below can dismiss this same dialog.
        final SimpleCalendarDialogFragment calendarDialogFragment;
        switch (view.getId()) {
            case R.id.iv_calendar:
                calendarDialogFragment = new SimpleCalendarDialogFragment();
                calendarDialogFragment.setListener(new OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                        calendarDialogFragment.dismiss();
                        selectYear = date.getYear();
                        // CalendarDay months are zero-based, so adding 1 gives the 1 to 12 month
                        // this class stores.
                        selectMonth = date.getMonth() + 1;
                        selectDay = date.getDay();
                        updateDate();
                        // The strip is rebuilt for the chosen month before the day is marked,
                        // because the marked item is looked up at index selectDay - 1.
                        updateRecyclerData(selectYear, selectMonth);
                        // Any exception here, such as an index outside the list, is ignored, and
                        // the strip is left with no day marked.
                        try {
                            mAdapter.getData().get(selectDay - 1).setSelect(true);
                        } catch (Exception e) {

                        }
                        playbackLayout.pause();
                        searchRecords(currentPlayNode);
                    }
                });
                calendarDialogFragment.show(getSupportFragmentManager(), TAG);
                break;
            case R.id._iv_play_ctrl:
                playbackLayout.playAndPause();
                break;
        }
    }

    /**
     * A static nested class needs no enclosing activity instance; the caller must call setListener
     * before show for date taps to reach it.
     */
    public static class SimpleCalendarDialogFragment extends AppCompatDialogFragment {

        private OnDateSelectedListener listener;

        public OnDateSelectedListener getListener() {
            return listener;
        }

        public void setListener(OnDateSelectedListener listener) {
            this.listener = listener;
        }

        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_basic, null);
            MaterialCalendarView widget = view.findViewById(R.id.calendarView);
            // If no listener was set, tapping a date does nothing, and the dialog stays open until
            // the user closes it.
            if (listener != null) {
                widget.setOnDateChangedListener(listener);
            }
            return new AlertDialog.Builder(getActivity())
                    .setView(view)
                    .create();
        }
    }

    /**
     * Runs one device search off the UI thread and publishes the result into fields that the UI
     * reads.
     */
    class StartSearchRecored extends Thread {
        PlayNode searchNode;

        public StartSearchRecored(PlayNode node) {
            this.searchNode = node;
        }

        @Override
        public void run() {
            // Each run creates its own search core and calls Release on it in both the success and
            // the failure branch.
            PlayerSearchCore psc = new PlayerSearchCore(getActivity());
            List<TVideoFile> tempList = new ArrayList<TVideoFile>();
            // startTime and endTime are read when the thread runs, after updateDate has set them
            // for the chosen day.
            Date_Time sTime = changevalue(startTime);
            Date_Time eTime = changevalue(endTime);
            // A result above 0 lets files be pulled with GetNextRecFile; 0 or less takes the
            // failure branch, and the search returns no files.
            int res = psc.SearchRecFileEx(searchNode.getConnParams(), sTime, eTime, 0xff);
            if (res > 0) {
                // The result set is drained until GetNextRecFile returns null, and then the code
                // records whether anything was found.
                while (true) {
                    TVideoFile recordFile = psc.GetNextRecFile();
                    if (recordFile == null) {
                        System.out.println("查找结点结束");
                        if (tempList.size() > 0) {
                            // Incremented at most once per run, so a nonzero value after one
                            // search means it found at least one file.
                            havaDate++;
                            Log.i("playbackTag", searchNode.getName() + "exsit data");

                        } else {
                            Log.i("playbackTag", searchNode.getName() + "no data");
                        }
                        break;
                    }
                    tempList.add(recordFile);

                    String strstime = new String(recordFile.shour + ":" + recordFile.sminute + ":" + recordFile.ssecond);
                    String strltime = new String(recordFile.ehour + ":" + recordFile.eminute + ":" + recordFile.esecond);
                    // GetLen is used only for this log line.
                    System.out.println("查找设备号：" + searchNode.getName() + recordFile.FileName + " " + recordFile.nFileSize + " " + strstime + "--" + strltime + "  时长：" + GetLen(recordFile));

                }
                psc.Release();
            } else {
                Log.i("playbackTag", searchNode.getName() + "fail");
                psc.Release();
                isSearching = false;
            }
            // When the search fails, tempList is still empty, so an empty result is published.
            VideoListResult videoListResult = new VideoListResult();
            videoListResult.multiData = tempList;

            multiData = videoListResult;
            isSearching = false;
            // Both posts run on the main thread in the order they were queued, so the progress
            // dialog closes before playback starts or the toast appears.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (havaDate > 0) {
                        playBack();
                    } else {
                        toast(R.string.no_video_recording);
                    }
                }
            });

            super.run();
        }
    }

    /**
     * A call made while a search is running is dropped, not queued.
     */
    public void searchRecords(PlayNode node) {
        //如果正在查找
        if (isSearching) {
            return;
        }
        if (node == null)
            return;
        // The flag, the dialog and the reset state are all set on the UI thread before start, so
        // the new thread sees the cleared counter.
        isSearching = true;
        showProgressDialog();
        multiData = new VideoListResult();
        havaDate = 0;
        new StartSearchRecored(node).start();
    }

    /**
     * Narrows each field to the width Date_Time uses: year and month to short, the rest to byte.
     * Values such as 23 or 59 fit unchanged.
     */
    private static Date_Time changevalue(TDateTime td) {
        Date_Time tt = new Date_Time();
        tt.year = (short) td.iYear;
        tt.month = (short) td.iMonth;
        tt.day = (byte) td.iDay;
        tt.hour = (byte) td.iHour;
        tt.minute = (byte) td.iMinute;
        tt.second = (byte) td.iSecond;
        return tt;
    }

    /**
     * Seconds between start and end, comparing day, hour, minute and second but not month or year.
     * For example, 10:15:30 to 11:00:00 on one day gives 3600 - 900 - 30 = 2670.
     */
    private static int GetLen(TVideoFile tpf) {
        int len = 0;
        len = (tpf.eday - tpf.sday) * 24 * 3600
                + (tpf.ehour - tpf.shour) * 3600
                + (tpf.eminute - tpf.sminute) * 60
                + (tpf.esecond - tpf.ssecond);
        return len;
    }

    private void initPlayLayout() {
        // Page scrolling on the layout is turned off.
        playbackLayout.setCanScroll(false);
        playbackLayout.setPageChangeListener(new PlayBackLayout.PageChangeListener() {
            @Override
            public void pageChange(int currentPage) {
            }
        });

        playbackLayout.setSelectChangeListener(new SelectChangeListener() {
            @Override
            public void onSelectChange(int position) {
                // Positions at or beyond the size of mCameraList are ignored; with one node, only
                // position 0 switches the node and opens audio.
                if (position < mCameraList.size()) {
                    currentPlayNode = mCameraList.get(position);
                    playbackLayout.openAudio();
                }
            }
        });

        playbackLayout.setDoubleClickListener(new DoubleClickListener() {
            @Override
            public void onDoubleClick(int position) {

            }
        });

        playbackLayout.setStateChangeListener(new StateChangeListener() {
            @Override
            public void stateChange(int position, int state, String strAppendInfo, String pUrl, int liveDragIndex) {

            }

            @Override
            public void showControlBtn(int position, boolean isCounterMode) {

            }

            @Override
            public void isMainStream(int position, int iStream) {
                Log.i("handleMessage", "stream" + iStream);
            }

            @Override
            public void isPlaying(int position, boolean isPlaying) {
                // Status messages still queued when the screen is destroyed find no bindings.
                if (IvPlayCtrl != null) {
                    // The button's selected state follows whether playback is running, so its
                    // image can show play or pause.
                    IvPlayCtrl.setSelected(isPlaying);
                }
            }

            @Override
            public void isTalk(int position, boolean isTalk) {

            }

            @Override
            public void isRecord(int position, boolean isRecord) {

            }

            @Override
            public void pageChange() {

            }

            @Override
            public void isAudio(int position, boolean isAudio) {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Stops the playback layout before the activity's own teardown runs.
        playbackLayout.stopDelayed(true,0);
        super.onDestroy();
    }
}
