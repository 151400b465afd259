// Replacement for the outside MVP library (not served here): base fragment wiring layout, presenter, swipe refresh and MultiStateView.
package com.blackflagbin.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.kennyc.view.MultiStateView;
import com.trello.rxlifecycle2.components.support.RxFragment;

public abstract class BaseFragment<A, P extends IBasePresenter, D> extends RxFragment
        implements IBaseView<D>, SwipeRefreshLayout.OnRefreshListener {

    protected View mRootView;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutResId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSPUtils = SPUtils.getInstance();
        mPresenter = getPresenter();
        setupView();
        init();
    }

    /** Wires the swipe view and the MultiStateView's retry button; getView() is set here. */
    protected void setupView() {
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

    /** The fragment's view; the support Fragment of this generation has no requireView of its own. */
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " has no view");
        }
        return view;
    }

    @Override
    public void onRefresh() {
        mPresenter.initData();
    }

    @Override
    public void startActivity(Class<?> cls, Bundle extras) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    @Override
    public void finishActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void showTip(String tip) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
        }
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
