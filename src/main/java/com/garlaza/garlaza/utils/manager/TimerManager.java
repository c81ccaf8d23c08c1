package com.garlaza.garlaza.utils.manager;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Counts down on a background Timer and delivers onTick and onFinish through the Handler, on the
 * thread that created this instance, which must have a Looper.
 */
public abstract class TimerManager {

    private Timer timer;
    private boolean mCancelled;
    private boolean mFinished; // onFinish ran for the current countdown

    private long mMillisInFuture; // 需要倒计时的总时间
    private long mCountdownInterval; // 每次倒计时间隔时间；
    private long mDelayMillis; // 延迟时间


    /**
     * 计时器管理类
     *
     * @param delayMillis       延迟时间
     * @param countdownInterval 每次间隔时间
     * @param millisInFuture    总时间
     */
    public TimerManager(long delayMillis, long countdownInterval, long millisInFuture) {
        this.mDelayMillis = delayMillis;
        this.mCountdownInterval = countdownInterval;
        this.mMillisInFuture = millisInFuture;
    }

    /**
     * 启动计时器
     */
    public void startCountDown() {

        // Ignored while a timer runs or once cancelled; cancel is permanent, but stopCountDown
        // allows a later restart.
        if (timer != null || mCancelled) {
            return;
        }

        // With total 5000 and interval 1000, ticks report 4000, 3000, 2000, 1000 and 0; the next
        // value, -1000, is the first below zero, so onFinish fires on its own (with 5500 it is
        // -500). The timer keeps running until stopped.
        final long[] count = {mMillisInFuture};
        mFinished = false;

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                count[0] = count[0] - mCountdownInterval;
                msg.obj = count[0];
                handler.sendMessage(msg);
            }
        }, mDelayMillis, mCountdownInterval);
    }

    /**
     * 停止计时器
     */
    public void stopCountDown() {

        if (timer == null || mCancelled) {
            return;
        }

        // -mCountdownInterval marks the finish message
        Message msg = Message.obtain();
        msg.obj = -mCountdownInterval;
        handler.sendMessage(msg);

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 取消计时器
     */
    public void cancel() {
        if (mCancelled) {
            return;
        }

        this.mCancelled = true;

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {

            if (mCancelled) {
                return true;
            }

            // The first value below zero finishes, as the marker does; later ones are dropped, and
            // onFinish runs once per countdown.
            if ((long) msg.obj < 0 && (long) msg.obj >= -mCountdownInterval) {
                if (!mFinished) {
                    mFinished = true;
                    onFinish();
                }
            } else if ((long) msg.obj >= 0) {
                onTick((long) msg.obj);
            }
            return true;
        }
    });

    /**
     * Callback invoked on each tick of the countdown.
     *
     * @param millisUntilFinished The amount of time until finish
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();
}
