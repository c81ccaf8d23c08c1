/*
 * Pairs a presenter exposing start and destroy hooks with a view that shows loading, toasts string
 * resources and receives its presenter.
 */
package com.common.base.mvp;

import android.support.annotation.StringRes;

/**
 * 功能: MVP的基类接口
 */

public interface BaseContract {

    //由实现者实现开始和结束方法
    public interface Presenter {
        void start();

        //如果该方法没什么作用可省略
        void destroy();
    }

    //由实现者实现设置Presenter的方法
    public interface View<T extends Presenter> {
        void showLoading();
        void showToast(@StringRes int message);
        void setPresenter(T presenter);
    }


}
