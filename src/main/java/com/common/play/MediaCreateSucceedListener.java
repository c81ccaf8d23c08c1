package com.common.play;

public interface MediaCreateSucceedListener {
    //截图或者录像成功后回调
    void onSucceed(String path);
    /**
     * errorCode is a boxed Integer, so callers can pass null.
     */
    void onFail(Integer errorCode);
}
