/*
 * Same model contract, but failures carry a caller-chosen error type K.
 */
package com.common.base.mvp;

/**
 * 功能: MVP的Model基类,带一个错误Code
 */

public interface IModel1 {
    interface ResultListener<T, K> {
        //正确返回
        void onSucceed(T t);

        //错误返回
        void onFailed(K k);
    }


    void dispose();
}
