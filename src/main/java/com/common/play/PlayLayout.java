/*
 * Shows a paged grid of live video slots as a ViewPager whose pages are RelativeLayouts, each
 * holding onePageNums VideoCanvas cells. The parallel arrays canvas, iPlayFlowState and
 * reconnectTime are indexed by slot, and page p covers slots p*onePageNums up to
 * p*onePageNums+onePageNums-1. initeData fills the slots from a PlayNode list, and
 * initeViewPagerContents rebuilds the arrays and pages whenever the split count or size changes.
 * Selecting a page plays that page's slots and stops the rest. A polling thread started by
 * startGetState reads each visible slot's state, runs the timed reconnect logic and posts the
 * state to the main-thread handler. Touch gestures select slots, toggle single view, send PTZ
 * moves and switch the split count.
 */
package com.common.play;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Player.Core.UserImg.UserImgEntity.UserImgCompareInfo;
import com.Player.Source.TDateTime;
import com.common.R;
import com.common.utils.ApplicationUtils;

import java.util.List;

/**
 * run() is implemented only so that clickHandler can clear the double-tap counter 200 ms after a
 * first tap.
 */
@SuppressLint("HandlerLeak")
public class PlayLayout extends CustomViewPager implements Runnable {
    public static final byte ACTION_Circle_Add = 13;
    public static final byte ACTION_Circle_Reduce = 14;
    public final static byte ACTION_FOCUSADD = 7;

    public final static byte ACTION_FOCUSReduce = 8;
    public final static byte ACTION_ZOOMADD = 6;

    public final static byte ACTION_ZOOMReduce = 5;
    /**
     * Negative codes a slot's getState() can return. showState gives each its own text, and
     * reconnet stores -101 and -102 as final instead of starting a retry timer.
     */
    private static final int NPC_D_MPI_MON_ERROR_REJECT_ACCESS = -111; // 拒绝访问
    private static final int NPC_D_MPI_MON_ERROR_USERID_ERROR = -101; // 用户名错误
    private static final int NPC_D_MPI_MON_ERROR_USERPWD_ERROR = -102; // 密码错误

    /**
     * Slot state values used both by VideoCanvas.getState() results and by iPlayFlowState entries.
     * Raw 10 (shown as buffering) and 6 (paused in playback) are tested as plain numbers
     * elsewhere.
     */
    public final static byte CONNECTTING = 1;

    public final static byte CONNECTTING_FAIL = 3;
    public final static int CORE_CIRCLE_PREEST = 39;
    /**
     * Diagonal PTZ directions chosen by ParentViewListener when a drag passes OFFSET_VAULE on both
     * axes.
     */
    public final static byte CORE_DOWN_LEFT = 37;
    public final static byte CORE_DOWN_RIGHT = 38;
    public final static byte CORE_UP_LEFT = 35;
    public final static byte CORE_UP_RIGHT = 36;
    /**
     * Straight PTZ directions; MD_STOP is sent 1000 ms after a drag's move command to end it.
     */
    public final static byte MD_DOWN = 10;

    public final static byte MD_LEFT = 11;

    public final static byte MD_RIGHT = 12;

    public final static byte MD_STOP = 0;

    /**
     * 控制镜头上下左右移动的常量
     */
    public final static byte MD_UP = 9;

    public final static int NPC_D_MON_CSD_PTZ_CMD_UTC_SET = 102;

    /**
     * 设置镜头预置位常量
     */
    public final static int NPC_D_MON_PTZ_CMD_SET_PRESET = 15;
    public final static int NPC_D_MON_PTZ_CMD_CLE_PRESET = 16;
    public final static byte PLAYING = 2;

    /**
     * RECONNECT is set only by StopRunable, for slots that were not explicitly stopped, and
     * reconnet restarts those slots on its next poll.
     */
    public final static byte READY = 0, RECONNECT = 12, STOP = 4;
    /**
     * initeCanvas maps these counts to row and total. The grid drawn by canvas() uses the integer
     * square root of the per-page count, so 8 and 12 do not form full square grids.
     */
    public static final int ROW_TOTAL_1 = 1;
    public static final int ROW_TOTAL_12 = 12;

    public static final int ROW_TOTAL_16 = 16;
    public static final int ROW_TOTAL_25 = 25;
    public static final int ROW_TOTAL_4 = 4;
    public static final int ROW_TOTAL_8 = 8;

    public static final int ROW_TOTAL_9 = 9;
    /**
     * The only message code the handler acts on. It equals 0, so any empty message sent to handler
     * is treated as a state update.
     */
    public static final int STATE = 0;
    public static final int ADDTOPLAY_MULTI=1;//多个添加播放
    public static final int ADDTOPLAY_SINGLE=2;//单个添加播放

    private Application app;
    private ChannelTouchListener channelTouchListener;
    private Context con;
    public RelativeLayout[] contentViews;

    /**
     * Intended flow state per slot, always the same length as canvas. STOP marks a slot stopped on
     * purpose, so reconnet leaves it alone.
     */
    int[] iPlayFlowState;
    private boolean isScreenScale;
    private float newDist;
    private List<PlayNode> nodeList;
    private float oldDist;

    public PageChangeListener pageChangeListener;
    PageIndicatorView pageIndicatorView;

    int playState;
    PlayViewPagerAdapter playViewPagerAdapter;
    /**
     * Time in ms at which a failure was first seen for each slot, or 0 when none is pending.
     * reconnet retries once more than 6000 ms have passed since then.
     */
    long[] reconnectTime;
    Handler refreshListhandler;

    private SeekTimeBar seekTimeBar;
    private SelectChangeListener selectChangeListener;
    OnSelectNumListener selectNumListener;

    ShowStopLayoutListener showListener;
    public SnapCallBack snapCallBack;
    StateChangeListener stateChangeListener;

    private TouchListener touchListener;


    public int viewsNum;
    /**
     * Pixels a finger must travel on an axis before a drag counts as a PTZ direction. With 120, a
     * move 130 px down and 50 px right yields MD_DOWN.
     */
    public final int OFFSET_VAULE=120;//防止误操作（偏移量）
    int pageNums = 0;// 总页数
    public int onePageNums = 4;// 每页个数
    int currentPage = 0;// 当前页码
    /**
     * pageNums is 0 when this initializer runs, so canvas starts empty; initeData must run before
     * any method that indexes canvas[index].
     */
    public VideoCanvas[] canvas = new VideoCanvas[pageNums];
    private boolean isRun = false;
    /**
     * index 是在全局对象canvas[]中的索引
     */
    public int index = 0;
    /**
     * count and fTime hold the double-tap state for isDoubleClick; count returns to 0 through
     * run() or when a drag starts.
     */
    private int count = 0;// 计算当前点击数
    private long fTime = 0;// 用于计算计时。
    float cx = 0, cy = 0;
    boolean isMoved = false;

