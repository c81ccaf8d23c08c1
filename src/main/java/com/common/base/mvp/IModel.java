/*
 * Model contract that reports results to a listener as success data or a string-resource error,
 * and offers dispose.
 */
package com.common.base.mvp;

import android.support.annotation.StringRes;

/**
 * 功能: MVP的Model基类
 */

public interface IModel  {
    interface ResultListener<T>{
        //正确返回
        void onSucceed(T t);
        //错误返回
        void onFailed(@StringRes int message);
    }


    void dispose();
}
