package com.common.play;

/**
 * Reports the selected channel's state to the hosting screen. PlayLayout and PlayBackLayout call
 * it on the main thread.
 */
public interface StateChangeListener {
    void stateChange(int position, int state, String strAppendInfo, String pUrl, int liveDragIndex);

    void showControlBtn(int position, boolean isCounterMode);

    /** iStream: 0 main stream (HD), 1 sub stream (SD). */
    void isMainStream(int position, int iStream);

    void isPlaying(int position, boolean isPlaying);

    void isTalk(int position, boolean isTalk);

    void isRecord(int position, boolean isRecord);

    void pageChange();

    void isAudio(int position, boolean isAudio);
}