    /**
     * Split count saved by setOnePageOneNum, so that a double tap in single view can return to it.
     */
    private int preOnePageNums=1;
    public boolean isSinglePlayView = false;//是否是单频播放状态 
    public boolean isLand = false;//控件是否是横屏布局
    boolean isMoveStop = false;
    // 是否显示PTZ
    boolean isShowPtz = false;
    /**
     * Holds the pending StopRunable scheduled by stopDelayed; clickHandler holds the pending
     * double-tap reset.
     */
    public Handler stopHandler = new Handler();
    StopRunable stopRunble = new StopRunable();
    public Handler clickHandler = new Handler();
    /**
     * Pixel size set by setLand's pre-draw listener. canvas() divides it into cells, so the pages
     * get real cell sizes only after that listener has run.
     */
    int playWidth = 0;
    int playHight = 0;
    /**
     * 1 while a pinch begun in ACTION_POINTER_DOWN may still switch the split count, -1 otherwise.
     */
    int mode = -1;

    int row = 0;
    /** 根据实际摄像头个数决定 */
    public int total = 0;
    public boolean fragmentIsStop = false;
    /**
     * Set true on any pager scroll-state change and false once a page is selected.
     */
    boolean isScroll = false;

    /**
     * Bound to the looper of the thread that builds the view, so the polling thread's messages
     * update the canvases on that thread. arg1 is the slot and arg2 its state.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == STATE) {
                // Drops messages for slots that no longer exist after the arrays were rebuilt
                // smaller.
                if (msg.arg1 >= canvas.length) {
                    return;
                }
                /**
                 * ======================================= 该处用来更新UI状态
                 */
                if (msg.arg2 != CONNECTTING) {
                    if (msg.arg2 == STOP||msg.arg2==READY) {
                        canvas[msg.arg1].setBtnAddVisible(true);
                    } else {
                        canvas[msg.arg1].setBtnAddVisible(false);
                    }
                }
                // A playing slot shows an empty label plus its frame rate, for example " 25" when
                // the rate text is 25; other states show their text followed by a space.
                canvas[msg.arg1].setState(showState(msg.arg2)
                        + " "
                        + ((msg.arg2 == PLAYING) ? canvas[msg.arg1]
                        .getPlayFrameRate() : ""));
                // Only the selected slot's state is forwarded, so the listener always describes
                // canvas[index].
                if (index == msg.arg1) {
                    sendSateMessage(msg.arg1, msg.arg2);
                }
            }
        }
    };

    /**
     * Both constructors register ViewOnPageListener, so every page selection drives the play and
     * stop logic.
     */
    public PlayLayout(Context context) {
        super(context);
         setOnPageChangeListener(new ViewOnPageListener());
    }

    public PlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
         setOnPageChangeListener(new ViewOnPageListener());
    }

    public int getOnePageNums() {
        return onePageNums;
    }

    public ChannelTouchListener getChannelTouchListener() {
        return channelTouchListener;
    }

    public void setChannelTouchListener(
            ChannelTouchListener channelTouchListener) {
        this.channelTouchListener = channelTouchListener;
    }

    public void setOnSelectNumListener(OnSelectNumListener selectNumListener) {
        this.selectNumListener = selectNumListener;
    }

    public Handler getRefreshListhandler() {
        return refreshListhandler;
    }

    public PageIndicatorView getPageIndicatorView() {
        return pageIndicatorView;
    }

    public void setPageIndicatorView(PageIndicatorView pageIndicatorView) {
        this.pageIndicatorView = pageIndicatorView;
    }

    public void setRefreshListhandler(Handler refreshListhandler) {
        this.refreshListhandler = refreshListhandler;
    }

    /**
     * Needs con, which initeData sets. Codes without a branch of their own fall through to the
     * connect-failure text, and 7 reuses the stop text.
     */
    String showState(int state) {
        String text = "";
        if (state == CONNECTTING) {
            text = con.getString(R.string.connecting);
        } else if (state == PLAYING) {
            text = "";
        } else if (state == CONNECTTING_FAIL) {
            text = con.getString(R.string.connect_fail);
        } else if(state==STOP){
            text = con.getString(R.string.stop);
        }else if(state==NPC_D_MPI_MON_ERROR_USERPWD_ERROR){
            text = con.getString(R.string.passworderro);
        }else if(state==NPC_D_MPI_MON_ERROR_USERID_ERROR){
            text = con.getString(R.string.usererro);
        }else if(state==NPC_D_MPI_MON_ERROR_REJECT_ACCESS){
            text = con.getString(R.string.NPC_D_MPI_MON_ERROR_REJECT_ACCESS);
        }else if(state==READY){
            text = con.getString(R.string.ready);
        }else if(state==10){
            text = con.getString(R.string.buffering);
        }else if(state==7)
        {
            text = con.getString(R.string.stop);
        }else {
            text = con.getString(R.string.connect_fail);
        }
        return text;
    }

    /**
     * Plays the eligible slots on the current page and stops played slots on other pages. For
     * example, with 4 per page and currentPage 1, only slots 4 to 7 may start.
     */
    public void resume() {
        for (int i = 0; i < canvas.length; i++) {
            if (i < total) {
                if (i >= currentPage * onePageNums
                        && i < (currentPage * onePageNums + onePageNums	)) {
                    // A slot starts only if it is not already played, not buffering (10),
                    // prepared, and its tempbCleanLastView is not set.
                    if (!canvas[i].isPlayed()&&canvas[i].getState()!=10&& canvas[i].isPrepared()&&!canvas[i].tempbCleanLastView) {
                        iPlayFlowState[i]=PlayLayout.CONNECTTING;
                        canvas[i].Play();
                    }
                } else if(canvas[i].isPlayed()){
                    try {
                        canvas[i].SetbCleanLastView(false);
                        canvas[i].Stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Needs a non-null stateChangeListener; it pushes the slot's state, frame rate, name, split
     * count and its talk, playing, record, audio and stream flags.
     */
    public void sendSateMessage(int index, int state) {
        // 主要用于向fragment传递消息的。
        Log.i("handleMessage", index + "画面" + canvas[index].Name + "状态是：" + state);
        stateChangeListener.stateChange(index, state,
                (state == PlayLayout.PLAYING) ? canvas[index].getPlayFrameRate()
                        : "", canvas[index].Name, onePageNums);
        stateChangeListener.isTalk(index, canvas[index].IsPPt());
        stateChangeListener.isPlaying(index, (state == PlayLayout.PLAYING));
        stateChangeListener
                .isRecord(index, canvas[index].getVideoRecordState());
        stateChangeListener.isAudio(index, canvas[index].IsAudio());
        stateChangeListener.isMainStream(index, canvas[index].stream);
    }

    public void setPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * Loads the node into the selected slot only; it does not start playback.
     */
    public void initeData(final PlayNode node) {
        canvas[index].Prepare(node.getName(), node.getConnParams(), node.getRoute(), true,node,snapCallBack);
    }

    /**
     * StopAll runs on a worker thread; this Handler is created on the calling thread, so the node
     * is prepared and the listener called back on that thread only after every slot has stopped.
     */
    public void initeAlarmNode(final PlayNode node,final StopLisenter stopLisenter) {
        StopAll(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                canvas[index].Prepare(node.getName(), node.getConnParams(), node.getRoute(), true,node,snapCallBack);
                stopLisenter.complete(null);
                super.handleMessage(msg);
            }
        });
    }
    /**
     * Rebuilds the whole layout, but only after the background StopAll has stopped every prepared
     * slot.
     */
    public void initeData(final Activity con,final List<PlayNode> nodeList,final boolean isScreenScale,final StopLisenter stopLisenter)
    {
        StopAll(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                initeData(con, nodeList,isScreenScale);
                stopLisenter.complete(null);
                super.handleMessage(msg);
            }
        });
    }

    /**
     * 初始化数据
     * @param con
     * @param nodeList
     */
    public void initeData(final Activity con, final List<PlayNode> nodeList,final boolean isScreenScale) {
        // Sets con and app, which showState, the polling thread and new canvases all rely on.
        this.isScreenScale=isScreenScale;
        this.con = con;
        app=con.getApplication();
        if (nodeList == null) {
            Log.i("initeData","nodeList 为空");
            // A null list finishes the Activity instead of building an empty grid.
            con.finish();
            return;
        }
        this.nodeList = nodeList;
        total = nodeList.size();
        // One node forces one slot per page. No nodes gives 16 empty slots. With 6 nodes at 4 per
        // page, pageNums = (6-1)/4+1 = 2, so 8 slots exist.
        if (total==1) {
            onePageNums=1;
        }else if (total == 0) {
            total = ROW_TOTAL_16;
        }
        pageNums = (total - 1) / onePageNums + 1;
        currentPage = 0;
        index = 0;
        contentViews = new RelativeLayout[pageNums];
        canvas = new VideoCanvas[pageNums * onePageNums];
        iPlayFlowState=new int[pageNums * onePageNums];
        reconnectTime=new long[pageNums * onePageNums];
        // Every slot gets a fresh canvas whose add button selects that slot, including slots with
        // no node.
        for (int i=0;i<pageNums * onePageNums;i++) {
            canvas[i]=new VideoCanvas(0, 0, con,isScreenScale);
            canvas[i].setRefreshListhandler(refreshListhandler);
            canvas[i].btnAdd.setOnClickListener(new AddOnClick(i));
        }
        for (int i = 0; i < nodeList.size(); i++) {
            PlayNode node = nodeList.get(i);
            // A null node leaves its slot unprepared, so play and reconnect skip it.
            if (node == null) {continue;}
            canvas[i].Prepare(node.getName(), node.getConnParams(), node.getRoute(), true, node,snapCallBack);
        }
        // initeCanvas calls setLand, whose pre-draw listener builds the pages again with real
        // sizes once the view is measured.
        initeCanvas(total);
        initeViewPagerContents(false);
    }

    /**
     * Resizes the three parallel arrays to onePageNums*pageNums, keeping each existing slot's
     * canvas, state and timer. It then builds one RelativeLayout per page and installs a new
     * adapter.
     */
    private void initeViewPagerContents(boolean isPlay) {
        // Detaches every canvas view from its old page before canvas() adds it to a new one.
        if(contentViews!=null){
            for (int i = 0; i < contentViews.length; i++) {
                if(contentViews[i]==null)continue;
                contentViews[i].removeAllViews();
            }
        }
        VideoCanvas []newcanvas=new VideoCanvas[onePageNums * pageNums];
        int []newstate=new int[pageNums * onePageNums];
        long []newreconnecttime=new long[pageNums * onePageNums];
        // Slots within the old length keep their entries; extra slots start at state 0 and timer
        // 0, and slots beyond the new length are dropped.
        for (int i = 0; i < newcanvas.length; i++) {
            if (i<canvas.length) {
                newcanvas[i]= canvas[i];
                newstate[i] = iPlayFlowState[i];
                newreconnecttime[i] = reconnectTime[i];
            } else {
                newcanvas[i] = new VideoCanvas(0, 0, con, isScreenScale);
                newstate[i] = 0;
                newreconnecttime[i] = 0;

                newcanvas[i].btnAdd.setOnClickListener(new AddOnClick(i));
            }
        }

         iPlayFlowState=newstate;
         reconnectTime=newreconnecttime;
         canvas=newcanvas;

        // A page layout is built when i reaches the first slot of that page, for example slots 0,
        // 4 and 8 at 4 per page.
        for (int i = 0; i < canvas.length; i++) {
            int page=i/onePageNums;
            if (i%onePageNums==0)
            {
                RelativeLayout content = new RelativeLayout(con);
                canvas(content, page, onePageNums);
                content.setOnTouchListener(new ParentViewListener());
                contentViews[page] = content;
            }
        }
        playViewPagerAdapter = new PlayViewPagerAdapter(contentViews);
        setAdapter(playViewPagerAdapter);
        // The page is derived from the selected slot: index 5 at 4 per page gives page 1.
        currentPage = index / onePageNums;
        // With isPlay, the visible slots start only after the new pages exist, and played slots on
        // other pages are stopped.
        if (isPlay) {//如果进入后是自动播放（适用于切换分屏模式时），防止有的还未加载上就播放了
            for (int i = 0; i < canvas.length; i++) {
                if (i < total) {
                    if (i >= currentPage * onePageNums
                            && i < (currentPage * onePageNums + onePageNums)) {
                        if (!canvas[i].isPlayed() &&canvas[i].getState()!=10&& canvas[i].isPrepared() && !canvas[i].tempbCleanLastView) {
                            iPlayFlowState[i]=PlayLayout.CONNECTTING;
                            canvas[i].Play();
                        }
                    } else if (canvas[i].isPlayed()) {
                        try {
                            canvas[i].SetbCleanLastView(false);
                            canvas[i].Stop();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        setCurrentItem(currentPage);
        if (pageIndicatorView != null) {
            pageIndicatorView.setData(currentPage, pageNums);
        }
    }

    /**
     * 设置分屏个数
     *
     * @param onePageNum
     */
    public void setOnePageNum(int onePageNum) {
        // The selected canvas's zoom is reset even when the count does not change.
        int temp = index;
        canvas[temp].deal.resetImageAndMatrix();
        if (onePageNum == onePageNums)return;
        isSinglePlayView = false;
        if (selectNumListener != null) {
            selectNumListener.setSelectPage(onePageNum);
        }
        onePageNums = onePageNum;
        // Page count comes from total: 6 slots at 9 per page gives (6-1)/9+1 = 1 page, so the
        // array becomes 9 slots.
        pageNums = (total - 1) / onePageNums + 1;
        isShowPtz=false;
        // Changing the split hides the PTZ controls.
        stateChangeListener.showControlBtn(temp, isShowPtz);
        for (int i = 0; i < contentViews.length; i++) {
            contentViews[i].removeAllViews();
        }
        contentViews = new RelativeLayout[pageNums];
        initeViewPagerContents(true);
        // Keeps the selection on a real slot: index 7 with total 6 becomes 5.
        if(temp>total-1)temp=total-1;
        index=temp;
        selectCanvas(temp);
    }

    /**
     * 设置单屏播放
     *
     * @param selectIndex
     *            要单屏显示的画面索引
     */
    public void setOnePageOneNum(int selectIndex) {
        // Going to one slot per page multiplies pageNums by the old count, so the array length
        // stays the same (2 pages of 4 become 8 pages of 1) and no slot loses its state.
        isSinglePlayView = true;
        preOnePageNums=onePageNums;
        onePageNums=1;
        pageNums=pageNums*preOnePageNums;
        // index is set before the rebuild, so initeViewPagerContents makes currentPage equal the
        // chosen slot.
        index=selectIndex;
        for (int i = 0; i < contentViews.length; i++) {
            contentViews[i].removeAllViews();
        }
        contentViews = new RelativeLayout[pageNums];
        initeViewPagerContents(true);
       
        Log.d("setOnePageOneNum", "canvas length="+ canvas.length
                + ",onePageNums=" + onePageNums + ",pageNums=" + pageNums
                + ",currentPage=" + currentPage+",index="+index);
        selectCanvas(selectIndex);
    }

    /**
     * Runs on the polling thread for each visible slot with the state just read.
     */
    private void reconnet(int index, int state) {
        if(index>=this.iPlayFlowState.length)return;
        // Slots stopped on purpose are never retried.
        if(iPlayFlowState[index]==PlayLayout.STOP)return;
        // Credential errors are stored and return early, so they never start the retry timer.
        if (state==PlayLayout.NPC_D_MPI_MON_ERROR_USERID_ERROR||state==PlayLayout.NPC_D_MPI_MON_ERROR_USERPWD_ERROR) {//用户名和密码错误
            iPlayFlowState[index]=state;
            return;
        }
        // A slot marked RECONNECT by StopRunable is restarted on the handler's thread without
        // waiting for the timer.
        if(iPlayFlowState[index]==RECONNECT){
            Log.e("playState", "重连设备44444."	);
            handler.post(new PlayRunnble(index));
        }
        long current = System.currentTimeMillis();
        // Any negative state or CONNECTTING_FAIL starts the timer, but only if it is not already
        // running. A failure first seen at 1000 ms is retried on the first poll after 7000 ms.
        if (state<0 || state == CONNECTTING_FAIL) {
            if (reconnectTime[index] == 0) {
                reconnectTime[index] = current;
            }
        }
        // 连接失败超过6秒后重连
        if ((current - reconnectTime[index]) > 6*1000 && reconnectTime[index]!=0) {
            reconnectTime[index] = 0;
            handler.post(new PlayRunnble(index));
            Log.e("playState", "连接失败，重连设备1111111111."	);
            iPlayFlowState[index]= CONNECTTING;
        }
    }

    public boolean isLand() {
        return isLand;
    }

    private ViewTreeObserver.OnPreDrawListener preDrawListener;

    /**
     * Stores the orientation and re-registers the pre-draw listener that sizes the view and
     * rebuilds the pages.
     */
    public void setLand(boolean isLand) {
        this.isLand = isLand;
        playHight=0;
        playWidth=0;
        // Each call replaces the listener an earlier call added. Clearing playWidth and playHight
        // forces one re-layout. After that, the measured width equals the stored screen width and
        // the check stays false until the size changes.
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        getViewTreeObserver().addOnPreDrawListener(preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                int ch = getMeasuredHeight();
                int cw = getMeasuredWidth();
                // Resizing happens only when both the measured width and height differ from the
                // stored ones.
                if (cw!=playWidth&&playHight!=ch) {
                    WindowManager wm = ((WindowManager)con.getSystemService(Context.WINDOW_SERVICE));
                    // The 5 px margin sets the width. A 1080 px wide portrait screen gives
                    // playWidth 1075 and a height of 1075*9/10 = 967; landscape uses the full
                    // screen height.
                    int screenwidth = wm.getDefaultDisplay().getWidth()-5;
                    int height = wm.getDefaultDisplay().getHeight();
                    playWidth=screenwidth;
                    Log.w("setLand","isLand 播放:"+PlayLayout.this.isLand+",getMeasuredHeight="+ch+",getMeasuredWidth="+cw+",screenwidth="+screenwidth+",height="+height);
                    // The cast requires the view to sit in a FrameLayout parent.
                    android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) getLayoutParams();
                    if (PlayLayout.this.isLand) {
                        params.height = height;
                        playHight = params.height;
                    } else {
                        params.height = playWidth * 9 / 10;
                        playHight = params.height;
                    }
                    params.width =playWidth;
                    params.gravity = Gravity.CENTER_VERTICAL;

                    setLayoutParams(params);
                    playWidth = screenwidth;
                    // The pages are rebuilt with the new cell sizes and the selection highlight
                    // restored.
                    initeViewPagerContents(false);
                    selectCanvas(index);
                }
                return true;
            }
        });
    }

    public int gettotal() {
        return total;
    }

    public void settotal(int total) {
        this.total = total;
    }

    public boolean isRun() {
        return isRun;
    }

    public void setRun(boolean isRun) {
        this.isRun = isRun;
    }

    public void stopRun() {
        stop(index);
    }

    /**
     * Only prepared slots are released.
     */
    public void release() {
        for (int i = 0; i < canvas.length; i++) {
            if (canvas[i].isPrepared()) {
                canvas[i].release();
            }
        }
    }

    /**
     * PTZ commands go to the selected slot's player only while it is playing.
     */
    public void setPTZ(int mode, int value) {
        if (canvas[index].isPlayed()) {
            canvas[index].player.SetPtz(mode, value);
        }

    }

    /**
     * Restarts the visible page's slots below total: each one stops, and its completion callback
     * starts playback again.
     */
    public void playCurrentPage() {
        for (int i = currentPage * onePageNums; i < currentPage * onePageNums + onePageNums; i++) {
            if ((i) < total ) {
                if (canvas[i].isPrepared()) {
                    canvas[i]
                            .Stop(new CurrentStop(i));
                }
            }
        }
    }

    /**
     * Unprepared slots are ignored, since play(int) does not check.
     */
    public void play() {
        if (canvas[index].isPrepared()) {
            play(index);
        }
    }

    public void ReconnectIndex() {
        if (canvas[index].isPrepared()) {
            canvas[index].ReconnectClear();
        }
    }

    /**
     * Clears the slot's stop mark and retry timer before playing, and makes sure the polling
     * thread is running.
     */
    public void play(int index) {
        canvas[index].SetbCleanLastView(false);
        iPlayFlowState[index]= CONNECTTING;
        reconnectTime[index] = 0;
        canvas[index].Play();
        startGetState();
    }

    /**
     * isRun allows only one polling thread; clearing it through stopDelayed(true, ...) or
     * setRun(false) ends the loop after its current pass.
     */
    public void startGetState() {
        if (isRun) {
            return;
        }
        isRun = true;
        new Thread() {
            @Override
            public void run() {
                try {
                    synchronized (canvas) {
                        while (isRun) {
                            // While ApplicationUtils.netState(app) is false, the thread waits 500
                            // ms at a time without polling.
                            if (!ApplicationUtils.netState(app) || canvas == null) {
                                Thread.sleep(500);
                                continue;
                            }
                            // A pass covers only the current page. It waits 500 ms per slot in
                            // single view and 100 ms per slot for every other split, so a 4-slot
                            // page takes about 400 ms.
                            int min = (currentPage * onePageNums);
                            for (int i = min; i < min + onePageNums; i++) {
                                if (onePageNums == 1) {
                                    Thread.sleep(500);
                                } else if (onePageNums == 4) {
                                    Thread.sleep(100);
                                } else {
                                    Thread.sleep(100);
                                }
                                // The scan stops at a null slot or at an index past both the array
                                // and total.
                                if ((i >= canvas.length && i >= total)
                                        ||canvas[i] == null)break;
                                int state = canvas[i].getState();
                                // The reconnect decision runs on this thread; the UI change is
                                // handed to the handler.
                                reconnet(i, state);
                                Message message = new Message();
                                message.what = STATE;
                                message.arg1 = i;
                                message.arg2 = state;
                                 handler.sendMessage(message);
                            }
                        }
                    }
                } catch (InterruptedException e) {

                    e.printStackTrace();
                }
            }

        }.start();
    }

    /**
     * Toggles the selected slot. A slot that is neither STOP nor READY is stopped and marked STOP
     * so polling will not reconnect it, and false is returned; otherwise it is played and true is
     * returned.
     */
    public boolean playAndStop() {
        if (canvas[index].getState() != STOP && canvas[index].getState() != READY) {
            try {
                iPlayFlowState[index]=PlayLayout.STOP;
                canvas[index].Stop();
                canvas[index].SetbCleanLastView(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        } else {
            play(index);
            if (selectNumListener != null) {
                selectNumListener.defualtstate();
            }
            return true;
        }
    }
    /**
     * Plays the current page's slots below total, then clears the SetbCleanLastView flag on every
     * slot.
     */
    public void PlayAll(){
        for (int i = 0; i < canvas.length; i++) {
            if (i>=currentPage * onePageNums
                    &&i < (currentPage * onePageNums + onePageNums)
                    && i< total) {
                iPlayFlowState[i]=CONNECTTING;
                canvas[i].Play();
            }
            canvas[i].SetbCleanLastView(false);
        }
    }
    /**
     * Stops every prepared slot on a worker thread and then sends an empty message to the given
     * handler, so callers run follow-up work only after all stops.
     */
    public void StopAll(final Handler handler){
        new Thread(){
            @Override
            public void run() {
                for (int i = 0; i < canvas.length; i++) {
                    if (canvas[i].isPrepared()) {
                        try {
                            iPlayFlowState[i]=STOP;
                            canvas[i].SetbCleanLastView(true);
                            canvas[i].stop();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    /**
     * Runs on the caller's thread. The empty message it sends to handler has what 0 (STATE) with
     * slot 0 and state 0, so slot 0 is shown as READY.
     */
    public void StopAll(){
        for (int i = 0; i < canvas.length; i++) {
            if (canvas[i].isPrepared()) {
                try {
                    iPlayFlowState[i]=STOP;
                    canvas[i].SetbCleanLastView(true);
                    canvas[i].Stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        handler.sendEmptyMessage(0);
    }
    /**
     * Does nothing for an unprepared slot and shows a toast when the slot is not playing.
     */
    public void snap() throws Exception {
        if (canvas[index].isPrepared()) {
            if (canvas[index].isPlayed()) {
                canvas[index].setSnap();
            } else {
                Toast.makeText(con, R.string.only_play_snap,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Reports a non-playing slot through onFail with the string resource id instead of a toast.
     */
    public void snap(MediaCreateSucceedListener lisenter) throws Exception {
        if (canvas[index].isPrepared()) {
            if (canvas[index].isPlayed()) {
                canvas[index].setSnap(canvas[index].imageDir,lisenter);
            } else {
                lisenter.onFail(R.string.only_play_snap);
            }
        }
    }

    /**
     * Returns true only when recording was toggled on a playing slot.
     */
    public boolean record() throws Exception {
        if (canvas[index].isPrepared()) {
            if (canvas[index].isPlayed()) {
                canvas[index].setVideo();
                return true;
            } else {
                Show.toast( con, R.string.only_play_record);
            }
        }
        return false;
    }

    /**
     * The STOP mark and the listener update happen at once on the caller's thread, while the
     * canvas stops on a worker thread, so the reported state can come before the stop ends.
     */
    public void stop(int i) {
        iPlayFlowState[i]=PlayLayout.STOP;
        final int j = i;
        new Thread() {
            @Override
            public void run() {
                if (canvas[j].isPrepared()) {
                    try {
                        Log.e("Stop()", "Stop()---->");
                        canvas[j].Stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
        sendSateMessage(j, iPlayFlowState[j]);
    }

    /**
     * Arrays always cover whole pages, so every index on the current page is within canvas.
     */
    public void RefreshAll() {
        for (int i = (currentPage * onePageNums); i < (currentPage * onePageNums + onePageNums); i++) {
            RefreshChannel(i);
        }
    }

    /**
     * Slots still connecting are skipped; the others are stopped and replayed, which also clears
     * their retry timer.
     */
    public void RefreshChannel(int channel) {
        if (canvas[channel].isPrepared()
                && canvas[channel].getState() != CONNECTTING) {
            try {
                if (canvas[channel].isPrepared()) {
                    canvas[channel].stop();
                    play(channel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the listed counts set row and total, and 1 also sets single view; any other value
     * leaves both unchanged.
     */
    public void initeCanvas(int i) {
        viewsNum = i;
        switch (i) {
            case ROW_TOTAL_1:
                row = 1;
                total = 1;
                isSinglePlayView=true;
                break;
            case ROW_TOTAL_4:
                row = 2;
                total = 4;
                break;
            case ROW_TOTAL_9:
                row = 3;
                total = 9;
                break;
            case ROW_TOTAL_16:
                row = 4;
                total = 16;
                break;
            case ROW_TOTAL_8:
                row = 2;
                total = 8;
                break;
            case ROW_TOTAL_12:
                row = 3;
                total = 12;
                break;
        }
        // Re-registers the sizing listener so the pages are rebuilt at the next draw, and cancels
        // any pending delayed stop.
        setLand(isLand);
        stopDelayed(false, 0);
    }

    /**
     *设置播放器延迟停止
     * @param isStop false:解除延迟停止标志
     *               true：设置延迟停止
     * @param time 延迟停止时间
     */
    public void stopDelayed(boolean isStop,int time) {
        // A stop request halts polling at once and runs StopRunable after time ms; a false request
        // cancels it but does not restart polling.
        fragmentIsStop = isStop;// 设置停止标志并取消之前注册的延迟停止
        stopHandler.removeCallbacks(stopRunble);
        if (isStop) {
            isRun = false; // 停止获取状态
            stopHandler.postDelayed(stopRunble, time);
        }
    }

    /**
     * 按画面个数初始化画布
     */
    public void playCanvas(int i) {
        initeCanvas(i);
    }

    /**
     * 根据分屏模式来画画布
     *
     * @param layout
     * @param page
     * @param onePageNum
     */
    public void canvas(RelativeLayout layout, int page, int onePageNum) {
        int realheight = 0;
        int w = playWidth;
        int h = playHight;
        int row = 0;
        int rtotal = 0;
        int x = 0, y = 0;
        int realWidth=0;
        if (isLand ) {
            row = (int) Math.sqrt(onePageNum);
            rtotal = row;
            realheight = h / row;
            realWidth = w/ row;
            Log.d("hmaaaa", "land , w:" + w + ",h" + h + ",rows:" + row);
        } else {
            row = (int) Math.sqrt(onePageNum);
            rtotal = row;
            realWidth = w / row;
            realheight= h / row;
            Log.d("hmaaaa", "potrat , w:" + w + ",h" + h + ",rows:" + rtotal);
        }
        for (int i = page * onePageNum; i < (page * onePageNum + onePageNum); i++) {
            if(i>=canvas.length)break;
            if (canvas[i] == null)
                break;
            layout.addView( layout(canvas[i], x * realWidth, y * realheight,
                    realWidth, realheight).getView());
            x++;
            // Wrapping by global slot index matches the page layout because each page starts at a
            // multiple of row when the count is a square.
            if (i % rtotal == rtotal - 1) {
                y++;
                x = 0;
            }
        }

    }

    /**
     * Stores the cell rectangle in ci, which getCanvasIndex uses for hit testing.
     */
    private VideoCanvas layout(VideoCanvas canvas, int x, int y, int w, int h) {
        canvas.setPosition(x, y);
        canvas.setSize(w, h);
        CanvasInfo ci = canvas.ci;
        ci.left = x;
        ci.right = x + w;
        ci.top = y;
        ci.bottom = y + h;
        return canvas;
    }

    /**
     * get canvas Index
     *
     * @return -1 if no canvas of the current page contains the point,
     *         otherwise the canvas's index
     */
    public int getCanvasIndex(float x, float y) {
        // Edges are inclusive, so a point on a shared border goes to the lower slot index.
        Log.d("VideoCanvas", "currentPage:" + currentPage + ",pageNums:"
                + pageNums + ",currentPage * pageNums="
                + ((currentPage * pageNums + onePageNums)));
        for (int i = 0; i < canvas.length; i++) {
            if (i >= (currentPage * onePageNums)
                    && i < (currentPage * onePageNums + onePageNums)) {
                CanvasInfo ci = canvas[i].ci;
                if (x >= ci.left && x <= ci.right && y >= ci.top
                        && y <= ci.bottom) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Determine the distance between the first two fingers
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public ShowStopLayoutListener getShowListener() {
        return showListener;
    }

    public void setShowListener(ShowStopLayoutListener showListener) {
        this.showListener = showListener;
    }

    public StateChangeListener getStateChangeListener() {
        return stateChangeListener;
    }

    public void setStateChangeListener(StateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    public void setSelectChangeListener(SelectChangeListener scl) {
        this.selectChangeListener = scl;
    }

    /**
     * The listener hears only real changes, but the highlight is always reset and the chosen view
     * brought to the front. currentPage is taken from the pager's current item.
     */
    public void selectCanvas(int canvassSelectIndex) {
        if (this.index != canvassSelectIndex) {
            this.index = canvassSelectIndex;
            if (selectChangeListener != null) {
                selectChangeListener.onSelectChange(canvassSelectIndex);
            }
        }
        currentPage = getCurrentItem();
        ResetCanvasBackground();
        canvas[canvassSelectIndex].setHightLight(true);
        canvas[canvassSelectIndex].getView().bringToFront();
    }

    public void ResetCanvasBackground() {
        for (int i = 0; i < canvas.length; i++) {
            if (canvas[i] == null) {
                continue;
            }
            canvas[i].setHightLight(false);
        }
    }

    /**
     * isDoubleClick
     *
     * @param touchIndex
     * @return
     */
    public boolean isDoubleClick(int touchIndex,int pageNum) {
        // Only taps on the already selected slot count. A first tap sets count to 1 and posts the
        // reset, so a second tap at 150 ms returns true while one after 200 ms starts counting
        // again.
        if (count == 0 && this.index == touchIndex) {
            count++;
            fTime = System.currentTimeMillis();
            clickHandler.postDelayed(this, 200);
        } else if (count == 1 && this.index == touchIndex) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - fTime < 500) {
                Log.i("count", "click~~~~~~!!!" + "count is " + count);
                return true;
            } else {
                count = 0;
            }
        }
        return false;
    }

    @Override
    public void run() {
        // 200ms后重置点击计数
        count = 0;
    }

    /**
     * Maps a state code to display text, defaulting to the stop text. PLAYING also maps to the
     * stop text, and CONNECTTING to an empty string.
     */
    public static String GetDescription(Context con, int state) {
        String str = con.getString(R.string.stop);
        switch (state) {
            case -9: {
                str = con.getString(R.string.net_error);
                break;
            }
            case -10:// 没有数据
                str = con.getString(R.string.no_data);
                break;
            case -11: {
                str = con.getString(R.string.exception_error);
                break;
            }

            case -13:
            {// 达到最大路数
                str = con.getString(R.string.max_channel);
                break;
            }
            case -12:
            {
                str = con.getString(R.string.unsupport_device);
                break;
            }

            default:
                switch (state) {
                    case READY:// 0
                        str = con.getString(R.string.ready);
                        break;
                    case CONNECTTING:// 1
                        str = "";
                        break;
                    case PLAYING:// 2
                        str = con.getString(R.string.stop);
                        break;
                    case PlayLayout.CONNECTTING_FAIL:
                        str = con.getString(R.string.connect_fail);
                        break;
                    default:
                        break;
                }
                break;
        }
        return str;
    }

    public void setScreenScale(boolean isScreenScale){
        canvas[index].setScreenScale(isScreenScale);
    }

    /**
     * Toggles audio on the selected slot and turns it off on all others, so at most one slot plays
     * sound.
     */
    public void setAudio() {
        for (int i = 0; i < canvas.length; i++) {
            if (index != i) {
                canvas[i].setIsAudio(false);
            } else {
                if (canvas[i].IsAudio()) {
                    canvas[i].setIsAudio(false);
                } else {
                    canvas[i].setIsAudio(true);
                }
            }
        }
    }

    /**
     * Sets the selected slot's audio and turns it off on all others.
     */
    public void setIsAudio(boolean isAudio) {
        for (int i = 0; i < canvas.length; i++) {
            if (index != i) {
                canvas[i].setIsAudio(false);
            } else {
                canvas[i].setIsAudio(isAudio);
            }
        }
    }

    /**
     * Reads the player's voice-pause flag, reporting false for an unprepared slot.
     */
    public boolean getAudio() {
        if (canvas[index].isPrepared()) {
            return !(canvas[index].player.GetIsVoicePause());
        }
        return false;
    }

    /**
     * Toggles talk on the selected slot and switches it off everywhere else.
     */
    public void setPPT() {
        for (int i = 0; i < canvas.length; i++) {
            if (index != i) {
                canvas[i].setPPT(false);
            } else {
                if (canvas[i].IsPPt()) {
                    canvas[i].setPPT(false);
                } else {
                    canvas[i].setPPT(true);
                }
            }
        }
    }

    /**
     * 设置对讲状态
     *
     * @param flag
     */
    public void setPPT(boolean flag) {
        if (canvas[index].isPrepared()) {
            canvas[index].setPPT(flag);
        }
    }

    public boolean isPPT() {
        return canvas[index].IsPPt();
    }

    public boolean isPrepared() {
        return canvas[index].isPrepared();
    }

    public boolean isPlayed() {
        return canvas[index].isPlayed();
    }

    /**
     * 0是音频播放流速， 1是视频播放流速
     *
     * @return
     */
    public int[] getPlayRate() {
        // Returns null unless the selected slot is prepared and playing.
        if (canvas[index].isPrepared() && canvas[index].isPlayed()) {
            return canvas[index].getPlayRate();
        }
        return null;
    }

    public long getDataCount() {
        return canvas[index].getDatacount();
    }

    /**
     * State 6 resumes through playBack; PLAYING pauses; any other state does nothing.
     */
    public void playBackPlayAndPause() {
        if (canvas[index].getState() == 6) {// 暂停
            if (canvas[index].isPrepared()) {
                playBack(index);
            }
        } else if (canvas[index].getState() == PLAYING) {
            try {
                canvas[index].pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * playBack
     *
     * @param selectIndex
     */
    public void playBack(int selectIndex) {
        // A paused slot resumes. Otherwise playback starts fresh, using the canvas's own state and
        // timer fields rather than this layout's arrays.
        if (canvas[selectIndex].getState() == 6) {// 暂停
            canvas[selectIndex].Resume();
        } else {
            canvas[selectIndex].SetbCleanLastView(false);
            canvas[selectIndex].iPlayFlowState = PlayLayout.CONNECTTING;
            canvas[selectIndex].reconnectTime = System.currentTimeMillis();
            canvas[selectIndex].PlayBack();
        }
    }

    /**
     * 获取流状态
     * 因为有子、主码流的区分
     */
    public int getStreamType() {
        // Falls back to 1 when the selected slot has no canvas.
        if (canvas[index] != null) {
            return canvas[index].getStreamType();
        }
        return 1;
    }

    public void setMediaStreamType(int mediaStreamType) {
        if (canvas[index] != null) {
            // The zoom is reset before the stream type changes.
            canvas[index].deal.resetImageAndMatrix();
            canvas[index].setMediaStreamType(mediaStreamType);
        }
    }

    public List<PlayNode> getCurrentNodeList() {
        return nodeList;
    }

    public PlayNode getCurrentNode() {
        return canvas[index].playNode;
    }

    public void setSnapCallListner(SnapCallBack callListner){
        this.snapCallBack=callListner;
    }

    public long getCurrentCamrea() {
        return canvas[index].player.getCamreaHandler();
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public TouchListener getTouchListener() {
        return touchListener;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Fields are joined with hyphens and no zero padding, so a one-digit month or day stays one
     * digit.
     */
    public String TDateTimeToData(TDateTime seekTime) {
        return seekTime.iYear + "-" + seekTime.iMonth + "-" + seekTime.iDay;
    }
    /**
     * Restarts playback of the slot from startTime: a playing slot is stopped first, and an empty
     * array returns at once.
     */
    public synchronized void BackReconnect(int index,TDateTime startTime) {
        if (canvas.length==0) {
            return;
        }
        if (canvas[index].isPrepared()) {
            canvas[index].tempbCleanLastView=false;
            if(canvas[index].isPlayed())
                canvas[index].stop();
            canvas[index].iPlayFlowState=PlayLayout.CONNECTTING;
            canvas[index].reconnectTime=0;
            canvas[index].startTime=startTime;
            canvas[index].PlaybackReconnect();
        }
    }

    /**
     * pageChange receives the first slot index of the newly selected page.
     */
    public interface PageChangeListener {
        public void pageChange(int index);
    }
    /**
     * setSelectPage is told the new split count before the pages are rebuilt; defualtstate is
     * called after playAndStop starts playback.
     */
    public interface OnSelectNumListener{
        public void defualtstate();
        public void setSelectPage(int onePageNum);
    }
    /**
     * Called on every ACTION_DOWN on a page, before hit testing.
     */
    public interface TouchListener {
        public void onTouch();
    }
    /**
     * Passed to each Prepare call, so it must be set before initeData to reach the slots.
     */
    public interface SnapCallBack{
        public void SnapCallBack(long hd, UserImgCompareInfo userImgCompareInfo,String picPath);
    }

    public interface ShowStopLayoutListener {
        public void showStateListener(boolean isShow);
        public void isStop(boolean isStop);

        public void isMoveVisibleListener(boolean isShow);

    }

    /**
     * Each slot's add button selects its own slot.
     */
    class AddOnClick implements View.OnClickListener {
        int index;

        public AddOnClick(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            selectCanvas(index);
        }
    }

    /**
     * Completion may arrive on another thread, so play(index) is posted to the view's UI thread.
     */
    class CurrentStop implements StopLisenter {
        int index;

        public CurrentStop(int index) {
            this.index = index;
        }

        @Override
        public void complete(VideoCanvas video) {
            post(new Runnable() {
                @Override
                public void run() {
                    play(index);
                }
            });
        }

    }

    /**
     * One instance per page. x and y hold the ACTION_DOWN position, and moveDirection is -1 until
     * a drag picks a direction.
     */
    class ParentViewListener implements View.OnTouchListener {
        private float x;
        private float y;
        private byte moveDirection = -1;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (touchListener != null) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchListener.onTouch();
                }
            }
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    x = event.getX();
                    y = event.getY();
                    // A touch outside every cell of the current page is consumed and does nothing
                    // else.
                    int touchIndex = getCanvasIndex(x, y);
                    if (touchIndex == -1)
                        return true;
                    if (channelTouchListener != null) {
                        channelTouchListener.onChannelTouch(touchIndex);
                    }
                    // In single view with the image zoomed, a double tap resets the zoom;
                    // otherwise it toggles between single view and the saved split count.
                    if (isDoubleClick(touchIndex,preOnePageNums)) {
                        if (onePageNums == 1 && canvas[index].deal.isScale()) {
                            canvas[index].deal.resetImageAndMatrix();
                        }else {
                            if (!isSinglePlayView) {
                                setOnePageOneNum(touchIndex);
                                isSinglePlayView=true;
                            }else {
                                isSinglePlayView=false;
                                setOnePageNum(preOnePageNums);
                            }
                        }
                    }
                    // A tap on another slot only selects it; a tap on the selected slot in single
                    // view toggles the PTZ controls.
                    if (index != touchIndex) {
                        selectCanvas(touchIndex);
                        break;
                    }
                    if(onePageNums==1){
                        if (isShowPtz) {
                            isShowPtz=false;
                        }else {
                            isShowPtz=true;
                        }
                        stateChangeListener.showControlBtn(index,isShowPtz);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // A drag sends one PTZ move in the recorded direction at speed 3, then stops
                    // it (MD_STOP) 1000 ms later.
                    if (moveDirection != -1) {
                        int locations[] = new int[2];
                        getLocationOnScreen(locations);
                        Rect mRect = new Rect(locations[0], locations[1], locations[0] + getWidth(), locations[1] + getHeight());
                        Show.toast( con, mRect, moveDirection, isLand);
                        setPTZ(moveDirection,3);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setPTZ(MD_STOP,0);
                            }
                        }, 1000);
                        moveDirection = -1;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e("actionEvent", "ACTION_MOVE");
                    // When isCanScroll() is false, a drag picks a PTZ direction from the
                    // ACTION_DOWN point. The vertical axis is checked first, and a diagonal is
                    // chosen if the horizontal offset also exceeds the threshold; resetting count
                    // cancels a pending double tap.
                    if (!isCanScroll()) {
                        float cx = event.getX();
                        float cy = event.getY();

                        if (cy - y > OFFSET_VAULE) {
                            count =0;
                            if (cx - x > OFFSET_VAULE) {
                                moveDirection = CORE_DOWN_RIGHT;
                            } else if (x - cx > OFFSET_VAULE) {
                                moveDirection = CORE_DOWN_LEFT;
                            } else {
                                moveDirection = MD_DOWN;
                            }
                        } else if (y - cy > OFFSET_VAULE) {
                            count =0;
                            if (cx - x > OFFSET_VAULE) {
                                moveDirection = CORE_UP_RIGHT;
                            } else if (x - cx > OFFSET_VAULE) {
                                moveDirection = CORE_UP_LEFT;
                            } else {
                                moveDirection = MD_UP;
                            }
                        } else if ((cx - x) > OFFSET_VAULE) {
                            count =0;
                            moveDirection = MD_RIGHT;
                        } else if ((x - cx) > OFFSET_VAULE) {
                            count =0;
                            moveDirection = MD_LEFT;
                        }
                    }else  {// 双指缩放切换分屏模式
                        if (mode == 1) {
                            if (event.getPointerCount() > 1) {
                                newDist = spacing(event);
                                if (newDist > oldDist &&newDist-oldDist>100) {
                                    if (onePageNums == 4) {
                                        setOnePageOneNum(index);
                                    }else if (onePageNums == 16) {
                                        isSinglePlayView=false;
                                        setOnePageNum(9);
                                    }else if (onePageNums==9) {
                                        isSinglePlayView=false;
                                        setOnePageNum(4);
                                    }
                                    mode=-1;
                                } else if (newDist < oldDist&&oldDist-newDist>100) {
                                    if (onePageNums == 4) {
                                        isSinglePlayView=false;
                                        setOnePageNum(9);
                                    }else if (onePageNums == 9) {
                                        isSinglePlayView=false;
                                        setOnePageNum(16);
                                    }
                                    mode=-1;
                                }
                            }
                        }else {
                            mode=-1;
                        }
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (event.getPointerCount() > 1) {
                        int secondTouchIndex = getCanvasIndex(event.getX(1), event.getY(1));
                        // A second finger on the selected slot in single view, while it is
                        // playing, switches the image to matrix scaling so it can be zoomed.
                        if (secondTouchIndex == index) {
                            if (canvas[index].getState() == PlayLayout.PLAYING && onePageNums == 1) {
                                canvas[index].imgVideo
                                        .setScaleType(ImageView.ScaleType.MATRIX);
                            }
                        } else {
                            // Anywhere else the second finger starts the pinch that switches the
                            // split layout, from the current finger distance.
                            oldDist = spacing(event);
                            mode = 1;
                        }
                    }
                    break;
            }
            // Every event also goes to the selected canvas's deal, and a true result resets its
            // zoom.
            if (canvas[index].deal.set(canvas[index].imgVideo, event,PlayLayout.this)) {
                canvas[index].deal.resetImageAndMatrix();
            }
            return true;
        }

    }

    /**
     * Posted to handler by reconnet. It marks the slot connecting and clears its timer before
     * reconnecting, so later polls do not post it again until a new failure is seen.
     */
    class PlayRunnble implements Runnable {
        int index;

        public PlayRunnble(int index) {
            this.index = index;
        }
        @Override
        public void run() {
            Reconnect(index);
        }

        public synchronized void Reconnect(int index) {
            if (canvas[index].isPrepared()) {
                iPlayFlowState[index]=PlayLayout.CONNECTTING;
                reconnectTime[index] = 0;
                canvas[index].Reconnect();
            }
        }
    }

    /**
     * Runs after the delay set in stopDelayed. Each prepared slot is reported as STOP and stopped,
     * and any slot not stopped on purpose is marked RECONNECT so the next polling pass restarts
     * it. An exception also clears isRun.
     */
    class StopRunable implements Runnable {
        @Override
        public void run() {
            for (int i = 0; i < canvas.length; i++) {
                        if (canvas[i].isPrepared()) {
                            try {
                                stateChangeListener.stateChange(i, STOP, "", canvas[i].Name,onePageNums);
                                if(iPlayFlowState[i] != PlayLayout.STOP)
                                iPlayFlowState[i] = PlayLayout.RECONNECT;
                                canvas[i].Stop();
                            } catch (Exception e) {
                                e.printStackTrace();
                                isRun = false;
                            }
                        }
            }

        }
    }



    class ViewOnPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
                // Fires for every scroll-state change, including the return to idle.
                isScroll = true;
        }

        @Override
        public void onPageSelected(int index) {
            // Plays eligible slots on the new page and stops slots elsewhere that are playing or
            // buffering. It then selects the page's first slot: page 2 at 4 per page selects slot
            // 8.
            isScroll = false;
            currentPage = index;
            for (int i = 0; i < canvas.length; i++) {
                        if (i>=currentPage*onePageNums&&i < (currentPage * onePageNums + onePageNums) ) {
                            if (i < total&&!canvas[i].isPlayed()&&canvas[i].isPrepared()){
                                if (!canvas[i].tempbCleanLastView) {
                                    iPlayFlowState[i]= CONNECTTING;
                                    canvas[i].Play();
                                }
                            }
                        } else if (canvas[i].isPlayed() || canvas[i].isBuffing()) {
                            try {
                                canvas[i].SetbCleanLastView(false);
                                canvas[i].Stop();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
            }
            selectCanvas(index * onePageNums);
            if (pageChangeListener != null) {
                pageChangeListener.pageChange(index * onePageNums);
            }
            if (pageIndicatorView != null) {
                pageIndicatorView.setData(currentPage, pageNums);
            }
            // In single view, a page change resets the zoom of the newly selected slot.
            if (onePageNums == 1) {
                canvas[PlayLayout.this.index].deal.resetImageAndMatrix();
            }
        }

    }


}
