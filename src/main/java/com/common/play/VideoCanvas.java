package com.common.play;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One live tile: a padded RelativeLayout with the video image, a state bar, a REC label and an
 * add button, driving one PlayerCore. As in VideoCanvasPlayBack, player calls are guarded by
 * isPrepared(), so the tile does nothing until Prepare() has run.
 */
public class VideoCanvas {
	public ImageView imgVideo;
	public Button btnAdd;// 添加
	public TextView tvisRecordingStatus;// 录像状态
	public Imagedeal deal;
	public String Name;// 标题显示
	public PlayNode playNode;
	public PlayerCore player;
	public String imageDir;
	public String videoDir;
	public int stream = 1;// 0 大流(主码流)，1 子码流
	public boolean tempbCleanLastView = true;
	/* PlayLayout 的回放接口使用 */
	public int iPlayFlowState;
	public long reconnectTime;
	public TDateTime startTime;
	public TDateTime endTime;
	CanvasInfo ci = new CanvasInfo();

	private final Context context;
	private final RelativeLayout rlBackground;
	private final TextView tvState;
	private boolean isStoping = false;
	private boolean isSetStream = false;
	private boolean isShot = false;
	private long datacount = 0;
	Handler refreshListhandler;

	protected static final int STATE = 0;
	protected static final int RECONENT = 1;
	protected static final int RECONNECT_CLEAR = 2;
	protected static final int PlayBack_RECONENT = 3;

	/**
	 * Worker threads post here once player.Stop() returns, so view updates and the follow-up
	 * Play run on the thread that created the tile.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			if (msg.what == STATE) {
				if (tempbCleanLastView)
					imgVideo.setImageBitmap(null);
			} else if (msg.what == RECONENT) {
				Play();
			} else if (msg.what == RECONNECT_CLEAR) {
				imgVideo.setImageBitmap(null);
				Play();
			} else if (msg.what == PlayBack_RECONENT) {
				SetbCleanLastView(tempbCleanLastView);
				PlayBack();
			}
		}
	};

	public VideoCanvas(int width, int height, Context context, boolean isScale) {
		this.context = context;
		rlBackground = new RelativeLayout(context);
		rlBackground.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
		rlBackground.setPadding(2, 2, 2, 2);

		tvState = new TextView(context);
		tvState.setTextColor(context.getResources().getColor(R.color.color_white));
		tvState.setId(R.id.camrea_img);
		tvState.setBackgroundResource(R.color.front_state_n);
		tvState.setTextSize(10);
		tvState.setText(R.string.ready);
		tvState.setSingleLine();
		tvState.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams lpState = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lpState.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		rlBackground.addView(tvState, lpState);

		RelativeLayout rl = new RelativeLayout(context);
		imgVideo = new ImageView(context);
		imgVideo.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		imgVideo.setScaleType(isScale ? ScaleType.FIT_CENTER : ScaleType.FIT_XY);

		tvisRecordingStatus = new TextView(context);
		tvisRecordingStatus.setTextColor(ColorStateList.valueOf(0xffff0000));
		RelativeLayout.LayoutParams lpRec = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Top centre: the screen's stream label covers the top right corner.
		lpRec.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tvisRecordingStatus.setPadding(0, 2, 0, 0);
		tvisRecordingStatus.setText("●REC");
		tvisRecordingStatus.setTextSize(15f);
		tvisRecordingStatus.setLayoutParams(lpRec);
		setRecordingState(false);

		btnAdd = new Button(context);
		btnAdd.setText("+");
		RelativeLayout.LayoutParams lpAdd = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpAdd.addRule(RelativeLayout.CENTER_IN_PARENT);
		btnAdd.setLayoutParams(lpAdd);

		rl.addView(imgVideo);
		rl.addView(tvisRecordingStatus);
		rl.addView(btnAdd);
		RelativeLayout.LayoutParams lpImg = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lpImg.addRule(RelativeLayout.ABOVE, R.id.camrea_img);
		rlBackground.addView(rl, lpImg);

		deal = Imagedeal.getdeal(imgVideo);
		player = new PlayerCore(context);
		player.isQueryDevInfo = true;
		player.SetOpenLog(true);
	}

	public void setRefreshListhandler(Handler refreshListhandler) {
		this.refreshListhandler = refreshListhandler;
	}

	public void setScreenScale(boolean scale) {
		imgVideo.setScaleType(scale ? ScaleType.FIT_CENTER : ScaleType.FIT_XY);
		deal = Imagedeal.getdeal(imgVideo);
	}

	/**
	 * The route gives the media folder: "a###b" becomes <user image dir>a/b/. The cover thumbnail
	 * the device list shows is named by the MD5 of the connection string. The tile plays only when
	 * asked (PlayLayout.play), and no caller sets a snapshot callback, so neither is kept.
	 */
	public void Prepare(String name, String connParams, String route, boolean isAutoPlay,
			PlayNode node, PlayLayout.SnapCallBack callBack) {
		Name = name;
		playNode = node;
		player.SetOpenLog(false);
		player.CloseAudio();
		imageDir = CommonData.getUserImageDir() + route.replace(CommonData.ROUTE_SEPERATOR, "/") + "/";
		videoDir = CommonData.getUserVideoDir() + route.replace(CommonData.ROUTE_SEPERATOR, "/") + "/";
		player.SetAlbumPath(imageDir);
		player.SetVideoPath(videoDir);
		player.InitParam(connParams, stream, imgVideo);
		SetbCleanLastView(false);
		player.setPreSnap(CommonData.getThumbDir() + MD5Util.stringToMD5(player.DeviceNo) + ".jpg");
		isShot = false;
	}

