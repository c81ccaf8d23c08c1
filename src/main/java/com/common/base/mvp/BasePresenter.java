/*
 * Presenter base holding its view through a weak reference and registering itself with that view
 * at construction. destroy unlinks both sides, after which getView returns null.
 */
package com.common.base.mvp;

import java.lang.ref.WeakReference;

/**
 * 功能: MVP的Presenter基类
 */

public class BasePresenter<T extends BaseContract.View> implements BaseContract.Presenter {

    private WeakReference<T> weakReferenceView;

    public BasePresenter(T view) {
        setView(view);
    }

    private void setView(T view) {
        this.weakReferenceView = new WeakReference<>(view);
        // The view must be non-null here, otherwise this call throws NullPointerException.
        view.setPresenter(this);
    }

    @Override
    public void start() {
        //由子类实现

    }

    protected final T getView() {
        if (weakReferenceView != null) {
            return weakReferenceView.get();
        }
        return null;
    }

    @Override
    public void destroy() {
        //View被释放后，该对象也将所有的引用都断开让GC进行回收
        if (weakReferenceView != null && weakReferenceView.get() != null) {
            T t = weakReferenceView.get();
            if (t != null) {
                //将View的Presenter对象赋空
                t.setPresenter(null);
            }
            weakReferenceView.clear();
            weakReferenceView = null;
        }
    }


}
