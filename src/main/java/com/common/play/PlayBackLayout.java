/*
 * Shows recorded video as a paging grid of playback windows (VideoCanvasPlayBack) on a custom view
 * pager, with onePageNums windows per page drawn onto one RelativeLayout per page. The initeData
 * overloads size the canvas, iPlayFlowState and reconnectTime arrays to pageNums × onePageNums,
 * and initeViewPagerContents builds the pages from them, resuming windows on the visible page and
 * pausing the rest. startGetState runs a background loop that reads each visible window's state,
 * passes it to reconnet to schedule reconnects, and posts it to handler, which updates window
 * labels and tells stateChangeListener about the selected window. Touches select a window, and a
 * double tap or a two-finger spread switches between grid and single view. The seek bar always
 * follows the selected window's player.
 */
package com.common.play;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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
import android.widget.TextView;
import android.widget.Toast;

import com.Player.Source.TDateTime;
import com.common.R;
import com.common.utils.ApplicationUtils;

import java.util.List;

public class PlayBackLayout extends CustomViewPager implements Runnable {

	public static final int ADD_TO_PLAYBACK_MULTI = 3;
	public static final int ADD_TO_PLAYBACK_SINGLE = 5;

	/**
	 * One page view per page number; it is rebuilt whenever the page count changes.
	 */
	public RelativeLayout[] contentViews;
	/**
	 * pageNums and onePageNums together fix the length of canvas: window i sits on page i /
	 * onePageNums.
	 */
	int pageNums = 1;
	int onePageNums = 4;
	/*
	 * 播放辅助连接对象
	 */
	List<PlayNode> nodeList;
	private Context con;
	private DoubleClickListener doubleClickListener;


	/**
	 * Index of the visible page; windows currentPage*onePageNums up to one less than
	 * (currentPage+1)*onePageNums are on screen.
	 */
	int currentPage = 0;
	PlayViewPagerAdapter playViewPagerAdapter;
	/**
	 * The last count passed to initeCanvas.
	 */
	public int viewsNum;
	/**
	 * Starts with one null slot; an initeData overload must replace it before almost any other
	 * method is used.
	 */
	public VideoCanvasPlayBack[] canvas = new VideoCanvasPlayBack[pageNums];
	int playState;
	StateChangeListener stateChangeListener;

	/**
	 * stopDelayed posts stopRunble on this handler after a delay and removes it when cancelled.
	 */
	public Handler stopHandler = new Handler();
	StopRunable stopRunble = new StopRunable();

	private boolean isScreenScale;
	/*
	 * 通道个数全局变量，用来设置通道
	 */
	public int total = 0;

	/**
	 * Records the last isStop value given to stopDelayed.
	 */
	public boolean fragmentIsStop = false;
	/**
	 * 控制线程循环标志变量
	 */
	private boolean isRun = false;

	/**
	 * 底部播放控制按钮
	 */
	SeekTimeBar seekTimeBar;
	/**
	 * Optional title view; selectCanvas writes the selected window's name into it.
	 */
	TextView tvTitle;

	/**
	 * 选中的播放窗口
	 */
	public int index = 0;
	// 通道常量
	public static final int ROW_TOTAL_1 = 1;
	public static final int ROW_TOTAL_4 = 4;
	public static final int ROW_TOTAL_9 = 9;
	public static final int ROW_TOTAL_12 = 12;
	public static final int ROW_TOTAL_16 = 16;
	public static final int ROW_TOTAL_8 = 8;
	public static final int ROW_TOTAL_25 = 25;

	/**
	 * 播放常量
	 */
	public static final byte READY = 0, CONNECTTING = 1, PLAYING = 2,
			CONNECTTING_FAIL = 3, STOP = 4, Statue_Pause = 6,
			RECONNECT = 0xC;
	/**
	 * The only what code handler reacts to; the polling loop sends it with arg1 as the window
	 * index and arg2 as the state.
	 */
	public static final int STATE = 0;
	/**
	 * Double-tap state for isDoubleClick: count is 1 after a first tap, and run() resets it 200 ms
	 * later; fTime holds the time of the first tap.
	 */
	private int count = 0;
	private long fTime = 0;

	/**
	 * 回调事件状态处理
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		// Runs on the main thread for messages sent by the polling loop in startGetState.
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == STATE) {
				// Drops messages for slots that no longer exist, because canvas can be rebuilt
				// shorter while a message is still queued.
				if(msg.arg1 >= canvas.length){
					return;
				}

				// Both branches hide the add button, so every state except connecting hides it.
				if(msg.arg2 != CONNECTTING){
					if(msg.arg2 != STOP&&msg.arg2 != READY)
					{
						canvas[msg.arg1].setBtnAddVisible(false);
					}
					else
					{
						canvas[msg.arg1].setBtnAddVisible(false);
					}
				}

				// Label is the state text, plus the frame rate only while playing; state 2 shows
				// the playing string followed by the rate.
				canvas[msg.arg1].setState(showState(msg.arg2) + " "
						+ (msg.arg2 == PLAYING ? canvas[msg.arg1].getPlayFrameRate() : ""));
				// Only the selected window's state reaches the listener; the other windows only
				// update their own label.
				if (index == msg.arg1) {
					// 通知播放界面状态改变
					sendSateMessage(msg.arg1, msg.arg2);
				}
			}

		}
	};
	/**
	 * Told about every ACTION_DOWN on a page, before hit testing.
	 */
	private TouchListener touchListener;

	public void showDialog(String message) {

	}

	/**
	 * con stays null until an initeData overload runs, so showState and new windows need initeData
	 * first.
	 */
	public PlayBackLayout(Context context) {
		super(context);
		/**
		 * 监听view滑动事件
		 */
		setOnPageChangeListener(new ViewOnPageListener());
	}