	public void setBtnAddVisible(boolean isVisible) {
		// Only empty slots offer the add button; a prepared tile shows its state instead.
		btnAdd.setVisibility(isVisible && !isPrepared() ? View.VISIBLE : View.GONE);
	}

	public void setState(String state) {
		tvState.setText(state);
	}

	public boolean isPrepared() {
		return player != null && !TextUtils.isEmpty(player.DeviceNo);
	}

	public void release() {
		player.DeviceNo = null;
	}

	public boolean isPlayed() {
		return isPrepared() && player.PlayCoreGetCameraPlayerState() == PlayLayout.PLAYING;
	}

	public boolean isBuffing() {
		return isPrepared() && player.PlayCoreGetCameraPlayerState() == 10;
	}

	public String getPlayFrameRate() {
		if (isPlayed())
			return player.GetPlayFrameRate() + "fps " + player.GetFrameBitRate() + "kbps "
					+ player.GetConnectedType();
		return "";
	}

	/** {fps, kbps} while playing, else null. */
	public int[] getPlayRate() {
		if (isPlayed()) {
			return new int[] { player.GetPlayFrameRate(), player.GetFrameBitRate() };
		}
		return null;
	}

	public long getDatacount() {
		if (datacount == 0)
			return player.getDataCount();
		return datacount;
	}

