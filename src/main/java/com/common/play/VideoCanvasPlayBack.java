/*
 * Builds one video tile, a RelativeLayout holding an ImageView that a PlayerCore draws into, plus
 * a bottom status text and a red REC label, and drives live play and time-range playback through
 * that player. Prepare must run first: it gives the player a device number, and isPrepared gates
 * most calls on that number being non-empty. Stops run on a worker thread guarded by isStoping,
 * then post a message code to handler, which clears the image, replays or resets on its looper
 * thread. Snapshot, recording, sound and talk-back calls forward to the player and keep the REC
 * label in step.
 */
package com.common.play;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Player.Core.PlayerCore;
import com.Player.Source.TDateTime;
import com.Player.web.websocket.MD5Util;
import com.common.R;
import com.common.utils.CommonData;
import com.common.utils.LocalFile;
import com.common.utils.Utility;

import java.io.File;
import java.util.Date;

public class VideoCanvasPlayBack {
	public ImageView imgVideo;
	public boolean isShow = false;
	public boolean hasPrepare = false;
	/**
	 * Reset to zero by Prepare and read by getReconnectCount; nothing here increments it.
	 */
	private int ReconnectCount = 0;// 重连次数
	public static final int MAX_RECONNECT_COUNT = 10;// 最大重连次数
	private boolean isFullScreen = false;// 是否是全屏
	private boolean isAutoPlay = false;
	public Button btnAdd;// 添加
	public TextView tvisRecordingStatus;// 录像状态
	public Imagedeal deal;
	public VideoListResult vediodData;
	public int tag;
	public String Name;// 标题显示
	public boolean IsOpenSound = false;

	private TextView tvState;
	private RelativeLayout rlBackground;
	public PlayerCore player;
	public String DevId;
	public int StreamParserType;
	public int MediaStreamType;

	/**
	 * True while a worker thread runs stop(); other stop and reconnect threads return early while
	 * it is set, and both PlayBack overloads refuse to start.
	 */
	boolean isStoping = false;
	private String imageDir;
	private String videoDir;
	boolean isScale = false;

	/* 回放文件 */
	public TDateTime startTime;
	public TDateTime endTime;
	private boolean isPlayBack;// 是否是回放
	/**
	 * Running total kept across stops: stop() adds the player's current count to it before
	 * stopping the stream.
	 */
	long datacount = 0;
	private static final String SEPERATER = "-";

	public ImageButton[] imgBtn = new ImageButton[8];
	CanvasInfo ci = new CanvasInfo();
	/**
	 * Passed to InitParam by Prepare and overwritten by CameraSwitchChannel with the newly
	 * requested type.
	 */
	public int stream = 1;// 非大流

