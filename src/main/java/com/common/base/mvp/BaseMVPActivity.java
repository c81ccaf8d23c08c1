/*
 * Activity base that ties a presenter to its view: beforeInitWidget calls initPresenter, and a
 * BasePresenter constructor stores itself here through setPresenter, so the return value of
 * initPresenter is ignored. The toolbar is set up only when isBackActivity returns true. onDestroy
 * calls the presenter's destroy, which for BasePresenter sets mPresenter back to null through
 * setPresenter.
 */
package com.common.base.mvp;

import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import com.common.base.BackActivity;

/**
 * 功能: 用于Activity的基类，继承于{@link BackActivity},当isBackActivity()为true时，表示显示Toolbar
 */
public abstract class BaseMVPActivity<Presenter extends BaseContract.Presenter> extends BackActivity implements BaseContract.View<Presenter> {

    protected Presenter mPresenter;

    @Override
    protected void initToolbar(Toolbar toolbar) {
        if (isBackActivity()) {
            super.initToolbar(toolbar);
        }
    }

    @Override
    protected void beforeInitWidget() {
        super.beforeInitWidget();
        // Presenter 在构造时通过 setPresenter 回设到 mPresenter
        initPresenter();
    }

    /**
     * 由实现者实现初始化过程
     */
    protected abstract Presenter initPresenter();

    protected abstract boolean isBackActivity();

    @Override
    public void showLoading() {

    }

    @Override
    public void showToast(@StringRes int message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(Presenter presenter) {
        this.mPresenter = presenter;
    }

    public Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when initPresenter built no presenter or destroy has already run.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }
}
