/*
 * Sets up process-wide services at start-up and lets callers start and stop two background
 * log-capture threads. onCreate points ClientCore at the StreamData host, initialises the database
 * and push, and keeps ApplicationUtils.netOK in step with connectivity broadcasts. Each start
 * method makes a new thread only when its field is empty or holds a terminated thread. Each stop
 * method only lowers the run flag, so the thread ends on its own.
 */
package com;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import com.Player.Core.Utils.SystemUtil;
import com.Player.Core.Utils.WriteAllLogThread;
import com.Player.Core.Utils.WriteDeepLogThread;
import com.Player.web.websocket.ClientCore;
import com.common.base.CommonApplication;
import com.common.utils.ApplicationUtils;
import com.garlaza.garlaza.StreamData;
import com.garlaza.getui.demo.AlarmUtils;
import com.raizlabs.android.dbflow.config.FlowManager;

public class GarlazaApplication extends CommonApplication {

	private WriteAllLogThread allLogThread;
	private WriteDeepLogThread deepLogThread;

	/**
	 * Process start-up: the cloud client, the preset database, push, and the network flag.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		ClientCore.getInstance().setupHost(this, StreamData.WebAddress, StreamData.CS_Port, StreamData.CS_CUSTOM_NAME);
		FlowManager.init(this);
		AlarmUtils.openPush(this);
		// Reads the network state now, because the receiver below updates it only when a
		// connectivity change is broadcast.
		ApplicationUtils.netOK = ApplicationUtils.netState(this);
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				ApplicationUtils.netOK = ApplicationUtils.netState(GarlazaApplication.this);
			}
		}, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public void logSystemInfo(Context ctx) {

		Log.d("huashi", "厂商：" + SystemUtil.getDeviceBrand());
		Log.d("huashi", "型号：" + SystemUtil.getSystemModel());
		Log.d("huashi", "系统语言：" + SystemUtil.getSystemLanguage());
		Log.d("huashi", "Android系统版本号：" + SystemUtil.getSystemVersion());
		Log.d("huashi", "IMEI：" + SystemUtil.getIMEI(ctx));
		Log.d("huashi", "API版本号：" + SystemUtil.getSdkAPILevel());

	}

	/**
	 * A call while the thread is still alive does nothing, so a new tag, directory and level are
	 * ignored until that thread has terminated.
	 */
	public void startLogDeepInfo(String tag, String logDir, int logLevel) {
		if (deepLogThread == null
				|| Thread.State.TERMINATED == deepLogThread.getState()) {
			deepLogThread = new WriteDeepLogThread(ClientCore.getInstance()
					.getContext(), tag, logDir, logLevel);
			deepLogThread.start();
		}
	}

	/**
	 * The field keeps the stopped thread, so a start call made right after this may find it still
	 * alive and return without restarting.
	 */
	public void stopLogDeepInfo() {
		if (deepLogThread != null) {
			deepLogThread.setRun(false);
		}
	}

	public void startLogAllInfos(boolean alllog, String logDir) {
		if (allLogThread == null
				|| Thread.State.TERMINATED == allLogThread.getState()) {
			allLogThread = new WriteAllLogThread(ClientCore.getInstance()
					.getContext(), logDir, alllog);
			allLogThread.start();
		}
	}

	public void stopLogAllInfos() {
		if (allLogThread != null) {
			allLogThread.setRun(false);
		}
	}
}
