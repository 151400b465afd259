// Replacement for the outside MVP library (not served here): base activity wiring layout, presenter, swipe refresh and MultiStateView.
package com.blackflagbin.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.kennyc.view.MultiStateView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public abstract class BaseActivity<A, P extends IBasePresenter, D> extends RxAppCompatActivity
        implements IBaseView<D>, SwipeRefreshLayout.OnRefreshListener {

    protected P mPresenter;
    protected SPUtils mSPUtils;
    protected MultiStateView mMultiStateView;
    protected View mBtErrorRetry;
    protected SwipeRefreshLayout mSwipeRefresh;

    protected abstract int getLayoutResId();

    /** May return null. */
    protected abstract SwipeRefreshLayout getSwipeRefreshView();

    /** May return null. */
    protected abstract MultiStateView getMultiStateView();

    protected abstract P getPresenter();

    protected abstract void init();

    protected abstract void showContentView(D data);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        if (extras != null) {
            onExtraBundleReceived(extras);
        }
        initView();
        init();
    }

    /** Called with the intent's extras, before initView(), only when there are extras. */
    protected void onExtraBundleReceived(Bundle bundle) {
    }

    protected void initView() {
        mSPUtils = SPUtils.getInstance();
        mPresenter = getPresenter();
        mSwipeRefresh = getSwipeRefreshView();
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setOnRefreshListener(this);
        }
        mMultiStateView = getMultiStateView();
        if (mMultiStateView != null) {
            View errorView = mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR);
            mBtErrorRetry = (errorView != null ? errorView : mMultiStateView)
                    .findViewById(com.kennyc.view.R.id.bt_retry);
        }
        if (mBtErrorRetry != null) {
            mBtErrorRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
                    mPresenter.initData();
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        mPresenter.initData();
    }

    @Override
    public void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showTip(String tip) {
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(true);
        }
    }

    @Override
    public void dismissLoading() {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showSuccessView(D data) {
        if (mMultiStateView != null) {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
        showContentView(data);
    }

    @Override
    public void showErrorView(String message) {
        if (mMultiStateView != null) {
            mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
    }
}