	/**
	 * The player's state, 0 when unprepared. 500 ms after the first PLAYING state with data, a
	 * silent snapshot refreshes the cover thumbnail of the device list.
	 */
	public int getState() {
		if (!isPrepared()) {
			return 0;
		}
		int state = player.PlayCoreGetCameraPlayerState();
		if (!isShot && state == PlayLayout.PLAYING) {
			isShot = true;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					int[] rate = getPlayRate();
					if (rate == null || (rate[0] == 0 && rate[1] == 0)) {
						isShot = false;
						return;
					}
					try {
						setSnap(CommonData.getThumbDir());
					} catch (Exception e) {
						e.printStackTrace();
						isShot = false;
					}
				}
			}, 500);
		}
		return state;
	}

	public void Play() {
		if (isPrepared()) {
			btnAdd.setVisibility(View.GONE);
			player.Play();
			isShot = false;
		}
	}

	public void PlayBack() {
		if (isPrepared() && !isStoping && startTime != null) {
			btnAdd.setVisibility(View.GONE);
			if (endTime == null) {
				endTime = new TDateTime();
				endTime.iYear = startTime.iYear;
				endTime.iMonth = startTime.iMonth;
				endTime.iDay = startTime.iDay;
				endTime.iHour = 23;
				endTime.iMinute = 59;
				endTime.iSecond = 59;
			}
			player.PlayTimeFile(startTime, endTime, 0);
			isShot = false;
		}
	}

	public void Resume() {
		if (isPrepared() && getState() == 6) {
			player.Resume();
		}
	}

	public void pause() {
		if (isPlayed()) {
			player.Pause();
		}
	}

	/** Stops on a worker thread, then plays again on the tile's handler. */
	public void Reconnect() {
		reconnect(RECONENT);
	}

	/** As Reconnect, but the last picture is wiped before playing again. */
	public void ReconnectClear() {
		reconnect(RECONNECT_CLEAR);
	}

	public void PlaybackReconnect() {
		reconnect(PlayBack_RECONENT);
	}

	private void reconnect(final int what) {
		new Thread() {
			public void run() {
				if (isStoping) {
					return;
				}
				isStoping = true;
				VideoCanvas.this.stop();
				isStoping = false;
				handler.sendEmptyMessage(what);
			}
		}.start();
	}

	/** Synchronous stop of the stream; the bytes received so far are added to the data count. */
	public synchronized void stop() {
		datacount = player.getDataCount() + datacount;
		player.Stop();
	}

	/** Recording, talk and sound are shut before the stream stops, off the calling thread. */
	private void closeAndStop() {
		if (player.GetIsSnapVideo()) {
			player.SetSnapVideo(false);
		}
		if (player.GetIsPPT()) {
			player.StopPPTAudio();
		}
		if (!player.GetIsVoicePause()) {
			player.CloseAudio();
		}
		VideoCanvas.this.stop();
	}

	/** The listener is called on the worker thread once the stream has stopped. */
	public void Stop(final StopLisenter lisenter) {
		setRecordingState(false);
		new Thread() {
			public void run() {
				// Another thread is already stopping this tile; the caller is still told.
				if (isStoping) {
					lisenter.complete(VideoCanvas.this);
					return;
				}
				isStoping = true;
				closeAndStop();
				isStoping = false;
				lisenter.complete(VideoCanvas.this);
			}
		}.start();
	}

	public void Stop() throws Exception {
		setRecordingState(false);
		new Thread() {
			public void run() {
				if (isStoping) {
					return;
				}
				isStoping = true;
				closeAndStop();
				isStoping = false;
				handler.sendEmptyMessage(STATE);
			}
		}.start();
	}

	public void SetbCleanLastView(boolean b) {
		tempbCleanLastView = b;
		player.SetbCleanLastView(b);
	}

	public boolean IsPPt() {
		return isPrepared() && player.GetIsPPT();
	}

	/** 打开或关闭对讲 */
	public void setPPT(boolean open) {
		if (isPrepared()) {
			if (open) {
				player.SetPPtMode(true);
				player.StartPPTAudio();
			} else
				player.StopPPTAudio();
		}
	}

	/** Reads the player's voice state. */
	public boolean IsAudio() {
		return isPrepared() && !player.GetIsVoicePause();
	}

	/** Returns GetIsVoicePause() when prepared, so true means the sound ended up off. */
	public boolean setIsAudio(boolean checked) {
		if (isPrepared()) {
			if (checked)
				player.OpenAudio();
			else
				player.CloseAudio();
			return player.GetIsVoicePause();
		}
		return true;
	}

	public boolean getVideoRecordState() {
		if (isPrepared()) {
			boolean snapVideo = player.GetIsSnapVideo();
			setRecordingState(snapVideo);
			return snapVideo;
		}
		return false;
	}

	public void setRecordingState(boolean isVisible) {
		tvisRecordingStatus.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	/** 抓拍: the player names the picture in imageDir. */
	public void setSnap() throws Exception {
		if (!Utility.isSDCardAvaible()) {
			Toast.makeText(context, R.string.sdcard_unavaible, Toast.LENGTH_SHORT).show();
			return;
		}
		if (!LocalFile.CreateDirectory(imageDir)) {
			Toast.makeText(context, R.string.snap_fail, Toast.LENGTH_SHORT).show();
			return;
		}
		player.SetAlbumPath(imageDir);
		player.SetSnapPicture(true);
		Toast.makeText(context, context.getString(R.string.image_save_in) + imageDir,
				Toast.LENGTH_SHORT).show();
	}

	/** A silent cover snapshot: thumbDir + MD5(connection string) + ".dll". */
	public void setSnap(String dir) throws Exception {
		if (!Utility.isSDCardAvaible() || !LocalFile.CreateDirectory(dir)) {
			return;
		}
		player.SetAlbumPath(dir, MD5Util.stringToMD5(player.DeviceNo) + ".dll");
		player.SetSnapPicture(true);
	}

	/**
	 * Takes a picture into dir and reports on the main thread: onSucceed with the file's path
	 * once the player has written it, or onFail with a string id.
	 */
	public void setSnap(String dir, final MediaCreateSucceedListener lisenter) throws Exception {
		if (!Utility.isSDCardAvaible()) {
			postFail(lisenter, R.string.sdcard_unavaible);
			return;
		}
		if (!LocalFile.CreateDirectory(dir)) {
			postFail(lisenter, R.string.snap_fail);
			return;
		}
		String fileName = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date())
				+ "." + CommonData.IAMGE_EX;
		final File file = new File(dir, fileName);
		player.SetAlbumPath(dir, fileName);
		player.SetSnapPicture(true);
		new Thread() {
			public void run() {
				// The player clears its snap flag once the picture is written; give it 5 s.
				for (int i = 0; i < 50 && player.GetIsSnapPicture(); i++) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						break;
					}
				}
				if (file.isFile() && file.length() > 0) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							lisenter.onSucceed(file.getAbsolutePath());
						}
					});
				} else {
					Log.w("VideoCanvas", "snapshot not written: " + file);
					postFail(lisenter, R.string.screen_shot_failed);
				}
			}
		}.start();
	}

	private void postFail(final MediaCreateSucceedListener lisenter, final int msgId) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				lisenter.onFail(msgId);
			}
		});
	}

	/** 录像: toggles recording into videoDir; false when the folder is not usable. */
	public boolean setVideo() throws Exception {
		if (!Utility.isSDCardAvaible()) {
			Toast.makeText(context, R.string.sdcard_unavaible, Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!LocalFile.CreateDirectory(videoDir)) {
			Toast.makeText(context, R.string.snap_fail, Toast.LENGTH_SHORT).show();
			return false;
		}
		if (player.GetIsSnapVideo()) {
			player.SetSnapVideo(false);
			setRecordingState(false);
			Toast.makeText(context, context.getString(R.string.video_save_in) + videoDir,
					Toast.LENGTH_SHORT).show();
		} else {
			player.SetSnapVideo(true);
			setRecordingState(true);
		}
		return true;
	}

	/**
	 * While playing, the switch runs off the calling thread; otherwise the type is set and the
	 * stream starts with it. stream follows the request either way, so the HD/SD label does.
	 */
	public void setMediaStreamType(final int type) {
		if (isPlayed()) {
			if (!isSetStream) {
				isSetStream = true;
				new Thread() {
					public void run() {
						CameraSwitchChannel(type);
						isSetStream = false;
					}
				}.start();
			}
		} else {
			stream = type;
			player.setMediaStreamType(type);
			Play();
		}
	}

	/** -1 when not playing, 0 when that stream is already on, else the player's answer. */
	public int CameraSwitchChannel(int type) {
		if (isPlayed()) {
			if (getStreamType() == type) {
				stream = type;
				return 0;
			}
			stream = type;
			return player.CameraSwitchChannel(type);
		}
		return -1;
	}

	public int getStreamType() {
		if (player != null && player.tDevNodeInfor != null)
			return player.tDevNodeInfor.streamtype;
		return stream;
	}

	public RelativeLayout getView() {
		return rlBackground;
	}

	/** 设置摄像头位置 */
	public void setPosition(int x, int y) {
		RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) rlBackground.getLayoutParams();
		rl.setMargins(x, y, rl.width * -2, rl.height * -2);
		rlBackground.setLayoutParams(rl);
	}

	/** 设置界面大小 */
	public void setSize(int width, int height) {
		RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) rlBackground.getLayoutParams();
		rl.width = width;
		rl.height = height;
		rl.rightMargin = width * -2;
		rl.bottomMargin = height * -2;
		rlBackground.setLayoutParams(rl);
	}

	public void setHightLight(boolean light) {
		tvState.setBackgroundResource(light ? R.color.front_state_h : R.color.front_state_n);
	}
}
