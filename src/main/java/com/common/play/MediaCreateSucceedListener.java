package com.common.play;

public interface MediaCreateSucceedListener {
    //截图或者录像成功后回调
    void onSucceed(String path);
    /**
     * errorCode is the string resource id of the reason; never null, the screens toast it.
     */
    void onFail(Integer errorCode);
}