	public PlayBackLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		/**
		 * 监听view滑动事件
		 */
		setOnPageChangeListener(new ViewOnPageListener());
	}

	/**
	 * Maps a state code to a string resource. Codes 10, 7, the negative error codes and
	 * Statue_Pause get their own text; any other code, RECONNECT included, falls through to the
	 * connect-fail string.
	 */
	String showState(int state) {
		return state == CONNECTTING ? con.getString(R.string.connecting)
				: state == PLAYING ? con.getString(R.string.playing)
						: state == CONNECTTING_FAIL ? con
								.getString(R.string.connect_fail)
								: state == STOP ? con.getString(R.string.stop)
										: state == NPC_D_MPI_MON_ERROR_USERPWD_ERROR ? con
												.getString(R.string.passworderro)
												: state == NPC_D_MPI_MON_ERROR_USERID_ERROR ? con
														.getString(R.string.usererro)
														: state == NPC_D_MPI_MON_ERROR_REJECT_ACCESS ? con
																.getString(R.string.NPC_D_MPI_MON_ERROR_REJECT_ACCESS)
																: state == READY ? con
																		.getString(R.string.ready)
																		: state == 10 ? con
																				.getString(R.string.buffering)
																				: state == Statue_Pause ? con
																						.getString(R.string.pause)
																						: state == 7 ? con
																								.getString(R.string.stop)
																								: con.getString(R.string.connect_fail);
	}

	/**
	 * 发送播放状态信息
	 * 
	 * @param index
	 * @param state
	 */
	public void sendSateMessage(int index, int state) {
		// Pushes the whole status of one window (state, rate, name, talk, record, audio, stream)
		// to stateChangeListener, which must be set, and moves the seek bar to the player's
		// current time.
		Log.i("handleMessage",
				index + "\ufffd\ufffd\ufffd\ufffd" + canvas[index].Name + "\u05f4\u032c\ufffd\u01e3\ufffd" + state);
		stateChangeListener.stateChange(index, state, state == PLAYING ? canvas[index]
				.getPlayFrameRate() : "", canvas[index].Name, onePageNums);
		stateChangeListener.isTalk(index, canvas[index].IsPPt());
		stateChangeListener.isPlaying(index, (state == PLAYING));
		stateChangeListener.isRecord(index, canvas[index].getVideoRecordState());
		stateChangeListener.isAudio(index, canvas[index].IsAudio());
		stateChangeListener.isMainStream(index, canvas[index].stream);
		if(seekTimeBar != null){
			seekTimeBar.setTime(canvas[index].player.GetCurrentTime_Int());
		}


	}
	/**
	 * Re-prepares only the selected window with the node's name, connection parameters and route;
	 * pages and arrays stay as they are.
	 */
	public void initeData(PlayNode node) {
		canvas[index].Prepare(node.getName(),
				node.getConnParams(), node.getRoute(), true);
	}

	/**
	 * 初始化播放数据
	 * 
	 * @param con
	 */

	public void initeData(Context con, boolean isScreenScale,
			PlayNode playNode, TDateTime seekStartTime,
			TDateTime seekEndTime,
			SeekTimeBar timeBar, VideoListResult vediodData) {

		// Sets up playback of one node over a time range; the seek bar shows this node's date and
		// segments.
		this.isScreenScale = isScreenScale;
		this.seekTimeBar = timeBar;
		this.con = con;

		// A total of 1 gives one window per page; 0 is treated as 4, and anything else gets four
		// windows per page.
		if (total == 1) {
			onePageNums = 1;
		} else {
			if (total == 0) {
				total = 4;
			}
			onePageNums = 4;
		}

		// Ceiling division: total 9 with 4 per page gives (9-1)/4+1 = 3 pages, so 12 slots.
		pageNums = (total - 1) / onePageNums + 1;

		currentPage = 0;
		index = 0;
		// The previous day's windows are stopped before new ones replace them.
		for (VideoCanvasPlayBack old : canvas) {
			if (old != null && old.isPrepared()) {
				try {
					old.Stop();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The three parallel arrays share one length so that a slot index means the same window in
		// each.
		contentViews = new RelativeLayout[pageNums];
		canvas = new VideoCanvasPlayBack[pageNums * onePageNums];
		iPlayFlowState = new int[pageNums * onePageNums];
		reconnectTime = new long[pageNums * onePageNums];

		for (int i = 0; i < pageNums * onePageNums; i++) {
			// Every slot gets a window, so later loops can dereference canvas[i] without null
			// checks.
			canvas[i] = new VideoCanvasPlayBack(0, 0, con, isScreenScale);
		}

		// initeCanvas sets the row count, re-arms the layout listener through setLand and cancels
		// any pending delayed stop.
		initeCanvas(total);

		// 创建播放核心播放
		initeViewPagerContents();

			// The selected slot is replaced by a fresh window prepared with the node and given the
			// start and end of the playback range.
			canvas[index] = new VideoCanvasPlayBack(0, 0, con,
					isScreenScale);
			canvas[index].Prepare(playNode.getName(), playNode.getConnParams(),
					playNode.getRoute(), true);

			canvas[index].initePlayBackTime(seekStartTime, seekEndTime);
			canvas[index].vediodData = vediodData;
		// The seek bar gets the date text, the selected player with the range, and the recorded
		// segments from vediodData, which must not be null.
		this.seekTimeBar.setDate(TDateTimeToData(seekStartTime));
		this.seekTimeBar.setPlayCoreAndParameters(canvas[index].player,
				seekStartTime, seekEndTime,0);
		this.seekTimeBar.setTimeArea(vediodData.multiData);
	}

	/**
	 * Changes only the selected window's range; seekTimeBar must already be set by an earlier
	 * initeData or setSeekTimeBar.
	 */
	public void updatePlayTime(TDateTime seekStartTime, TDateTime seekEndTime){
		canvas[index].initePlayBackTime(seekStartTime, seekEndTime);
		this.seekTimeBar.setDate(TDateTimeToData(seekStartTime));
		this.seekTimeBar.setPlayCoreAndParameters(canvas[index].player,
				seekStartTime, seekEndTime,0);
	}

	/**
	 * 初始化视频片段以及时间条信息
	 *
	 * @param nodeList
	 * @param seekStartTime
	 * @param seekEndTime
	 * @param timeBar
	 * @param videoListResults
	 */
	public void initeData(final List<PlayNode> nodeList, final TDateTime seekStartTime,
						  final TDateTime seekEndTime,
						  final SeekTimeBar timeBar, final List<VideoListResult> videoListResults,
						  final StopLisenter2 stopLisenter2) {

		// The Handler is built on the calling thread's looper, so the caller needs one; the
		// re-preparation below runs there only after StopAll has stopped every prepared window.
		StopAll(new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				for (int i = 0; i < canvas.length; i++) {

					// Slots up to the node count are prepared with matching entries, so
					// videoListResults needs at least as many items as nodeList; later slots are
					// stopped and cleared.
					if(i < nodeList.size()){
						PlayNode node = nodeList.get(i);
						canvas[i].Prepare(nodeList.get(i).getName(), node.getConnParams(), node.getRoute(), true);
						canvas[i].initePlayBackTime(seekStartTime, seekEndTime);
						canvas[i].vediodData = videoListResults.get(i);
					}else{
						try {
							canvas[i].SetbCleanLastView(true);
							canvas[i].stopAndClearData();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				seekTimeBar = timeBar;
				seekTimeBar.setDate(TDateTimeToData(seekStartTime));
				seekTimeBar.setPlayCoreAndParameters(canvas[index].player,
						seekStartTime, seekEndTime,0);
				if(canvas[index].vediodData != null){
					seekTimeBar.setTimeArea(canvas[index].vediodData.multiData);
				}
				// The listener is told only after every slot and the seek bar are set.
				stopLisenter2.complete(null);
				return true;
			}
		}));

	}

	/**
	 * 更新时间条
	 * @param timeBar
	 * @param seekStartTime
	 * @param seekEndTime
	 */
	public void setSeekTimeBar(SeekTimeBar timeBar, final TDateTime seekStartTime,
			  final TDateTime seekEndTime){
		// Rebinds the seek bar to the selected window's player; segment areas are set only when
		// that window has video data.
		seekTimeBar = timeBar;
		seekTimeBar.setDate(TDateTimeToData(seekStartTime));
		seekTimeBar.setPlayCoreAndParameters(canvas[index].player,
				seekStartTime, seekEndTime,0);
		if(canvas[index].vediodData != null){
			seekTimeBar.setTimeArea(canvas[index].vediodData.multiData);
		}
	}

	/**
	 * Joins the fields with hyphens and no zero padding, so year 5, month 3, day 7 gives "5-3-7".
	 */
	public String TDateTimeToData(TDateTime seekTime){
		return seekTime.iYear+"-"+seekTime.iMonth+"-"+seekTime.iDay;
	}

	/**
	 * 停止所有的播放时，线程模式
	 * @param handler
	 */
	public void StopAll(final Handler handler) {
		// Stops each prepared window on a new thread, marking it STOP so reconnet leaves it alone,
		// then sends an empty message with what 0 to the given handler.
		new Thread() {
			@Override
			public void run() {

				for (int i = 0; i < canvas.length; i++) {
					if (canvas[i].isPrepared()) {
						try {
							iPlayFlowState[i] = STOP;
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
	 * 初始化播放数据
	 * 
	 * @param con
	 */

	public void initeData(Activity con, List<PlayNode> nodeList,
			boolean isScreenScale) {
		// Sets up live windows for a list of nodes; a null list finishes the activity.
		this.isScreenScale = isScreenScale;

		this.con = con;

		if (nodeList == null) {
			Log.i("initeData", "nodeList \u03aa\ufffd\ufffd");
			con.finish();
			return;
		}
		this.nodeList = nodeList;
		// total follows the list size, so settotal has no effect on this overload.
		total = nodeList.size();

		if (total == 1) {
			onePageNums = 1;
		} else {
			if (total == 0) {
				total = 4;
			}
			onePageNums = 4;
		}
		pageNums = (total - 1) / onePageNums + 1;
		currentPage = 0;
		index = 0;
		contentViews = new RelativeLayout[pageNums];
		canvas = new VideoCanvasPlayBack[pageNums * onePageNums];
		iPlayFlowState = new int[pageNums * onePageNums];
		reconnectTime = new long[pageNums * onePageNums];

		for (int i = 0; i < pageNums * onePageNums; i++) {
			canvas[i] = new VideoCanvasPlayBack(0, 0, con, isScreenScale);
		}

		// Only non-null nodes are prepared; their slots line up with list positions, and later
		// slots stay unprepared.
		for (int j = 0; j < nodeList.size(); j++) {
			PlayNode node = nodeList.get(j);
			if (node != null) {
				canvas[j].Prepare(node.getName(), node.getConnParams(),
						node.getRoute(), true);
			}
		}
		initeCanvas(total);
		// 创建播放核心播放
		initeViewPagerContents();
	}

	/**
	 * 初始化播放内容
	 */
	private void initeViewPagerContents() {

		// Old pages release their window views so the same views can be added to the new pages.
		if (contentViews != null) {
			for (int i = 0; i < contentViews.length; i++) {
				if (contentViews[i] != null) {
					contentViews[i].removeAllViews();
				}
			}
		}
		// Resizes the three arrays to the current page layout, keeping existing windows and states
		// by index; new slots start READY with the current time, and a shorter target keeps only
		// the first slots.
		VideoCanvasPlayBack[] temp = new VideoCanvasPlayBack[onePageNums
				* pageNums];
		int[] iPlayFlowStateTemp = new int[pageNums * onePageNums];
		long[] reconnectTimeTemp = new long[pageNums * onePageNums];

		for (int i = 0; i < temp.length; i++) {
			if (i < canvas.length) {
				temp[i] = canvas[i];
				iPlayFlowStateTemp[i] = iPlayFlowState[i];
				reconnectTimeTemp[i] = reconnectTime[i];
			} else {
				temp[i] = new VideoCanvasPlayBack(0, 0, con, isScreenScale);
				iPlayFlowStateTemp[i] = READY;
				reconnectTimeTemp[i] = System.currentTimeMillis();
			}
		}
		iPlayFlowState = iPlayFlowStateTemp;
		reconnectTime = reconnectTimeTemp;
		canvas = temp;

		// A page is created at the first window of each page, and canvas() lays out that page's
		// windows.
		for (int i = 0; i < canvas.length; i++) {
			int p = i / onePageNums;
			if (i % onePageNums == 0) {
				RelativeLayout rl = new RelativeLayout(con);
				canvas(rl, p, onePageNums);
				rl.setOnTouchListener(new ParentViewListener());
				contentViews[p] = rl;
			}
		}
		playViewPagerAdapter = new PlayViewPagerAdapter(contentViews);
		setAdapter(playViewPagerAdapter);

		// The visible page is derived from the selection, so index 5 with 4 per page shows page 1.
		currentPage = index / onePageNums;
		for (int i = 0; i < canvas.length; i++) {
			if (i < total) {

				// Only prepared, unplayed windows on the visible page resume, skipping state 10
				// and windows flagged to clear their last frame; played windows elsewhere pause
				// with the flag cleared so they can resume later.
				if (i >= currentPage * onePageNums
						&& i < currentPage * onePageNums + onePageNums) {
					// 只有数据回放初始化完才可以播放。
					if (!canvas[i].isPlayed() && canvas[i].getState() != 10 && canvas[i]
							.isPrepared() && !canvas[i].tempbCleanLastView) {

						canvas[i].Resume();

					}
				} else {
					if (canvas[i].isPlayed()) {
						try {
							canvas[i].SetbCleanLastView(false);
							canvas[i].Pause();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		setCurrentItem(currentPage);
	}

	/**
	 * Switches the grid to a new windows-per-page count and returns early when the count is
	 * unchanged.
	 */
	public void setOnePageNum(int onePageNums) {
		int index = this.index;
		if (onePageNums != this.onePageNums) {
			this.onePageNums = onePageNums;
			// For example, total 9 with 4 per page gives 3 pages.
			pageNums = (total - 1) / this.onePageNums + 1;
		} else {
			return;

		}
		// Leaving the current layout hides the PTZ controls first.
		isShowPtz = false;
		stateChangeListener.showControlBtn(index, isShowPtz);

		for (int i = 0; i < contentViews.length; i++) {
			contentViews[i].removeAllViews();
		}
		contentViews = new RelativeLayout[pageNums];

		initeViewPagerContents();
		// Keeps the selection within the channel count.
		if (index > total - 1) {
			index = total - 1;
		}
		// Because this.index is set before selectCanvas, onSelectChange is not fired for this
		// switch.
		this.index = index;
		selectCanvas(index);

	}

	/**
	 * Windows per page before single view was entered; the touch handler passes it to
	 * isDoubleClick so a double tap can restore the grid.
	 */
	private int preOnePageNums = 1;

	/**
	 * 单选模式
	 */
	private void setOnePageOneNum(int index) {

		// Single view keeps the slot count by multiplying the page count, so 3 pages of 4 become
		// 12 pages of 1 and no window is dropped.
		preOnePageNums = onePageNums;
		onePageNums = 1;
		pageNums = preOnePageNums * pageNums;

		// Set before the rebuild so initeViewPagerContents opens the page of this window, since
		// with one per page the page equals the index.
		this.index = index;
		for (int i = 0; i < contentViews.length; i++) {
			contentViews[i].removeAllViews();
		}
		contentViews = new RelativeLayout[pageNums];
		initeViewPagerContents();
		Log.d("setOnePageOneNum", "canvas length=" + canvas.length
				+ ",onePageNums=" + onePageNums + ",pageNums=" + pageNums
				+ ",currentPage=" + currentPage + ",index=" + index);
		selectCanvas(index);

	}

	/**
	 * 
	 * 方法描述：针对于播放状态，对播放状态以及所有播放参数进行加工处理。
	 */
	int[] iPlayFlowState;
	/**
	 * Error states read from the player. User-id and password errors are stored in iPlayFlowState
	 * and never lead to a reconnect; -111 only changes the label.
	 */
	private static final int NPC_D_MPI_MON_ERROR_USERID_ERROR = -101;
	private static final int NPC_D_MPI_MON_ERROR_USERPWD_ERROR = -102;
	private static final int NPC_D_MPI_MON_ERROR_REJECT_ACCESS = -111;
	/**
	 * Last applied pager size; zero in both forces the pre-draw listener to lay out again.
	 */
	int playWidth = 0;
	int playHight = 0;
	int row = 0;

	/**
	 * 方法描述：如果连接错误，需要针对具体的错误号进行处理！ -101 userid 错误 -102 用户名密码错误 -111
	 * 拒绝访问
	 */
	long[] reconnectTime;

	/**
	 * Called from the polling thread with a visible window's current state; reconnects are posted
	 * to handler so they run on the main thread.
	 */
	public void reconnet(int index, int playState) {

		if (index >= iPlayFlowState.length) {
			return;
		}
		// 如果处于停止状态，不进行重连操作！
		if (iPlayFlowState[index] == STOP) {
			return;
		}

		if (playState == NPC_D_MPI_MON_ERROR_USERID_ERROR
				|| playState == NPC_D_MPI_MON_ERROR_USERPWD_ERROR) {
			iPlayFlowState[index] = playState;
		} else {
			// RECONNECT is set by StopRunable after a background stop, so the first poll after
			// polling restarts posts a reconnect at once.
			if (iPlayFlowState[index] == READY) {

			} else if (iPlayFlowState[index] == RECONNECT) {
				Log.e("playState", "\ufffd\ufffd\ufffd\ufffd\ufffd\u8c7844444.");
				handler.post(new PlayRunnble(index));
			}
			long tempTime = System.currentTimeMillis();
			// 如果处于断网的状态
			if ((playState < 0) || playState == CONNECTTING_FAIL) {
				if (reconnectTime[index] == 0) {
					reconnectTime[index] = tempTime;
				}
			}
			// 断网超过6秒则重连
			if (tempTime - reconnectTime[index] > 6000) {
				if (reconnectTime[index] != 0) {
					reconnectTime[index] = 0;
					handler.post(new PlayRunnble(index));
					Log.e("playState", "\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\u0723\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u8c781111111111.");
					iPlayFlowState[index] = CONNECTTING;

				}
			}
		}

	}

	/**
	 * 执行重连的线程服务
	 */

	class PlayRunnble implements Runnable {
		/**
		 * Slot to reconnect; the array entries are read when the runnable runs, not when it is
		 * created.
		 */
		int index;

		public PlayRunnble(int index) {
			super();
			this.index = index;
		}

		@Override
		public void run() {
			Reconnect(index);
		}

		/**
		 * 
		 * 方法描述：视频重连
		 * 
		 * @param index
		 *            通道索引
		 */
		public synchronized void Reconnect(final int index) {
			// A window that still plays is only stopped, so a later poll sees the new state and
			// decides again; otherwise the flow state goes to connecting with the timer cleared
			// before playback reconnects.
			if (canvas[index].isPrepared()) {
				if (canvas[index].isPlayed()) {
					canvas[index].stop();
				} else {
					iPlayFlowState[index] = CONNECTTING;
					reconnectTime[index] = 0;
					canvas[index].PlaybackReconnect();

				}
			}
		}
	}

	/**
	 * 是否横屏
	 */
	public boolean isLand() {
		return isLand;
	}

	/**
	 * Kept so setLand can remove the listener it added before.
	 */
	private ViewTreeObserver.OnPreDrawListener preDrawListener;

	/**
	 * 设置横屏
	 */
	public void setLand(boolean isLand) {
		this.isLand = isLand;
		// Zeroing the stored size forces the pre-draw listener below to recompute the layout. The
		// new listener replaces the one an earlier call added.
		playHight = 0;
		playWidth = 0;
		getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
		getViewTreeObserver().addOnPreDrawListener(
				preDrawListener = new ViewTreeObserver.OnPreDrawListener() {

					@Override
					public boolean onPreDraw() {
						// Relayout happens only when both measured sides differ from the stored
						// ones; after setLand zeroes them, any non-zero measure passes.
						int height = getMeasuredHeight();
						int width = getMeasuredWidth();
						if (width == playWidth || playHight == height) {

						} else {

							FrameLayout.LayoutParams ll;
							WindowManager wm = (WindowManager) con
									.getSystemService(Context.WINDOW_SERVICE);
							int screenwidth = wm.getDefaultDisplay().getWidth();
							int screenheight = wm.getDefaultDisplay().getHeight();
							playWidth = screenwidth;
							Log.w("setLand", "isLand \ufffd\ufffd\ufffd\ufffd:" + PlayBackLayout.this.isLand
									+ ",getMeasuredHeight=" + height
									+ ",getMeasuredWidth=" + width
									+ ",screenwidth=" + screenwidth + ",height="
									+ screenheight);
							ll = (FrameLayout.LayoutParams) PlayBackLayout.this.getLayoutParams();

							// Landscape fills the screen height; portrait uses four fifths of the
							// width, so a 1080-wide screen gives 864.
							if (PlayBackLayout.this.isLand) {
								ll.height = screenheight;
								playHight = ll.height;
							} else {
								ll.height = (playWidth * 4) / 5;
								playHight = ll.height;
							}
							ll.width = playWidth;
							ll.gravity = Gravity.CENTER_VERTICAL;
							PlayBackLayout.this.setLayoutParams(ll);
							playWidth = screenwidth;

							// Pages are rebuilt so canvas() splits the new size among the windows,
							// then the selection is applied again.
							initeViewPagerContents();
							selectCanvas(index);
						}
						// Returning true lets the current draw go ahead.
						return true;
					}
				});
	}

	/**
	 * 获取通道总数
	 */
	public int gettotal() {
		return total;
	}

	/**
	 * 设置通道总数
	 */
	public void settotal(int total) {
		// Read by the single-node initeData overload; the node-list overload overwrites it.
		this.total = total;
	}

	/**
	 * 判断是否运行
	 */
	public boolean isRun() {
		return isRun;
	}

	/**
	 * 设置是否运行
	 */
	public void setRun(boolean isRun) {
		this.isRun = isRun;
	}

	/**
	 * 停止运行
	 */
	public void stopRun() {
		// Stops only the selected window.
		stop(index);
	}

	/**
	 * Releases only windows that were prepared.
	 */
	public void release() {
		for (int i = 0; i < canvas.length; i++) {
			if (canvas[i].isPrepared()) {
				canvas[i].release();
			}
		}
	}

	/**
	 * PTZ commands go to the selected player only while it is playing.
	 */
	public void setPTZ(int cmd, int para) {
		if (canvas[index].isPlayed()) {
			canvas[index].player.SetPtz(cmd, para);
		}
	}

	/*
	 * 开启播放当前页
	 */
	public void playCurrentPage() {
		// On a background thread, posts playback of each unplayed visible window to handler; the
		// first window found already playing is stopped and ends the loop, so later windows are
		// not posted.
		new Thread() {
			public void run() {
				for (int i = currentPage * onePageNums; i < currentPage * onePageNums + onePageNums; i++) {
					if (i < total) {
						if (!canvas[i].isPlayed()) {
							handler.post(new PlayBackRun(i));
						} else {
							canvas[i].stop();
							return;
						}
					}
				}
			};
		}.start();
	}

	/**
	 * Checks preparation when it runs on the main thread rather than when posted.
	 */
	class PlayBackRun implements Runnable {
		int index;

		public PlayBackRun(int index) {
			this.index = index;
		}

		@Override
		public void run() {
			if (canvas[index].isPrepared()) {
				playBack(index);
			}
		}

	}

	/**
	 * 开启播放所有页
	 */
	public void playAllPage() {
		// Same walk as playCurrentPage but over every channel from 0 to total.
		new Thread() {
			public void run() {
				for (int i = 0; i < total; i++) {
					if (!canvas[i].isPlayed()) {

						handler.post(new PlayBackRun(i));

					} else {
						canvas[i].stop();
						return;

					}

				}
			};
		}.start();
	}

	/**
	 * 播放回放
	 */
	public void playBack() {

		// Does nothing for an unprepared selected window.
		if (canvas[index].isPrepared()) {
			playBack(index);
		}

	}

	/**
	 * A paused window resumes; otherwise it is marked connecting with its failure timer cleared so
	 * reconnet starts fresh, and playback starts anew.
	 */
	public void playBack(int index) {
		if (canvas[index].getState() == Statue_Pause) {
			canvas[index].Resume();
		} else {
			canvas[index].SetbCleanLastView(false);

			iPlayFlowState[index] = CONNECTTING;
			reconnectTime[index] = 0;
			canvas[index].PlayBack();
		}
	}

	/**
	 * 
	 * 方法描述：循环获取当前页各通道的播放状态
	 * 
	 */
	public void startGetState() {
		// The flag keeps a second loop from starting; stopDelayed(true, ...) and StopRunable clear
		// it, which ends the loop.
		if (isRun) {
			return;
		}
		isRun = true;

		new Thread() {
			public void run() {
				try {
					synchronized (canvas) {
						while (isRun) {
							if (ApplicationUtils.netOK) {
								// 只下载当前显示的图片。
								if (canvas == null) {
									continue;
								}
								// Only windows of the visible page are polled, from its first
								// slot.
								int first = currentPage * onePageNums;
								for (int i = first; i < onePageNums + first; i++) {

									// One sleep per window: 500 ms in single view, 100 ms
									// otherwise, so a page of four is read about every 400 ms.
									if (onePageNums == 1) {
										sleep(500);
									} else if (onePageNums == 4) {
										sleep(100);
									} else {
										sleep(100);
									}

									// Stops at the end of the array or the channel count, so slots
									// past total are not polled.
									if (i < canvas.length && i < total) {

									} else {
										break;
									}

									if (canvas[i] == null) {
										break;

									}

									// reconnet runs here on the polling thread before the state is
									// posted to handler for the main thread.
									int state = canvas[i].getState();
									reconnet(i, state);

									Message msg = new Message();
									msg.what = STATE;
									msg.arg1 = i;
									msg.arg2 = state;
									handler.sendMessage(msg);

								}
							}
						}
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			};

		}.start();

	}

	/**
	 * 
	 * 方法描述：播放与暂停功能
	 * 
	 */
	public void playAndPause() {

		// Toggles the selected window: paused resumes through playBack, playing pauses, and other
		// states are ignored.
		try {
			if (canvas[index].getState() == Statue_Pause) {
				// 恢复，并填充。
				if (canvas[index].isPrepared()) {
					playBack(index);
				}

			} else if (canvas[index].getState() == PLAYING) {
				// 暂停
				canvas[index].Pause();
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * 
	 * 方法描述：暂停
	 * 
	 */
	public void pause() {

		try {
			if (canvas[index].getState() == PLAYING) {
				canvas[index].Pause();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 方法描述：抓拍
	 * 
	 */
	public void snap() throws Exception {

		// Unprepared windows are ignored; prepared but idle windows show a toast instead of
		// snapping.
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
	 * 
	 * 方法描述：录像
	 * 
	 */
	public boolean record() throws Exception {
		// Returns true only when setVideo was called on a playing window.
		boolean recordBl = false;
		if (canvas[index].isPrepared()) {
			if (canvas[index].isPlayed()) {
				canvas[index].setVideo();
				recordBl = true;
			} else {
				Toast.makeText(con, R.string.only_play_snap,
						Toast.LENGTH_SHORT).show();
				recordBl = false;
			}
		}
		return recordBl;
	}

	/**
	 * 返回当前选择的设备ID
	 * 
	 * @return
	 */
	public String getCurrentSelectId() {
		return canvas[index].DevId;
	}

	/**
	 * 停止通道 ，所有信息可以停止，但是停止以后，以前的链接参数，以及回调函数并不会消失，用户并不可以重新调用。
	 * 
	 * @param index
	 */
	public void stop(final int index) {

		// The flow state is set first so the polling thread stops reconnecting; the player stops
		// on a background thread while the listener is told STOP at once.
		iPlayFlowState[index] = STOP;
		new Thread() {
			public void run() {
				if (canvas[index].isPrepared()) {
					try {
						Log.e("Stop()", "Stop()---->");
						canvas[index].Stop();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			};
		}.start();

		sendSateMessage(index, iPlayFlowState[index]);

	}

	/**
	 * 刷新当前页所有通道
	 */
	public void RefreshAll() {
		// Arrays are sized to whole pages, so every slot of the visible page exists.
		int first = currentPage * onePageNums;
		for (int i = first; i < first + onePageNums; i++) {
			RefreshChannel(i);

		}
	}

	/**
	 * 刷新通道
	 * 
	 * @param channel
	 */
	public void RefreshChannel(int channel) {
		// Windows still connecting are left alone; others are stopped and restarted through
		// playBack.
		if (canvas[channel].isPrepared()
				&& canvas[channel].getState() != CONNECTTING) {

			try {
				if (canvas[channel].isPrepared()) {
					canvas[channel].stop();
					playBack(channel);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 
	 * 方法描述：设置屏幕大小
	 * 
	 * @param viewsNum
	 *            屏幕子窗口个数
	 * 
	 */
	public void initeCanvas(int viewsNum) {
		// Maps a window count to rows and channel total; 1 also marks single view, and counts
		// without a case (25, for example) leave row and total unchanged.
		this.viewsNum = viewsNum;
		switch (viewsNum) {
		case ROW_TOTAL_1:
			row = 1;
			total = 1;
			isSinglePlayView = true;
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

		case ROW_TOTAL_12:
			row = 3;
			total = 12;
			break;
		case ROW_TOTAL_8:
			row = 2;
			total = 8;
			break;
		}
		// Re-arms the layout listener so the page is measured again, then cancels any pending
		// delayed stop.
		setLand(isLand);

		stopDelayed(false, 0);
	}

	/**
	 * 界面切换到后台时，延迟停止播放。
	 * 
	 * @param isStop
	 * @param time
	 */
	public void stopDelayed(boolean isStop, int time) {
		// Any pending stop is cancelled first; with isStop true polling ends and StopRunable runs
		// after time milliseconds, and with false only the cancel happens.
		this.fragmentIsStop = isStop;
		stopHandler.removeCallbacks(stopRunble);
		if (isStop) {
			isRun = false;
			stopHandler.postDelayed(stopRunble, time);
		}
	}

	/**
	 * 播放摄像头列表
	 * 
	 * @param viewsNum
	 */
	public void playCanvas(int viewsNum) {
		initeCanvas(viewsNum);
	}

	/**
	 * 
	 * 方法描述：排列一页中的播放窗口
	 * 
	 * @param rl
	 * @param page
	 * @param onePageNums
	 */
	public void canvas(RelativeLayout rl, int page, int onePageNums) {
		// Splits the stored pager size into a square grid of sqrt(onePageNums) cells per side;
		// both orientation branches compute the same. Example: 1080×864 with 4 per page gives
		// 540×432 cells, and window j=2 lands at (0, 432).
		int width = this.playWidth;
		int hight = this.playHight;
		int rowTotal = 0;
		int w = 0;
		int h = 0;

		if (isLand) {//横屏下
			rowTotal = (int) Math.sqrt(onePageNums);
			h = hight / rowTotal;
			w = width / rowTotal;
			Log.d("hmaaaa", "land , w:" + width + ",h" + hight + ",rows:" + rowTotal);

		} else {
			rowTotal = (int) Math.sqrt(onePageNums);
			w = width / rowTotal;
			h = hight / rowTotal;
			Log.d("hmaaaa", "potrat , w:" + width + ",h" + hight + ",rows:" + rowTotal);

		}
		int k = 0;
		// j counts windows within the page and k the column; a new row starts every rowTotal
		// windows, and the loop stops at the first missing slot.
		for (int i = page * onePageNums, end = i + onePageNums, j = 0, rowIndex = 0; i < end; i++, j++) {
			if (i < canvas.length && canvas[i] != null) {

				if ((j % rowTotal == 0) && (j >= rowTotal)) {
					rowIndex++;
					k = 0;
				}
				layout(canvas[i], k * w, rowIndex * h, w, h);
				k++;
				rl.addView(canvas[i].getView());
			} else {
				break;
			}

		}
	}

	/**
	 * 
	 * 方法描述：设置播放的位置
	 * 
	 * @param canvas
	 *            测量窗口对象
	 * @param left
	 *            左
	 * @param top
	 *            顶部
	 * @param w
	 *            宽
	 * @param h
	 *            长
	 */
	private VideoCanvasPlayBack layout(VideoCanvasPlayBack canvas,
									   int left, int top, int w, int h) {
		// The rectangle in ci is kept for hit testing by getCanvasIndex, in page coordinates.
		canvas.setPosition(left, top);
		canvas.setSize(w, h);
		canvas.ci.left = left;
		canvas.ci.right = left + w;
		canvas.ci.top = top;
		canvas.ci.bottom = top + h;

		Log.d("VideoCanvasPlayBack", "" + canvas.ci.toString());

		return canvas;
	}

	/**
	 * Hit-tests only windows on the visible page, with inclusive edges, so a point on a shared
	 * edge returns the lower index; -1 when no window contains it.
	 */
	public int getCanvasIndex(float x, float y) {
		Log.d("VideoCanvasPlayBack", "currentPage:" + currentPage
				+ ",pageNums:" + pageNums + ",currentPage * pageNums="
				+ (currentPage * pageNums + onePageNums));
		for (int i = 0; i < canvas.length; i++) {
			if (i >= currentPage * onePageNums
					&& i < currentPage * onePageNums + onePageNums) {
				CanvasInfo ti = canvas[i].ci;
				if ((x >= ti.left) && (x <= ti.right)
						&& (y >= ti.top)
						&& (y <= ti.bottom)) {
					return i;
				}
			}
		}
		return -1;
	}

	class ViewOnPageListener implements ViewPager.OnPageChangeListener {

		/**
		 * Marks that a swipe is in progress; onPageSelected clears it.
		 */
		@Override
		public void onPageScrollStateChanged(int state) {
			isScroll = true;

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// 处理离开的那组状态
			isScroll = false;
			// Windows on the new page that are prepared, not playing and not flagged are marked
			// connecting and resumed; playing windows on other pages pause with the flag cleared
			// so they can resume later.
			currentPage = position;
			for (int j = 0; j < canvas.length; j++) {
				if (j >= currentPage * onePageNums
						&& j < currentPage * onePageNums + onePageNums) {
					if (j < total) {
						if (!canvas[j].isPlayed()
								&& canvas[j].isPrepared()
								&& !canvas[j].tempbCleanLastView) {

							iPlayFlowState[j] = CONNECTTING;

							canvas[j].Resume();

						}
					}
				} else {
					if (canvas[j].isPlayed()) {
						try {
							// 此为离开界面赋值
							canvas[j].SetbCleanLastView(false);
							canvas[j].Pause();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

			// The listener and the selection both get the first window of the new page.
			if (pageChangeListener != null) {
				pageChangeListener.pageChange(currentPage * onePageNums);

			}
			selectCanvas(currentPage * onePageNums);
		}
	}

	/**
	 * Told the index of the first window on each newly selected page.
	 */
	public PageChangeListener pageChangeListener;
	private boolean isSinglePlayView = false;

	/**
	 * 选择通道
	 */
	public void selectCanvas(int index) {

		// onSelectChange fires only when the selection actually changes.
		if (this.index != index) {
			this.index = index;

			if (selectChangeListener != null) {
				selectChangeListener.onSelectChange(index);
			}
		}
		// currentPage follows the pager rather than the index.
		currentPage = getCurrentItem();
		ResetCanvasBackground();
		// Only the selected window is highlighted, after every window is reset; bringing it to
		// front keeps neighbours from covering it.
		canvas[index].setHightLight(true);
		// 防止播放窗口被遮挡
		canvas[index].getView().bringToFront();
		if (tvTitle != null) {
			if (!TextUtils.isEmpty(canvas[index].Name)) {
				tvTitle.setText(canvas[index].Name + "");
			} else {

				tvTitle.setText(getResources().getString(
						R.string.main_category_playback));
			}

		}
		// The seek bar follows the selected player, and its segment areas are cleared when the
		// window has no video data.
		if (seekTimeBar != null) {
			seekTimeBar.setPlayCore(canvas[index].player);
			if(canvas[index].vediodData != null){
				seekTimeBar.setTimeArea(canvas[index].vediodData.multiData);
			}else{
				seekTimeBar.setTimeArea(null);
			}

		}

	}

	/**
	 * 重置背景
	 */
	public void ResetCanvasBackground() {
		// Also forces every window back to stretched scaling, which ends any drag-zoom matrix
		// mode.
		for (int i = 0; i < canvas.length; i++) {
			if (canvas[i] != null) {
				canvas[i].setHightLight(false);
				// 设置图片缩放模式,不按比例 //防止转屏后出现比例不对的问题
				canvas[i].imgVideo.setScaleType(ImageView.ScaleType.FIT_XY);
			}
		}
	}

	/**
	 * 双击放大播放
	 * 
	 * @param index
	 * @param onePageNums
	 */
	public boolean isDoubleClick(int index, int onePageNums) {

		// Only taps on the already selected window count. The first tap schedules run() to reset
		// count after 200 ms, so a second tap must come within 200 ms: taps at 0 and 150 ms
		// toggle, while a tap at 250 ms starts over.
		if (count == 0 && this.index == index) {
			count++;
			fTime = System.currentTimeMillis();
			clickHandler.postDelayed(this, 200);
		} else if (count == 1 && this.index == index) {
			long sTime = System.currentTimeMillis();
			if (sTime - fTime < 500) {
				Log.i("count", "click~~~~~~!!!count is " + count);
				// The grid switches to single view through setOnePageOneNum; otherwise the given
				// per-page count is restored through setOnePageNum, and the listener gets the new
				// count.
				if (!isSinglePlayView) {
					setOnePageOneNum(index);
					isSinglePlayView = true;
					if(doubleClickListener != null){
						doubleClickListener.onDoubleClick(1);
					}
				} else {
					isSinglePlayView = false;
					setOnePageNum(onePageNums);
					if(doubleClickListener != null){
						doubleClickListener.onDoubleClick(onePageNums);
					}
				}
				// false means the tap toggled the view; every other path returns true.
				return false;
			}
			count = 0;
		}

		return true;
	}

	@Override
	public void run() {
		count = 0;
	}

	/**
	 * 
	 * 方法描述：根据错误号返回错误描述
	 * 
	 */
	public static String GetDescription(Context con, int code) {
		// Unknown codes and PLAYING give the stop string, CONNECTTING gives an empty string, and
		// -9 to -13 and the remaining listed states have their own text.
		String str = con.getString(R.string.stop);
		switch (code) {
		case -9:
			str = con.getString(R.string.net_error);
			break;

		case -10:

			str = con.getString(R.string.no_data);
			break;
		case -11:

			str = con.getString(R.string.exception_error);
			break;
		case -12:
			str = con.getString(R.string.unsupport_device);
			break;
		case -13:
			str = con.getString(R.string.max_channel);
			break;

		case CONNECTTING:
			str = "";
			break;
		case PLAYING:
			str = con.getString(R.string.stop);
			break;
		case READY:
			str = con.getString(R.string.ready);
			break;
		case CONNECTTING_FAIL:
			str = con.getString(R.string.connect_fail);
			break;

		}

		return str;
	}

	/**
	 * 当canvas.setScaleType(ScaleType.FIT_XY);
	 * 画面被拖动到设置大小以内时，设置false;否则设置 true
	 * 
	 * @param isScreenScale
	 */
	public void setScreenScale(boolean isScreenScale) {
		// Applies only to the selected window.
		canvas[index].setScreenScale(isScreenScale);
	}

	/**
	 * 
	 * 方法描述：切换当前窗口的音频，关闭其他窗口的音频
	 * 
	 */
	public void setAudio() {
		// Toggles sound on the selected window and mutes all others; exceptions are swallowed.
		try {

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
		} catch (Exception e) {
		}
	}

	/**
	 * 
	 * 方法描述：打开声音
	 * 
	 */
	public void openAudio() {
		// Like setAudio but only turns the selected window on, never off.
		for (int i = 0; i < canvas.length; i++) {
			if (index != i) {
				canvas[i].setIsAudio(false);
			} else {
				if (!canvas[i].IsAudio()) {
					canvas[i].setIsAudio(true);

				}
			}
		}
	}

	/**
	 * 设置是否拥有声音
	 * 
	 * @param flag
	 */
	public void setIsAudio(boolean flag) {
		if (canvas[index].isPrepared()) {

			canvas[index].setIsAudio(flag);
		}
	}

	/**
	 * 
	 * 方法描述：检查该设备是否拥有声音
	 * 
	 * @return 是否声音已经开启
	 * 
	 */
	public boolean IsAudio() {
		return canvas[index].IsAudio();
	}

	/**
	 * 
	 * 方法描述：获取是否声音开启
	 * 
	 * @return
	 * 
	 */
	public boolean getAudio() {
		if (canvas[index].isPrepared()) {
			// Sound counts as on when the player's voice is not paused; unprepared windows report
			// false.
			return !canvas[index].player.GetIsVoicePause();

		}
		return false;
	}

	/**
	 * 
	 * 方法描述：设置通话
	 * 
	 */
	public void setPPT() {
		// Same toggle pattern as setAudio, applied to talk.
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
	 * 选中的摄像头ppt
	 * 
	 * @param flag
	 */
	public void setPPT(boolean flag) {
		if (canvas[index].isPrepared()) {

			canvas[index].setPPT(flag);

		}

	}

	/**
	 * 
	 * 方法描述：检查ppt是否允许
	 * 
	 * @return
	 * 
	 */
	public boolean isPPT() {
		return canvas[index].IsPPt();
	}

	/**
	 * 
	 * 判断是否链接成功，并取得链接参数
	 * 
	 * @return
	 */
	public boolean isPrepared() {
		return canvas[index].isPrepared();
	}


	/**
	 * 获得码率
	 * @return
     */
	public int[] getPlayRate(){
		// null when the selected window is not prepared and playing.
		if(canvas[index].isPrepared() && canvas[index].isPlayed()) {
			return canvas[index].getPlayRate();
		}else{
			return null;
		}
	}

	/**
	 * 获得流量
	 * @return
     */
	public long getDataCount(){
		return canvas[index].getDatacount();
	}
	/**
	 * 
	 * 方法描述：关闭所有
	 * 
	 */
	public void StopAll() {
		// Runs on the calling thread and clears window data, unlike the Handler overload, which
		// only stops on a background thread.
		if (tvTitle != null) {
			tvTitle.setText(canvas[index].Name + "");
		}
		for (int i = 0; i < canvas.length; i++) {
			if (canvas[i].isPrepared()) {
				try {
					iPlayFlowState[i] = STOP;
					canvas[i].SetbCleanLastView(true);
					canvas[i].stopAndClearData();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 设置标题
	 * 
	 * @param tvTitle
	 */
	public void setTitleView(TextView tvTitle) {
		this.tvTitle = tvTitle;

	}

	public int getIndex() {
		return index;
	}

	public int getOnePageNums() {
		return onePageNums;
	}

	public Handler clickHandler = new Handler();
	/**
	 * 1 while a two-finger gesture started on a different window is being tracked, -1 otherwise;
	 * oldDist holds the finger spacing at its start.
	 */
	int mode = -1;
	private float oldDist;
	private float newDist;
	boolean isScroll = false;
	public boolean isLand = false;
	boolean isMoveStop = false, isShowPtz = false;


	/**
	 * 添加一个点击放大效果
	 * @param listener
     */
	public void setDoubleClickListener(DoubleClickListener listener){
		this.doubleClickListener = listener;

	}

	public interface TouchListener {
		void onTouch();
	}

	/**
	 * Handles touches on a page: selection, double taps, PTZ toggle, pinch to single view and
	 * drag-zoom.
	 */
	class ParentViewListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			if (touchListener != null && event.getAction() == MotionEvent.ACTION_DOWN) {
				touchListener.onTouch();
			}
			int action = event.getAction() & MotionEvent.ACTION_MASK;
			switch (action) {
				case MotionEvent.ACTION_DOWN:
					// 获取单击到的通道
					int touchIndex = getCanvasIndex(event.getX(), event.getY());
					if (touchIndex == -1) {
						return true;
					}
					// Double taps are ignored when there is only one channel; preOnePageNums is
					// the grid size to restore.
					if (total != 1) {
						isDoubleClick(touchIndex, preOnePageNums);
					}
					// A tap on another window only selects it; the PTZ toggle below needs a tap on
					// the selected window in single view.
					if (PlayBackLayout.this.index != touchIndex) {
						// 切换当前窗体
						selectCanvas(touchIndex);
						break;
					}
					// 显示与隐藏事件
					if (onePageNums == 1) {
						if (isShowPtz) {
							isShowPtz = false;
						} else {
							isShowPtz = true;
						}
					}
					if (onePageNums == 1) {

						stateChangeListener.showControlBtn(index, isShowPtz);
					}

					break;

				case MotionEvent.ACTION_POINTER_DOWN:
					if (event.getPointerCount() > 1) {

						// A second finger on the selected, playing window in single view enters
						// matrix mode for dragging; elsewhere the spacing is recorded to track a
						// spread.
						int secondTouchIndex = getCanvasIndex(event.getX(1), event.getY(1));
						if (secondTouchIndex == index) {
							if (canvas[index].getState() == PLAYING) {
								// 输入第二只手指所在的位置，如果仍在原地，则重置为比例拖动状态
								if (onePageNums == 1) {
									canvas[index].imgVideo
											.setScaleType(ImageView.ScaleType.MATRIX);
								}
							}
						} else {
							oldDist = spacing(event);
							mode = 1;
						}

					}
					// 第二个起点按下，第一个为多选
					break;
				case MotionEvent.ACTION_MOVE:
					if (mode == 1) {

						if (event.getPointerCount() > 1) {

							newDist = spacing(event);
							// Spreading by more than 100 px from a 4-per-page grid enters single
							// view, so spacing 200 growing to 320 (120 more) switches; pinching in
							// by 100 px only ends tracking.
							if (newDist > oldDist && newDist - oldDist > 100) {

								// 在两点按下-启用模式
								if (onePageNums == 4) {
									setOnePageOneNum(index);
									isSinglePlayView = true;

								}
								mode = -1;
							} else if (newDist < oldDist
									&& oldDist - newDist > 100) {
								// 在两点弹起-关闭模式
								mode = -1;
							}

						}
					} else {
						mode = -1;
					}

					break;

				default:
					break;
			}
			// 判断之前是否设置了比例等比例模式，如果是，则触发演绎机制。将图像居中。
			if (canvas[index].imgVideo.getScaleType() == ImageView.ScaleType.MATRIX) {
				if (canvas[index].deal.set(canvas[index].imgVideo, event,
						PlayBackLayout.this)) {
					// 设置图片缩放模式,不按比例
					canvas[index].imgVideo.setScaleType(ImageView.ScaleType.FIT_XY);
				}
			}
			return true;
		}
	};

	/**
	 * Straight-line distance between the first two pointers, so (0,0) and (300,400) give 500.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	public StateChangeListener getStateChangeListener() {
		return stateChangeListener;
	}

	/**
	 * Must be set before polling, stop, setOnePageNum or StopRunable run, because they call it
	 * without a null check.
	 */
	public void setStateChangeListener(StateChangeListener stateListener) {

		this.stateChangeListener = stateListener;

	}

	public boolean isPlayed() {
		return canvas[index].isPlayed();
	}

	float cx = 0, cy = 0;
	boolean isMoved = false;

	/**
	 * Ends polling and stops every prepared window, reporting STOP; windows not stopped on purpose
	 * are marked RECONNECT so reconnet restarts them once polling resumes. The loop ends at the
	 * first null slot.
	 */
	class StopRunable implements Runnable {

		@Override
		public void run() {
			isRun = false;
			for (int i = 0; i < canvas.length; i++) {
				if (canvas[i] != null) {
					if (canvas[i].isPrepared()) {
						try {
							stateChangeListener.stateChange(i, STOP, "",
									canvas[i].Name, onePageNums);
							if (iPlayFlowState[i] != STOP) {
								iPlayFlowState[i] = RECONNECT;
							}
							canvas[i].Stop();
						} catch (Exception e) {
							e.printStackTrace();
							isRun = false;
						}
					}
				} else {
					break;
				}

			}
		}

	}

	public void setSelectChangeListener(SelectChangeListener selectChangeListener){

		this.selectChangeListener = selectChangeListener;
	}
	private SelectChangeListener selectChangeListener;
	/**
	 * 
	 * 界面显示与隐藏状态监听
	 * 
	 */
	public interface ShowStopLayoutListener {
		void isMoveVisibleListener(boolean isMoveVisible);

		void showStateListener(boolean isVisiable);

		void isStop(boolean refresh);
	}

	/**
	 * 当点击图标时触发该方法
	 * 
	 * @param touchListener
	 */
	public void setTouchListener(TouchListener touchListener) {
		// Called on every ACTION_DOWN on a page, before the touched window is found.
		this.touchListener = touchListener;
	}

	public TouchListener getTouchListener() {
		return touchListener;
	}

	public interface PageChangeListener {
		void pageChange(int choice);
	}

	/**
	 * Receives the index of the first window on each newly selected page.
	 */
	public void setPageChangeListener(PageChangeListener listener) {
		pageChangeListener = listener;
	}
}
