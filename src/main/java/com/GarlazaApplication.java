package com;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.Player.Core.Utils.SystemUtil;
import com.Player.Core.Utils.WriteAllLogThread;
import com.Player.Core.Utils.WriteDeepLogThread;
import com.Player.web.websocket.ClientCore;

public class GarlazaApplication extends Application {

	private WriteAllLogThread allLogThread;
	private WriteDeepLogThread deepLogThread;

	public void logSystemInfo(Context ctx) {

		Log.d("huashi", "厂商：" + SystemUtil.getDeviceBrand());
		Log.d("huashi", "型号：" + SystemUtil.getSystemModel());
		Log.d("huashi", "系统语言：" + SystemUtil.getSystemLanguage());
		Log.d("huashi", "Android系统版本号：" + SystemUtil.getSystemVersion());
		Log.d("huashi", "IMEI：" + SystemUtil.getIMEI(ctx));
		Log.d("huashi", "API版本号：" + SystemUtil.getSdkAPILevel());

	}

	/**
	 * A new deep-log thread starts only when none exists or the last one has terminated, so calls
	 * made while one is running are ignored along with their arguments.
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
	 * This only clears the run flag, so the thread stops at its next loop check.
	 */
	public void stopLogDeepInfo() {
		if (deepLogThread != null) {
			deepLogThread.setRun(false);
		}
	}

	/**
	 * This uses the same guard as startLogDeepInfo: while a capture thread is alive, new arguments
	 * have no effect.
	 */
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