	/**
	 * Message codes for handler: STATE is sent after Stop(), RECONENT after Reconnect(),
	 * PlayBack_RECONENT after PlaybackReconnect(), and RESET after stopAndClearData().
	 */
	protected static final int STATE = 0;
	protected static final int RECONENT = 1;
	protected static final int SNAP = 2;
	protected static final int PlayBack_RECONENT = 3;
	protected static final int RESET = 4;
	/**
	 * Set while a thumbnail capture is scheduled, so getState queues only one per play start; Play
	 * and both PlayBack overloads clear it.
	 */
	boolean isShot = false;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			if (msg.what == STATE) {
				// Clears the last frame only when clean-last-view is on, so a stopped tile can
				// keep showing its final picture.
				if (tempbCleanLastView)
					imgVideo.setImageBitmap(null);
			} else if (msg.what == RECONENT) {
				Play();
			} else if (msg.what == RESET) {
				// Blanks the image, reapplies the cached clean flag and drops the device number,
				// so isPrepared stays false until Prepare runs again.
				imgVideo.setImageBitmap(null);
				SetbCleanLastView(tempbCleanLastView);
				player.DeviceNo = null;
			} else if (msg.what == PlayBack_RECONENT) {
				// Pushes the cached clean flag back to the player before replaying the stored time
				// range.
				SetbCleanLastView(tempbCleanLastView);
				PlayBack();
			}

		}
	};

	Handler refreshListhandler;

	public Handler getRefreshListhandler() {
		return refreshListhandler;
	}

	public void setRefreshListhandler(Handler refreshListhandler) {
		this.refreshListhandler = refreshListhandler;
	}

	/**
	 * width and height fix the tile's pixel size; isScale picks FIT_CENTER, which keeps the aspect
	 * ratio, over FIT_XY, which stretches.
	 */
	public VideoCanvasPlayBack(int width, int height, Context context,
			boolean isScale) {
		this.context = context;
		this.isScale = isScale;

		rlBackground = new RelativeLayout(context);
		rlBackground.setLayoutParams(new RelativeLayout.LayoutParams(width,
				height));
		rlBackground.setPadding(2, 2, 2, 2);

		tvState = new TextView(context);
		tvState.setTextColor(this.context.getResources().getColor(
				R.color.color_white));
		tvState.setId(R.id.camrea_img);
		tvState.setBackgroundResource(R.color.front_state_n);
		tvState.setTextSize(10);
		tvState.setText(context.getResources().getString(R.string.ready));
		tvState.setSingleLine();
		tvState.setGravity(Gravity.CENTER);
		tvState.setVisibility(View.GONE);
		RelativeLayout.LayoutParams lpState = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lpState.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rlBackground.addView(tvState, lpState);

		RelativeLayout rl = new RelativeLayout(context);
		imgVideo = new ImageView(context);
		// On API levels 11 to 13 the image view is forced onto software rendering.
		if (getSDKVersionIsTabalets())
			imgVideo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		imgVideo.setScaleType(isScale ? ScaleType.FIT_CENTER : ScaleType.FIT_XY);
		RelativeLayout.LayoutParams lpImg = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Keeps the video area above tvState, which carries this id and sits at the parent's
		// bottom.
		lpImg.addRule(RelativeLayout.ABOVE, R.id.camrea_img);
		imgVideo.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		btnAdd = new Button(context);
		RelativeLayout.LayoutParams lpAdd = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpAdd.addRule(RelativeLayout.CENTER_IN_PARENT);

		tvisRecordingStatus = new TextView(context);
		tvisRecordingStatus.setTextColor(ColorStateList.valueOf(0xffff0000));
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_TOP);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		tvisRecordingStatus.setPadding(0, 2, 7, 0);
		tvisRecordingStatus.setText("●REC");
		tvisRecordingStatus.setTextSize(15f); // 设定录像文字显示大小
		tvisRecordingStatus.setLayoutParams(layoutParams);
		// The REC label starts hidden until recording begins.
		setRecordingState(false);

		RelativeLayout.LayoutParams lpCenter = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpCenter.addRule(RelativeLayout.CENTER_IN_PARENT);

		rl.addView(imgVideo);
		rl.addView(tvisRecordingStatus);
		rlBackground.addView(rl, lpImg);

		// One player per tile; the logging switched on here is turned off again by Prepare.
		player = new PlayerCore(this.context);
		player.isQueryDevInfo = true;
		player.SetOpenLog(true);
	}

	public void setScreenScale(boolean scale) {
		imgVideo.setScaleType(scale ? ScaleType.FIT_CENTER : ScaleType.FIT_XY);
		Log.i("isScreenScale", "isScreenScale : " + scale);
	}

	public void setScaleType(ScaleType scaleType) {
		imgVideo.setScaleType(scaleType);
		Log.i("isScreenScale", "isScreenScale : " + scaleType);
	}

	/**
	 * Must run before any play call; it resets audio to closed, derives the picture and recording
	 * folders, and binds the player to the device and image view.
	 */
	public void Prepare(String name, String devId, String pathname,
			boolean isAutoPlay) {
		Log.d("playcoreinit", "playcoreinit");

		Name = name;
		player.SetOpenLog(false);
		player.CloseAudio();
		this.IsAudio = false;
		imageDir = getCurrentImageDir(pathname);
		videoDir = getCurrentVideoDir(pathname);
		player.SetAlbumPath(imageDir);
		player.SetVideoPath(videoDir);

		DevId = devId;
		// InitParam fills player.DeviceNo, which the preview snapshot name below and isPrepared
		// both read.
		player.InitParam(devId, stream, imgVideo);
		SetbCleanLastView(false);

		// Preview snapshot path is the thumbnail directory plus the MD5 of the device number and
		// ".jpg".
		player.setPreSnap(CommonData.getThumbDir()
				+ MD5Util.stringToMD5(player.DeviceNo) + ".jpg");

		hasPrepare = true;
		ReconnectCount = 0;
	}

	public void setBtnAddVisible(boolean isVisible) {
		if (isVisible) {
			btnAdd.setVisibility(View.VISIBLE);
		} else {
			if (btnAdd.getVisibility() != View.GONE) {
				btnAdd.setVisibility(View.GONE);
			}
		}
	}

	public void setState(String state) {
		tvState.setText(state);
	}

	/**
	 * Each "###" in pathname becomes a folder level under the user image root; e.g. "home###cam1"
	 * gives "<root>home/cam1/".
	 */
	public String getCurrentImageDir(String pathname) {
		String dir = CommonData.getUserImageDir()
				+ pathname.replace("###", "/") + "/";
		System.out.println("图片地址：" + dir);
		return dir;
	}

	public String getCurrentVideoDir(String pathname) {
		String dir = CommonData.getUserVideoDir()
				+ pathname.replace("###", "/") + "/";
		System.out.println("录像地址：" + dir);
		return dir;
	}

	private boolean IsAudio = false;

	/**
	 * Opens or closes audio only once prepared; returns the player's voice-paused flag, or true
	 * before Prepare, so true means sound is off.
	 */
	public boolean setIsAudio(boolean checked) {
		IsAudio = checked;
		if (isPrepared() && !checked) {
			player.CloseAudio();
		} else if (isPrepared() && checked) {
			player.OpenAudio();
		}
		if (isPrepared()) {
			return player.GetIsVoicePause();
		}
		return true;
	}

	/**
	 * Inverse of the voice-paused flag; false before Prepare.
	 */
	public boolean IsAudio() {
		if (isPrepared()) {
			return !player.GetIsVoicePause();
		}
		return false;
	}

	public boolean IsPPt() {
		if (isPrepared()) {
			return player.GetIsPPT();
		}
		return false;
	}

	/** 打开或关闭PPT模式 */
	public void setPPT(boolean open) {
		// Opening sets PPT mode and then starts talk audio; closing only stops the talk audio and
		// never calls SetPPtMode(false).
		if (isPrepared()) {
			if (open) {
				player.SetPPtMode(true);
				player.StartPPTAudio();
			} else
				player.StopPPTAudio();
		}
	}

	/** 是否播放 */
	public boolean isPlayed() {
		// 2: 正在播放
		return isPrepared()
				&& player.PlayCoreGetCameraPlayerState() == PlayBackLayout.PLAYING;
	}

	public boolean isBuffing() {
		// 10: 缓冲中
		return isPrepared()
				&& player.PlayCoreGetCameraPlayerState() == 10;
	}

	/**
	 * 获得帧率/码率信息
	 */
	public String getPlayFrameRate() {
		// Gives text such as "25fps 512kbps " followed by the connection type, or "" when not
		// playing.
		if (isPrepared() && isPlayed())
			return player.GetPlayFrameRate() + "fps " + player.GetFrameBitRate()
					+ "kbps " + player.GetConnectedType();
		return "";
	}

	/**
	 * 获得帧率/码率数据
	 */
	public int[] getPlayRate() {
		// Returns {frame rate, bit rate} while playing, else null; the thumbnail step in getState
		// treats null or two zeros as no data yet.
		if (isPrepared() && isPlayed()) {
			int[] rates = { 0, 0 };
			rates[0] = player.GetPlayFrameRate();
			rates[1] = player.GetFrameBitRate();
			return rates;
		}
		return null;
	}

	public boolean getVideoRecordState() {
		if (isPrepared()) {
			boolean snapVideo = player.GetIsSnapVideo();
			setRecordingState(snapVideo);
			return snapVideo;
		}
		return false;
	}

	/** 获得播放状态 */
	public int getState() {
		if (isPrepared()) {
			int cameraPlayerState = player.PlayCoreGetCameraPlayerState();
			// On the first PLAYING state seen since the last play call, waits 500 ms, and if
			// frames or bits are flowing, snaps into the thumbnail folder, then checks the snap
			// flag 100 ms later. With no data yet, isShot is cleared so the next getState poll
			// tries again.
			if (!isShot && (cameraPlayerState == PlayBackLayout.PLAYING)) {
				isShot = true;
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						int[] playRate = getPlayRate();
						if (playRate == null) {
							isShot = false;
							return;
						}
						if (playRate[0] == 0 && playRate[1] == 0) {
							isShot = false;
							return;
						} else {
							try {
								setSnap(CommonData.getThumbDir());
								handler.postDelayed(new Runnable() {

									@Override
									public void run() {
										boolean snaping = GetIsSnapPicture();
										Log.e("snapingThumb",
												"This issnaping thumb is "
														+ snaping);
										// While a snap is still in progress isShot is cleared, so
										// a later poll can queue another capture; otherwise it
										// stays set until the next play call.
										if (snaping) {
											isShot = false;
										}
									}
								}, 100);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}, 500);
			}

			return cameraPlayerState;
		}
		return 0;
	}

	/** 是否初始化 */
	public boolean isPrepared() {
		// Prepare fills DeviceNo; release and the RESET message clear it.
		return player != null && !TextUtils.isEmpty(player.DeviceNo);
	}

	/**
	 * Only drops the device number, so later calls do nothing until Prepare; the player itself is
	 * not stopped here.
	 */
	public void release() {
		player.DeviceNo = null;
	}

	public void Play() {
		if (isPrepared()) {
			btnAdd.setVisibility(View.GONE);
			player.Play();
			isShot = false;
		}
	}

	/**
	 * Copies each field into new objects so the caller's values are not shared, and sets
	 * isPlayBack, which setStartTime needs before it will move startTime.
	 */
	public void initePlayBackTime(TDateTime startTimeS, TDateTime endTimeS) {
		isPlayBack = true;
		TDateTime mStartTime = new TDateTime();
		mStartTime.iDay = startTimeS.iDay;
		mStartTime.iYear = startTimeS.iYear;
		mStartTime.iHour = startTimeS.iHour;
		mStartTime.iMonth = startTimeS.iMonth;
		mStartTime.iMinute = startTimeS.iMinute;
		mStartTime.iSecond = startTimeS.iSecond;

		TDateTime mEndTime = new TDateTime();
		mEndTime.iDay = endTimeS.iDay;
		mEndTime.iYear = endTimeS.iYear;
		mEndTime.iHour = endTimeS.iHour;
		mEndTime.iMonth = endTimeS.iMonth;
		mEndTime.iMinute = endTimeS.iMinute;
		mEndTime.iSecond = endTimeS.iSecond;

		startTime = mStartTime;
		endTime = mEndTime;
	}

	/**
	 * Replays the stored range, whose start stop() may have moved to the last position so a
	 * reconnect resumes there; needs startTime and endTime from initePlayBackTime or the
	 * two-argument overload.
	 */
	public void PlayBack() {
		if (isPrepared()) {
			if (isStoping) {
				return;
			}
			btnAdd.setVisibility(View.GONE);
			Log.d("PlayTimeFile", "PlayBack 不带参数---------->" + startTime.toString()
					+ "\n" + endTime.toString());
			player.PlayTimeFile(startTime, endTime, 0);
			isShot = false;
		}
	}

	public void Resume() {
		// 6: 暂停
		if (isPrepared() && getState() == PlayBackLayout.Statue_Pause) {
			player.Resume();
		}
	}

	public void Pause() {
		if (isPrepared() && isPlayed()) {
			player.Pause();
		}
	}

	/**
	 * Stores the caller's objects directly, so setStartTime later writes into them, and leaves
	 * isPlayBack alone, so position saving depends on an earlier initePlayBackTime call.
	 */
	public void PlayBack(TDateTime startTimeS, TDateTime endTimeS) {
		if (isPrepared()) {
			if (isStoping) {
				return;
			}
			btnAdd.setVisibility(View.GONE);
			this.startTime = startTimeS;
			this.endTime = endTimeS;
			Log.d("PlayTimeFile", "PlayBack 带参数---------->" + startTime.toString()
					+ "\n" + endTime.toString());
			player.PlayTimeFile(startTime, endTime, 0);
			isShot = false;
		}
	}

	/**
	 * Returns at once; a worker thread stops the stream, then handler calls Play. Does nothing if
	 * a stop is already running.
	 */
	public void Reconnect() {
		new Thread() {
			public void run() {
				if (isStoping) {
					return;
				}
				isStoping = true;
				VideoCanvasPlayBack.this.stop();
				isStoping = false;

				handler.sendEmptyMessage(RECONENT);

			};

		}.start();
	}

	/**
	 * Same as Reconnect, but the handler restores the clean flag and restarts with PlayBack over
	 * the stored range.
	 */
	public void PlaybackReconnect() {
		new Thread() {
			public void run() {
				if (isStoping) {
					return;
				}
				isStoping = true;
				VideoCanvasPlayBack.this.stop();
				isStoping = false;

				handler.sendEmptyMessage(PlayBack_RECONENT);
			};

		}.start();
	}

	/**
	 * Reads the current position as Unix seconds and multiplies by 1000 for Date; only hour,
	 * minute and second are copied in the default time zone, so the day fields of startTime stay
	 * unchanged. A value of 0 means no position and leaves startTime as it was.
	 */
	void setStartTime() {
		if (isPlayBack && isPrepared() && startTime != null) {
			long timeInt = player.GetCurrentTime_Int();
			if (timeInt == 0) {
				return;
			}
			Date date = new Date(timeInt * 1000);
			Log.d("GetCurrentTime_Int_startTime", "GetCurrentTime_Int"
					+ timeInt);
			startTime.iHour = date.getHours();
			startTime.iMinute = date.getMinutes();
			startTime.iSecond = date.getSeconds();
			Log.d("GetCurrentTime_Int_startTime", "startTime.iHour :"
					+ startTime.iHour);
		}
	}

	public int getReconnectCount() {
		return ReconnectCount;
	}

	/**
	 * Synchronized so the position save, the count total and the player stop from two threads do
	 * not interleave.
	 */
	public synchronized void stop() {
		setStartTime();// 记录开始时间到全局变量中
		datacount = player.getDataCount() + datacount;
		player.Stop();
	}

	/**
	 * The REC label is hidden on the caller's thread; listener.complete is then called on the
	 * worker thread in both paths, so callers must switch threads for UI work.
	 */
	public void Stop(final StopLisenter2 listener) {
		setRecordingState(false);
		new Thread() {
			public void run() {
				// Another thread is already stopping this tile; the caller is still told.
				if (isStoping) {
					listener.complete(VideoCanvasPlayBack.this);
					return;
				}
				isStoping = true;
				// Ends recording, talk audio and sound before stopping the stream.
				if (player.GetIsSnapVideo()) {
					player.SetSnapVideo(false);
				}
				if (player.GetIsPPT()) {
					player.StopPPTAudio();
				}
				if (!player.GetIsVoicePause()) {
					player.CloseAudio();
				}

				VideoCanvasPlayBack.this.stop();
				isStoping = false;
				listener.complete(VideoCanvasPlayBack.this);
			};

		}.start();
	}

	/**
	 * Same teardown as the listener overload but notifies no caller; afterwards STATE clears the
	 * frame if the clean flag is on.
	 */
	public void Stop() throws Exception {
		setRecordingState(false);
		new Thread() {
			public void run() {
				if (isStoping) {
					return;
				}
				isStoping = true;
				if (player.GetIsSnapVideo()) {
					player.SetSnapVideo(false);
				}
				if (player.GetIsPPT()) {
					player.StopPPTAudio();
				}
				if (!player.GetIsVoicePause()) {
					player.CloseAudio();
				}
				VideoCanvasPlayBack.this.stop();
				isStoping = false;

				handler.sendEmptyMessage(STATE);
			};

		}.start();

	}

	/**
	 * Feature teardown runs on the caller's thread and only the stream stop on a worker; isStoping
	 * is set without checking it, so this runs even while another stop is in progress, then RESET
	 * drops the device number.
	 */
	public void stopAndClearData() {
		Name = "";
		if (vediodData != null) {
			vediodData.multiData = null;
		}
		if (player.GetIsSnapVideo()) {
			player.SetSnapVideo(false);
			setRecordingState(false);
		}
		if (player.GetIsPPT()) {
			player.StopPPTAudio();
		}
		if (!player.GetIsVoicePause()) {
			player.CloseAudio();
		}
		new Thread() {
			public void run() {
				isStoping = true;
				VideoCanvasPlayBack.this.stop();
				isStoping = false;

				handler.sendEmptyMessage(RESET);
			};

		}.start();

	}

	public RelativeLayout getView() {
		return rlBackground;
	}

	/** 设置摄像头位置 */
	public void setPosition(int x, int y) {
		// Right and bottom margins become minus twice the current size; e.g. a 320x240 tile gets
		// -640 and -480.
		RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) rlBackground
				.getLayoutParams();
		rl.leftMargin = x;
		rl.topMargin = y;
		rl.setMargins(x, y, rl.width * -2, rl.height * -2);
		rlBackground.setLayoutParams(rl);
	}

	/** 摄像头左边缘距离 */
	public int getLeft() {
		RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) rlBackground
				.getLayoutParams();
		return rl.leftMargin;
	}

	/** 摄像头上边缘距离 */
	public int getTop() {
		RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) rlBackground
				.getLayoutParams();
		return rl.topMargin;
	}

	public int getWidth() {
		RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) rlBackground
				.getLayoutParams();
		return rl.width;
	}

	public int getHeight() {
		RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) rlBackground
				.getLayoutParams();
		return rl.height;
	}

	/** 设置界面大小 */
	public void setSize(int width, int height) {

		// Refreshes deal for the image view, then applies the same negative margin rule as
		// setPosition to the new size.
		deal = Imagedeal.getdeal(imgVideo);
		RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) rlBackground
				.getLayoutParams();
		rl.width = width;
		rl.height = height;
		rl.rightMargin = width * -2;
		rl.bottomMargin = height * -2;
		rlBackground.setLayoutParams(rl);
	}

	/** 设置背景的隐藏和显示 */
	public void setVisibility(int visibility) {
		rlBackground.setVisibility(visibility);
		imgVideo.setVisibility(visibility);
	}

	public void setVideoVisibility(int visibility) {
		imgVideo.setVisibility(visibility);
	}

	public void setHightLight(boolean light) {
		if (light) {
			tvState.setBackgroundResource(R.color.front_state_h);
		} else {
			tvState.setBackgroundResource(R.color.front_state_n);
		}
	}

	public void setImgBtnVisible(int visibility) {
		for (int i = 0; i < 8; i++) {
			imgBtn[i].setVisibility(visibility);
		}
	}

	/** 设备是否使能 */
	public boolean isEnable() {
		// VISIBLE counts as enabled; INVISIBLE and GONE both count as disabled.
		return rlBackground.getVisibility() == View.VISIBLE;

	}

	public void setFullScreen(boolean isFullScreen) {
		this.isFullScreen = isFullScreen;

		// Full screen drops the border; windowed mode uses 1 px, while the constructor starts with
		// 2 px.
		if (isFullScreen) {
			rlBackground.setPadding(0, 0, 0, 0);
		} else {
			rlBackground.setPadding(1, 1, 1, 1);
		}
	}

	public boolean IsFullScreen() {
		return isFullScreen;
	}

	public void setAutoPlay(boolean isAutoPlay) {
		this.isAutoPlay = isAutoPlay;
	}

	public boolean IsAutoPlay() {
		return isAutoPlay;
	}

	// 设置录像状态提示
	public void setRecordingState(boolean isVisible) {
		if (isVisible) {
			tvisRecordingStatus.setVisibility(View.VISIBLE);
		} else {
			tvisRecordingStatus.setVisibility(View.GONE);
		}
	}

	public long getDatacount() {
		// Before any stop has added to the total, reports the player's live count; afterwards
		// returns the stored total alone.
		if (datacount == 0)
			return player.getDataCount();
		else
			return datacount;
	}

	public void setDatacount(long datacount) {
		this.datacount = datacount;
	}

	private Context context;

	public int firstLogin() {
		try {
			while (true) {
				Thread.sleep(1000);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
			return -1;
		}
	}

	/** 抓拍 */
	public void setSnap() throws Exception {

		// Requires the SD card and the image folder, showing a toast for each failure; on success
		// it only requests the snap, which the player takes, and toasts the folder.
		if (!Utility.isSDCardAvaible()) {
			Toast toast = Toast.makeText(context, R.string.sdcard_unavaible,
					Toast.LENGTH_SHORT);
			toast.show();
			return;
		}

		if (!LocalFile.CreateDirectory(imageDir)) { // 文件创建失败
			Toast toast = Toast.makeText(context, R.string.snap_fail,
					Toast.LENGTH_SHORT);
			toast.show();
			return;
		}
		player.SetAlbumPath(imageDir);
		player.SetSnapPicture(true);
		Toast toast = Toast.makeText(context, getString(R.string.image_save_in)
				+ imageDir, Toast.LENGTH_SHORT);
		toast.show();
	}

	public boolean GetIsSnapPicture() {
		return player.GetIsSnapPicture();
	}

	/**
	 * Silent variant used for thumbnails: returns quietly on failure and names the file with the
	 * MD5 of the device number and ".dll".
	 */
	public void setSnap(String dir) throws Exception {
		if (!Utility.isSDCardAvaible()) {
			return;
		}

		if (!LocalFile.CreateDirectory(dir)) {
			return;
		}
		player.SetAlbumPath(dir, MD5Util.stringToMD5(player.DeviceNo) + ".dll");
		player.SetSnapPicture(true);
	}

	/**
	 * Deletes the first file whose name before the first "-" equals DevId, so at most one file
	 * goes; e.g. "abc-1.jpg" matches DevId "abc".
	 */
	void deleteSameThumb(String dir, String DevId) {
		File file = new File(dir);
		File[] listFile = file.listFiles();
		for (int i = 0; i < listFile.length; i++) {
			File thumb = listFile[i];
			Log.w("listFile", "listFile:" + thumb.getName());
			if (thumb.getName().contains(SEPERATER) ) {
				String[] split = thumb.getName().split(SEPERATER);
				if ( DevId.equals(split[0])) {
					thumb.delete();
					break;
				}
			}

		}
	}

	/** 录像 */
	public boolean setVideo() throws Exception {

		// Toggles recording: returns false only when the card or folder is missing, and true after
		// either starting or stopping.
		if (!Utility.isSDCardAvaible()) {
			Toast toast = Toast.makeText(context, R.string.sdcard_unavaible,
					Toast.LENGTH_SHORT);
			toast.show();

			return false;
		}

		if (!LocalFile.CreateDirectory(videoDir)) {
			Toast toast = Toast.makeText(context, R.string.snap_fail,
					Toast.LENGTH_SHORT);
			toast.show();
			return false;
		}

		// Stopping hides REC and toasts the save folder; starting only shows the REC label.
		if (player.GetIsSnapVideo()) {
			player.SetSnapVideo(false);
			setRecordingState(false);
			Toast toast = Toast.makeText(context, getString(R.string.video_save_in)
					+ videoDir, Toast.LENGTH_SHORT);
			toast.show();
		} else {
			player.SetSnapVideo(true);
			setRecordingState(true);
		}
		return true;
	}

	String getString(int resId) {
		return context.getString(resId);
	}

	public void setClickListenser(OnClickListener onClickListener) {
		rlBackground.setOnClickListener(onClickListener);
	}

	public void setOnTouchListener(OnTouchListener onTouchListener) {
		rlBackground.setOnTouchListener(onTouchListener);
	}

	boolean isSetStream = false;

	public int CameraSwitchChannel(int type) {
		// Returns -1 when not playing, 0 when the device already uses the requested type, else the
		// player's switch result; e.g. on stream 1, asking for 0 switches and stores 0.
		if (isPlayed()) {
			stream = getStreamType();
			if (stream == type) {
				Log.w("CameraSwitchChannel", "重复调用----");
				return 0;
			} else {
				stream = type;
				Log.d("CameraSwitchChannel", "CameraSwitchChannel:" + stream);
				return player.CameraSwitchChannel(stream);

			}
		}
		return -1;
	}

	public void setMediaStreamType(final int stream) {
		if (isPlayed()) {
			// While playing, switches on a worker thread and skips the call if a switch is already
			// under way; otherwise it sets the type on the player and starts live Play, not
			// PlayBack.
			if (!isSetStream) {
				new Thread() {
					public void run() {
						isSetStream = true;
						CameraSwitchChannel(stream);
						isSetStream = false;

						super.run();
					};
				}.start();
			}
		} else {
			player.setMediaStreamType(stream);
			Play();
		}
	}

	public int getStreamType() {
		// Falls back to the stored stream when the player has no device node info.
		int temp = stream;
		if (player != null && player.tDevNodeInfor != null)
			temp = player.tDevNodeInfor.streamtype;
		return temp;
	}

	public boolean tempbCleanLastView = true;

	public void SetbCleanLastView(boolean b) {
		// Cached so handler can push the same flag back to the player after a stop.
		tempbCleanLastView = b;
		player.SetbCleanLastView(b);
	}

	public boolean getSDKVersionIsTabalets() {

		try {
			int sdkVersion = Build.VERSION.SDK_INT;
			// True only for API levels from HONEYCOMB to HONEYCOMB_MR2, inclusive.
			if (Build.VERSION_CODES.HONEYCOMB <= sdkVersion && sdkVersion <= Build.VERSION_CODES.HONEYCOMB_MR2) {
				return true;
			}
			return false;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public TextView getTvState() {
		return tvState;
	}
}
