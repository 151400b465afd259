// Replacement for the outside MVP library (not served here): request observer that forwards to a callback and toasts errors.
package com.blackflagbin.common.http.subscribers;

import com.blackflagbin.common.base.IBaseRefreshAndLoadMoreView;
import com.blackflagbin.common.base.IBaseView;
import com.blackflagbin.common.http.transformer.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class NoProgressObserver<T> implements Observer<T>, Disposable {
    protected final boolean mIsLoadMore;
    protected final IBaseView<?> mView;
    protected final ObserverCallBack<T> mCallBack;

    private volatile Disposable mUpstream;
    private volatile boolean mDisposed;

    /** isCache and url are not used. */
    public NoProgressObserver(boolean isCache, boolean isLoadMore, String url, IBaseView<?> view,
                              ObserverCallBack<T> callBack) {
        mIsLoadMore = isLoadMore;
        mView = view;
        mCallBack = callBack;
    }

    /** Runs when the request is subscribed. */
    protected void onStart() {
    }

    /** Runs once the request has ended: completed, failed or disposed. */
    protected void onEnd() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        mUpstream = d;
        if (mDisposed) {
            d.dispose();
        } else {
            onStart();
        }
    }

    @Override
    public void onNext(T t) {
        mCallBack.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        onEnd();
        if (mView != null) {
            String tip = errorTip(e);
            if (tip != null && !tip.isEmpty()) {
                mView.showTip(tip);
            }
            if (mIsLoadMore && mView instanceof IBaseRefreshAndLoadMoreView) {
                ((IBaseRefreshAndLoadMoreView<?>) mView).afterLoadMoreError(e);
            }
        }
        mCallBack.onError(e);
    }

    @Override
    public void onComplete() {
        onEnd();
    }

    @Override
    public void dispose() {
        if (!mDisposed) {
            mDisposed = true;
            Disposable upstream = mUpstream;
            if (upstream != null) {
                upstream.dispose();
            }
            onEnd();
        }
    }

    @Override
    public boolean isDisposed() {
        return mDisposed;
    }

    /** The API's own message for a reported failure, else a network-error text. */
    private static String errorTip(Throwable e) {
        if (e instanceof ApiException) {
            return e.getMessage();
        }
        return "网络异常";
    }
}
