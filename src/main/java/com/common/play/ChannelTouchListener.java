/*
 * Callback contract reporting which channel position the user touched.
 */
package com.common.play;

public interface ChannelTouchListener {
    //点击了第几个通道
    void onChannelTouch(int position);
}
