// Replacement for the outside MVP library (not served here): presenter holding its view, model and lifecycle.
package com.blackflagbin.common.base;

import com.trello.rxlifecycle2.LifecycleProvider;

public abstract class BasePresenter<M, V extends IBaseView<?>> {
    protected M mModel;
    protected V mView;
    /** The view itself when it is an Rx activity/fragment, else null. */
    @SuppressWarnings("rawtypes")
    protected LifecycleProvider mLifecycleProvider;

    public BasePresenter(V view) {
        mView = view;
        mLifecycleProvider = view instanceof LifecycleProvider ? (LifecycleProvider) view : null;
        mModel = getModel();
    }

    protected abstract M getModel();
}
