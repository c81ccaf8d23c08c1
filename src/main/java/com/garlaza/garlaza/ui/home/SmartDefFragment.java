/*
 * Shows the alarms fetched from the server as a list, lets the user narrow it by device, date and
 * alarm type, and plays back the recording around the selected alarm. queryAlarmList builds
 * alarmInfos and selects the first entry, and a tap in the list or a filter change selects
 * another. Each selection runs updatePlayTime, which fills startTime and endTime with a short
 * window around the alarm time, and then searchRecords, whose StartSearchRecored thread stores the
 * found files in multiData. The thread that finishes the search posts either playBack or the
 * no-data message to the UI thread. While the player reports playing, updateProgress polls its
 * position to drive the seek bar, and dragging the bar seeks within the same window.
 */
package com.garlaza.garlaza.ui.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.Player.Core.PlayerSearchCore;
import com.Player.Source.Date_Time;
import com.Player.Source.TDateTime;
import com.Player.Source.TVideoFile;
import com.Player.web.response.AlarmInfo;
import com.Player.web.response.ResponseQueryAlarm;
import com.Player.web.websocket.ClientCore;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.base.CommonFragment;
import com.common.module.Device;
import com.common.play.PlayBackLayout;
import com.common.play.PlayNode;
import com.common.play.SeekTimeBar;
import com.common.play.StateChangeListener;
import com.common.play.VideoListResult;
import com.common.utils.DateUtil;
import com.common.utils.LogUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garlaza.garlaza.R;
import com.garlaza.garlaza.adapter.AlarmAdapter;
import com.garlaza.garlaza.adapter.SelectDevAdapter;
import com.garlaza.garlaza.bean.AlarmBean;
import com.garlaza.garlaza.bean.SelectDev;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SmartDefFragment extends CommonFragment {

    @BindView(R.id.tv_filte_device)
    TextView tv_filte_device;
    @BindView(R.id.tv_filte_time)
    TextView tv_filte_time;
    @BindView(R.id.tv_filte_alarm)
    TextView tv_filte_alarm;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.tv_start_progress)
    TextView tv_start_progress;
    @BindView(R.id.tv_end_progress)
    TextView tv_end_progress;
    @BindView(R.id.sb_progress)
    SeekBar sb_progress;
    @BindView(R.id.ll_seekbar)
    LinearLayout ll_seekbar;
    @BindView(R.id.playBackLayout)
    PlayBackLayout playBackLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.select_tab)
    LinearLayout select_tab;
    @BindView(R.id.iv_voice)
    ImageButton iv_voice;
    @BindView(R.id.ib_play_and_stop)
    ImageButton ib_play_and_stop;
    Unbinder unbinder;
    /**
     * Unfiltered alarms from the last successful query; filter always starts from this list, so
     * earlier filter results never narrow later ones.
     */
    private List<AlarmBean> alarmInfos;
    private PopupWindow popupFilteTime;
    /**
     * Either a "yyyy-MM-dd" day matched as a substring of alarm_time, or the no-filter label,
     * which filter treats as no restriction.
     */
    private String selectDate;
    private String selectName;
    private AlarmAdapter mAdapter;
    private AlarmBean curAlarmBean;
    private String selectAlarm;
    private ExecutorService cachedThreadPool;
    /**
     * True while an updateProgress polling loop runs, so isPlaying does not start a second loop on
     * the pool.
     */
    private boolean updateProgressRun;
    private List<PlayNode> cameraList;
    private PopupWindow popupFilteDev, popupFilteAlarm;
    private boolean isSearching = false; // 标记是否在搜索录像，避免同时多个请求
    private boolean searchAgain; // another alarm became current while a search was running
    /**
     * Playback window written by updatePlayTime and read by the search thread, the seek bar and
     * the progress poller; only iSecond differs between the two, because the window stays inside
     * the alarm's minute.
     */
    private TDateTime startTime = new TDateTime(),endTime = new TDateTime();
    /**
     * Camera nodes matched to the current alarm; searchRecords adds at most one, so index 0 is
     * what playBack plays.
     */
    private ArrayList<PlayNode> mPlayNodes = new ArrayList<>();
    /**
     * Message codes for sreachHandler; only SEARCH_NODATA triggers any action there.
     */
    private static final int SEARCH_FINISH = 2;
    private static final int SEARCH_FAILED = 3;
    private static final int SEARCH_NODATA = 4;
    /**
     * Number of search threads that have finished; the thread that brings it up to
     * multiData.length ends the search.
     */
    private long searchIndex;
    /**
     * Runs posted work on the thread that constructed the fragment, where the search thread and
     * the progress poller send their view updates.
     */
    private Handler mHandler = new Handler();
    private PlayNode currentPlayNode;
    /**
     * Number of nodes whose search returned at least one file; greater than zero means playBack is
     * attempted.
     */
    private long havaDate;
    /**
     * One search result per entry of mPlayNodes, at the same index; it is static, so every
     * instance of this fragment shares it.
     */
    private static VideoListResult[] multiData;
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_smart_def;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // The player layout is configured before the other widgets, so its listeners are in place
        // before any search can start playback.
        initPlayLayout();
        // Pool for the updateProgress polling loop, which sleeps between polls and so cannot run
        // on the UI thread.
        cachedThreadPool = Executors.newCachedThreadPool();
        sb_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek; the setProgress calls in updateProgress arrive with
                // fromUser false, so they do not seek back into the player.
                if(!fromUser)return;
                try {
                    // Maps progress 0 to 100 onto the window length; with startTime second 15,
                    // endTime second 35 and progress 50, len is (35 - 15) * 0.5 = 10.
                    int len = (int) ((endTime.iSecond - startTime.iSecond) * ((float)progress/100));
                    playBackLayout.canvas[0].player.SeekFilePos(len,0);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mAdapter = new AlarmAdapter(R.layout.item_alarm);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap makes that alarm current, marks only it as selected, recomputes the window
                // and searches its recordings.
                curAlarmBean = mAdapter.getData().get(position);
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if(i==position){
                        mAdapter.getData().get(i).setSelect(true);
                    }else {
                        mAdapter.getData().get(i).setSelect(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
                updatePlayTime(curAlarmBean.getAlarmInfo());
                searchRecords();
            }
        });

        // Pull-to-refresh repeats the full query, which replaces the list and reselects its first
        // alarm.
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                queryAlarmList();
            }
        });
        // queryAlarmList takes no page argument and returns the whole list at once, so there is
        // nothing more to load.
        srl.setEnableLoadmore(false);



        // The popups are built once, so the device popup lists the cameras Device.getCameraList
        // returns at this point.
        initPopupFilteDev();
        initPopupFilteTime();
        initPopupFilteAlarm();
    }

    /**
     * Looks up the camera for the current alarm and starts one search thread per matched node.
     * Because of the break, at most one node is ever matched. Returns without searching when no
     * camera has that device id. While an earlier search is still running, its thread keeps
     * mPlayNodes, and the alarm current then is searched once that search ends.
     */
    public void searchRecords() {
        if (isSearching) {
            searchAgain = true;
            return;
        }
        // mPlayNodes is cleared only here, after the isSearching check, so a running search thread
        // keeps the list it was given.
        mPlayNodes.clear();
        List<PlayNode> cameraList = Device.getCameraList();
        for (PlayNode playNode : cameraList) {
            if (playNode.getDevId() != null && playNode.getDevId().equals(curAlarmBean.getAlarmInfo().dev_id)) {
                mPlayNodes.add(playNode);
                break;
            }
        }
        if (mPlayNodes.size() == 0) {
            dismissProgressDialog();
            return;
        }
        isSearching = true;
        showProgressDialog();
        // Sized to the matched nodes, which is one here, so the thread at index 0 is the one that
        // ends the search.
        multiData = new VideoListResult[mPlayNodes.size()];
        // Counters restart for each search; searchIndex counts threads that finished, and havaDate
        // counts nodes that returned files.
        havaDate = 0;
        searchIndex =0;
        searchAgain = false;
        for (int index = 0; index < mPlayNodes.size(); index++) {
            new StartSearchRecored(index, mPlayNodes).start();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The dialog stays up through the query and the search; it is dismissed on query failure,
        // on an empty list, when no camera matches, or when the search ends.
        showProgressDialog();
        queryAlarmList();
    }

    @SuppressLint("HandlerLeak")
    private void queryAlarmList() {
        // The reply is handled on the thread that called this method, so the views can be updated
        // directly.
        ClientCore.getInstance().queryAlarmList(new Handler() {
            @Override
            public void handleMessage(Message message) {
                // srl is null once onDestroyView has unbound the views, and then the reply is
                // dropped, including the dialog dismissal.
                if (srl != null) {
                    srl.finishRefresh();
                    ResponseQueryAlarm respone = (ResponseQueryAlarm) message.obj;
                    if (respone != null && respone.h != null) {
                        // Only header code 200 counts as success; any other code and a missing
                        // reply or header only dismiss the dialog and log.
                        if (respone.h.e == 200) {
                            List<PlayNode> cameraList = Device.getCameraList();
                            alarmInfos = new ArrayList<>();
                            for (AlarmInfo alarm : respone.b.alarms) {
                                AlarmBean alarmBean = new AlarmBean();
                                alarmBean.setAlarmInfo(alarm);
                                // Events with alarm_event 30 get the people-reminder label and
                                // every other event gets the motion label; filter compares these
                                // labels with the alarm-type choice.
                                if (alarm.alarm_event == 30) {
                                    alarmBean.setAlarmType(getString(R.string.alarminfo_people_reminded));
                                } else {
                                    alarmBean.setAlarmType(getString(R.string.alarminfo_move));
                                }
                                if (cameraList != null && cameraList.size() > 0) {
                                    for (PlayNode playNode : cameraList) {
                                        // Links the alarm to its camera so it has a name for the
                                        // device filter and connection parameters; when several
                                        // cameras share the id, the last one wins.
                                        if (alarmBean.getAlarmInfo().dev_id.equals(playNode.getDevId())) {
                                            alarmBean.setConnParms(playNode.getConnParams());
                                            alarmBean.setDevIds(playNode.getDevId());
                                            alarmBean.setName(playNode.getName());
                                        }
                                    }
                                }
                                alarmInfos.add(alarmBean);
                            }
                            if (alarmInfos.size() < 1) {
                                toast(R.string.no_alarm_record);
                                dismissProgressDialog();
                                return;
                            }
                            // Selects the first alarm before showing the list, so the list and the
                            // playback window start in agreement.
                            curAlarmBean = alarmInfos.get(0);
                            curAlarmBean.setSelect(true);
                            mAdapter.replaceData(alarmInfos);
                            updatePlayTime(curAlarmBean.getAlarmInfo());
                            searchRecords();
                        } else {
                            dismissProgressDialog();
                            Log.e("queryAlarm", " 查询报警失败!code=" + respone.h.e);
                        }
                    } else {
                        dismissProgressDialog();
                        Log.e("queryAlarm", " 查询报警失败! error=" + message.what);
                    }
                }
            }
        });
    }

    /**
     * Builds a window of 10 s before to 20 s after the alarm, clamped to its minute: 12:30:25
     * gives 12:30:15 to 12:30:35, 12:30:05 gives 12:30:00 to 12:30:20, and 12:30:50 gives 12:30:40
     * to 12:30:59.
     */
    private void updatePlayTime(AlarmInfo alarmInfo) {
        Calendar calendar = DateUtil.getCalendar(alarmInfo.alarm_time, DateUtil.sdf2);
        if (calendar.get(Calendar.SECOND) - 10 < 0) {
            calendar.set(Calendar.SECOND, 0);
        } else {
            calendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND) - 10);
        }
        //设置开始播放时间
        startTime.iYear = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, while TDateTime takes 1 to 12.
        startTime.iMonth = calendar.get(Calendar.MONTH) + 1;
        startTime.iDay = calendar.get(Calendar.DATE);
        startTime.iHour = calendar.get(Calendar.HOUR_OF_DAY);
        startTime.iMinute = calendar.get(Calendar.MINUTE);
        startTime.iSecond = calendar.get(Calendar.SECOND);
        LogUtil.e("update startTime: "+startTime.toString());
        tv_start_progress.setText(DateUtil.getDateFormat(calendar.getTime(), DateUtil.sdf3));
        // The end is counted from the already shifted start second, so the window is at most 20 s
        // and, since the start second is at most 49, at least 10 s long.
        if (calendar.get(Calendar.SECOND) + 20 >= 59) {
            calendar.set(Calendar.SECOND, 59);
        } else {
            calendar.set(Calendar.SECOND, calendar.get(Calendar.SECOND) + 20);
        }
            //设置结束播放时间
            endTime.iYear = calendar.get(Calendar.YEAR);
            endTime.iMonth = calendar.get(Calendar.MONTH) + 1;
            endTime.iDay = calendar.get(Calendar.DATE);
            endTime.iHour = calendar.get(Calendar.HOUR_OF_DAY);
            endTime.iMinute = calendar.get(Calendar.MINUTE);
            endTime.iSecond = calendar.get(Calendar.SECOND);
        LogUtil.e("update endTime: "+endTime.toString());
            tv_end_progress.setText(DateUtil.getDateFormat(calendar.getTime(), DateUtil.sdf3));
    }

    @OnClick({R.id.iv_voice, R.id.iv_landscape, R.id.ib_play_and_stop, R.id.tv_filte_device, R.id.tv_filte_time, R.id.tv_filte_alarm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_filte_device:
                // Each filter popup opens as a drop-down under the tab row.
                popupFilteDev.showAsDropDown(select_tab);
                break;
            case R.id.tv_filte_time:
                popupFilteTime.showAsDropDown(select_tab);
                break;
            case R.id.tv_filte_alarm:
                popupFilteAlarm.showAsDropDown(select_tab);
                break;
            case R.id.iv_voice:
                playBackLayout.setAudio();
                break;
            // The landscape button is bound but does nothing.
            case R.id.iv_landscape:
                break;
            case R.id.ib_play_and_stop:
                playBackLayout.playAndPause();
                break;
        }
    }

    /**
     * Runs the record search for one node off the UI thread and stores its file list at index in
     * multiData; the thread that finishes last hands the result back to the UI thread.
     */
    class StartSearchRecored extends Thread {
        int index;
        List<PlayNode> selectNodeList;

        public StartSearchRecored(int i, List<PlayNode> selNode) {
            this.selectNodeList = selNode;
            this.index = i;
        }

        @Override
        public void run() {
            PlayerSearchCore playerSearchCore = new PlayerSearchCore(getActivity());
            List<TVideoFile> videoList = new ArrayList<TVideoFile>();
            Date_Time st = DateUtil.changeDate_Time(startTime);
            Date_Time et = DateUtil.changeDate_Time(endTime);
            // Searches the node between startTime and endTime; a result of zero or less means the
            // search failed, and the thread still stores an empty result.
            int nRet = playerSearchCore.SearchRecFileEx(selectNodeList.get(index).getConnParams(),st, et, 255);
            if (nRet > 0) {
                // Reads files until GetNextRecFile returns null; havaDate is increased only when
                // at least one file came back.
                while (true) {
                    TVideoFile file = playerSearchCore.GetNextRecFile();
                    if (file == null) {
                        System.out.println("查找结点结束");
                        if (videoList.size() > 0) {
                            havaDate++;
                            Log.i("playbackTag", selectNodeList.get(index).getName() + "exsit data");
                        } else {
                            Log.i("playbackTag", selectNodeList.get(index).getName() + "no data");
                        }
                        break;
                    }
                    videoList.add(file);
                    String sTime = file.shour + ":" + file.sminute + ":" + file.ssecond + "";
                    String eTime = file.ehour + ":" + file.eminute + ":" + file.esecond + "";
                    System.out.println("查找设备号：" + selectNodeList.get(index).getName() + file.FileName + " " + file.nFileSize + " " + sTime + "--" + eTime + "  时长：" + GetLen(file));
                }
                playerSearchCore.Release();
            } else {
                Log.i("playbackTag", selectNodeList.get(index).getName() + "fail");
                // SEARCH_FAILED is ignored by sreachHandler; the no-data toast comes from the
                // end-of-search branch, because havaDate stays 0.
                sreachHandler.sendEmptyMessage(SEARCH_FAILED);
                playerSearchCore.Release();
            }
            VideoListResult videoListResult = new VideoListResult();
            videoListResult.multiData = videoList;
            searchIndex++;
            // The result is stored even when the search failed, so multiData has an entry at every
            // index before playback reads index 0.
            multiData[index] = videoListResult;
            // Only the thread that completes the count clears isSearching and decides between a
            // search for an alarm picked meanwhile, playback and the no-data message, on the UI
            // thread.
            if (searchIndex == multiData.length) {
                isSearching = false;
                // mHandler, not getActivity(): the fragment may have been detached meanwhile.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                    }
                });
                // Copies the results into a list in node order.
                List<VideoListResult> videoListResults = new ArrayList<>(multiData.length);
                for (int j = 0; j < multiData.length; j++) {
                    videoListResults.add(multiData[j]);
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Unbinding nulled the views if the view was destroyed during the search.
                        if (playBackLayout == null) {
                            return;
                        }
                        // An alarm picked while this search ran wins over playing the old result;
                        // searchRecords then searches with the current window.
                        if (searchAgain) {
                            searchRecords();
                        } else if (havaDate > 0) {
                            playBack();
                        } else {
                            sreachHandler.sendEmptyMessage(SEARCH_NODATA);
                        }
                    }
                });

            }
            super.run();
        }
    }

    /**
     * Receives messages from the search threads on the UI thread; only SEARCH_NODATA does
     * anything.
     */
    @SuppressLint("HandlerLeak")
    Handler sreachHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SEARCH_FAILED:
                    break;
                case SEARCH_NODATA:
                    // Pausing stops playback of an earlier alarm, so it does not keep running
                    // under the no-data message.
                    playBackLayout.pause();
                    toast(R.string.no_data1);
                    break;
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the views after the superclass has inflated the layout; the unbinder is released
        // in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which is why the callbacks check srl, ib_play_and_stop,
        // iv_voice and playBackLayout for null.
        unbinder.unbind();
    }

    // 将结果保存到列表中
    public ArrayList<VideoListResult> toList(VideoListResult[] multiData) {
        // Copies the array into a new list in index order; null entries are kept.
        ArrayList<VideoListResult> multiList = new ArrayList<>();
        for (int i = 0; i < multiData.length; i++) {
            multiList.add(multiData[i]);
        }
        return multiList;
    }



    // 计算时长
    private static int GetLen(TVideoFile nt) {
        int nLen = nt.eday - nt.sday;
        int nSec = nLen * 24 * 3600;
        nSec += (nt.ehour - nt.shour) * 3600;
        nSec += (nt.eminute - nt.sminute) * 60;
        nSec += nt.esecond - nt.ssecond;
        return nSec;
    }

    private void playBack() {
        // Plays only the first matched node with its own result over the current window.
        playBackLayout.initeData(getActivity(), false, mPlayNodes.get(0), startTime, endTime, new SeekTimeBar(getActivity()), multiData[0]);
        // One pane per page, matching the single camera being played.
        playBackLayout.setOnePageNum(1);
        playBackLayout.startGetState();
        playBackLayout.playBack();
    }

    /**
     * Polls the player every 800 ms while it reports playing and posts each reading to the UI
     * thread, which moves the seek bar and time label and rewinds and pauses at the end of the
     * window.
     */
    private void updateProgress() {
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                updateProgressRun = true;
                while (playBackLayout != null && playBackLayout.isPlayed()){
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The player returns the current time in seconds, which are turned
                                // into milliseconds for Date; 0 means no position yet and the poll
                                // is skipped.
                                long currentTime = playBackLayout.canvas[0].player.GetCurrentTime_Int();
                                                    LogUtil.e("GetCurrentTime_Int: "+currentTime);
                                                    if(currentTime == 0) return;
                                                    Date playDate = new Date(currentTime*1000L);
                                                    LogUtil.e("playDate.getSeconds(): "+playDate.getSeconds()+"    endTime.iSecond: "+endTime.iSecond);
                                                    // Only the seconds are compared because the window
                                                    // lies inside one minute; reaching the end second
                                                    // rewinds to offset 0, pauses, resets the bar and
                                                    // marks the loop stopped.
                                                    if(playDate.getSeconds() == endTime.iSecond){
                                                        playBackLayout.canvas[0].player.SeekFilePos(0,0);
                                                        playBackLayout.pause();
                                                        tv_start_progress.setText(DateUtil.getDateFormat(playDate, DateUtil.sdf3));
                                                        sb_progress.setProgress(0);
                                                        updateProgressRun = false;
                                                        return;
                                                    }

                                                    // Position as a share of the window; with second 25,
                                                    // start 15 and end 35 the bar moves to 10 / 20 = 50,
                                                    // and maxLen is never 0 because the window is at
                                                    // least 10 s.
                                                    int nowLen = playDate.getSeconds() - startTime.iSecond;
                                                    int maxLen = endTime.iSecond - startTime.iSecond;
                                                    float value = (float)nowLen / (float)maxLen;
                                                    int progress = (int) (value * 100);
                                                    LogUtil.e("progress: "+progress);
                                                    tv_start_progress.setText(DateUtil.getDateFormat(playDate, DateUtil.sdf3));
                                                    sb_progress.setProgress(progress);
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                        }
                    });
                        // The sleep sets the poll rate; an interrupt only clears the flag, and the
                        // loop still exits only when the player stops or the layout is unbound.
                        try {
                        Thread.sleep(800);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                        updateProgressRun = false;
                                }
            }
                // Cleared on exit so the next isPlaying(true) can start a new loop.
                updateProgressRun = false;
        }
    });
    }

    private void initPlayLayout() {
        // Scrolling is turned off because only one node is ever shown.
        playBackLayout.setCanScroll(false);
        playBackLayout.setPageChangeListener(new PlayBackLayout.PageChangeListener() {
            @Override
            public void pageChange(int pageNp) {
            }
        });
        playBackLayout.setStateChangeListener(new StateChangeListener() {
            @Override
            public void stateChange(int nIndex, int state, String Msg, String net, int stateType) {
            }
            @Override
            public void pageChange() {
            }
            @Override
            public void showControlBtn(int index, boolean show) {
            }
            @Override
            public void isTalk(int index, boolean show) {
            }
            @Override
            public void isRecord(int index, boolean show) {
            }
            @Override
            public void isPlaying(int index, boolean isPlaying) {
                // The player may report state after onDestroyView has unbound the buttons.
                if(ib_play_and_stop==null)return;
                if(isPlaying){
                    ib_play_and_stop.setActivated(true);
                    // Each start of playback starts the poller unless a loop is already running.
                    if(!updateProgressRun)
                    updateProgress();
                }else {
                    ib_play_and_stop.setActivated(false);
                }
            }
            @Override
            public void isAudio(int index, boolean isAudio) {
                if(iv_voice==null)return;
                if(isAudio){
                    iv_voice.setActivated(true);
                }else {
                    iv_voice.setActivated(false);
                }
            }
            @Override
            public void isMainStream(int index, int stream) {
                Log.i("handleMessage","stream"+stream);
            }
        });
    }


    private void initPopupFilteAlarm() {
        // Reuses the device-filter layout and adapter; the first entry, "all types", starts
        // selected and means no restriction in filter.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_filte_dev, null);
        popupFilteAlarm = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupFilteAlarm.setOutsideTouchable(true);
        popupFilteAlarm.setFocusable(true);
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        SelectDevAdapter selectDevAdapter = new SelectDevAdapter(R.layout.item_select_dev);
        selectDevAdapter.bindToRecyclerView(recyclerView);
        selectDevAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < selectDevAdapter.getData().size(); i++) {
                    if(i==position){
                        selectDevAdapter.getData().get(i).setSelect(true);
                        // The chosen name is matched in filter against each alarm's type label.
                        selectAlarm = selectDevAdapter.getData().get(i).getName();
                        tv_filte_alarm.setText(selectAlarm);
                    }else {
                        selectDevAdapter.getData().get(i).setSelect(false);
                    }
                }
                selectDevAdapter.notifyDataSetChanged();
                filter();
                popupFilteAlarm.dismiss();
            }
        });
        List<SelectDev> selectDevs = new ArrayList<>();
        SelectDev selectDev = new SelectDev();
        // Entry that filter treats as no restriction; the remaining entries come from the alarm
        // names resource array.
        selectDev.setName(getString(R.string.all_types));
        selectDev.setSelect(true);
        selectDevs.add(selectDev);
        String[] alarms = getResources().getStringArray(R.array.alarms);
        for (String alarm : alarms) {
             selectDev = new SelectDev();
            selectDev.setName(alarm);
            selectDevs.add(selectDev);
        }
        selectDevAdapter.replaceData(selectDevs);
    }

    private void initPopupFilteDev() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_filte_dev, null);
        popupFilteDev = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupFilteDev.setOutsideTouchable(true);
        popupFilteDev.setFocusable(true);
        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        SelectDevAdapter selectDevAdapter = new SelectDevAdapter(R.layout.item_select_dev);
        selectDevAdapter.bindToRecyclerView(recyclerView);
        selectDevAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < selectDevAdapter.getData().size(); i++) {
                    if(i==position){
                        selectDevAdapter.getData().get(i).setSelect(true);
                        // The chosen camera name is matched in filter against each alarm's device
                        // name.
                        selectName = selectDevAdapter.getData().get(i).getName();
                        tv_filte_device.setText(selectName);
                    }else {
                        selectDevAdapter.getData().get(i).setSelect(false);
                    }
                }
                selectDevAdapter.notifyDataSetChanged();
                filter();
                popupFilteDev.dismiss();
            }
        });
        List<SelectDev> selectDevs = new ArrayList<>();
        SelectDev selectDev = new SelectDev();
        // Entry that filter treats as no restriction; the rest are the camera names known when the
        // popup is built.
        selectDev.setName(getString(R.string.all_devices));
        selectDev.setSelect(true);
        selectDevs.add(selectDev);
        for (PlayNode playNode : Device.getCameraList()) {
             selectDev = new SelectDev();
            selectDev.setName(playNode.getName());
            selectDevs.add(selectDev);
        }
        selectDevAdapter.replaceData(selectDevs);
    }

    private void initPopupFilteTime() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_filte_time, null);
        popupFilteTime = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupFilteTime.setOutsideTouchable(true);
        popupFilteTime.setFocusable(true);
        MaterialCalendarView calendarView = view.findViewById(R.id.calendarView);
        TextView tv_no_filte_time = view.findViewById(R.id.tv_no_filte_time);
        calendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
                Date time = date.getDate();
                // Formatted as "yyyy-MM-dd" so filter can match it as a substring of alarm_time.
                selectDate = DateUtil.getDateFormat(time, new SimpleDateFormat("yyyy-MM-dd"));
                tv_filte_time.setText(DateUtil.getDateFormat(time, DateUtil.sdf5));
                LogUtil.e("selectDate: "+selectDate);
                filter();
                popupFilteTime.dismiss();
            }
        });
        tv_no_filte_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storing the no-filter label here makes filter skip the date criterion.
                selectDate = getString(R.string.filter_time_no);
                tv_filte_time.setText(selectDate);
                filter();
                popupFilteTime.dismiss();
            }
        });
    }

    /**
     * Applies the device, date and alarm-type choices one after another to a copy of alarmInfos;
     * an empty choice or an "all" label skips that criterion.
     */
    private void filter(){
       // Before the first successful query there is nothing to filter, and the choice still
       // applies on the next filter call.
       if(alarmInfos==null||alarmInfos.size()==0)return;
        List<AlarmBean> select = new ArrayList<>(alarmInfos);
        if(!TextUtils.isEmpty(selectName)&&!selectName.equals(getString(R.string.all_devices))){
            for (AlarmBean alarmInfo : alarmInfos) {
                if(!selectName.equals(alarmInfo.getName())){
                    select.remove(alarmInfo);
                }
            }
        }
        if(!TextUtils.isEmpty(selectDate)&&!selectDate.equals(getString(R.string.filter_time_no))){
            for (AlarmBean alarmInfo : alarmInfos) {
                if(!alarmInfo.getAlarmInfo().alarm_time.contains(selectDate)){
                    select.remove(alarmInfo);
                }
            }
        }
        if(!TextUtils.isEmpty(selectAlarm)&&!selectAlarm.equals(getString(R.string.all_types))){
            for (AlarmBean alarmInfo : alarmInfos) {
                if(!selectAlarm.equals(alarmInfo.getAlarmType())){
                    select.remove(alarmInfo);
                }
            }
        }
        // When alarms remain, the first one becomes current and its recordings are searched; with
        // none left, the current alarm and playback stay unchanged.
        if(select.size()>0){
            curAlarmBean  = select.get(0);
            for (int i = 0; i < select.size(); i++) {
                if(i==0){
                    select.get(i).setSelect(true);
                    }else {
                    select.get(i).setSelect(false);
                }
            }
            mAdapter.notifyDataSetChanged();
            updatePlayTime(curAlarmBean.getAlarmInfo());
            searchRecords();
        }
            // The list always shows the filtered result, which is empty when no alarm matches.
            mAdapter.replaceData(select);

    }

    @Override
    public void onPause() {
        super.onPause();
        if (playBackLayout != null) {
            // Playback stops when the fragment leaves the screen; the layout is null once the
            // views have been unbound.
            playBackLayout.pause();
        }
    }

    @Override
    public void onDestroy() {
        // Clears the flag so a search still running when the fragment is destroyed does not hold
        // back later calls to searchRecords.
        isSearching = false;
        super.onDestroy();
    }
}
