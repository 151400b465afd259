// Replacement for com.kennyc.view.MultiStateView (outside library not served here): a FrameLayout showing only the current state's view.
package com.kennyc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Views are switched at once, without the library's optional fade animation or state listener.
 */
public class MultiStateView extends FrameLayout {
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private View mContentView;
    private View mLoadingView;
    private View mErrorView;
    private View mEmptyView;
    private int mViewState;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiStateView);
        // A loading or error attribute that is not set falls back to a layout from this package,
        // whereas the library inflates no view for a missing attribute.
        int loadingRes = a.getResourceId(R.styleable.MultiStateView_msv_loadingView, R.layout.msv_loading);
        int errorRes = a.getResourceId(R.styleable.MultiStateView_msv_errorView, R.layout.msv_error);
        int emptyRes = a.getResourceId(R.styleable.MultiStateView_msv_emptyView, 0);
        mViewState = a.getInt(R.styleable.MultiStateView_msv_viewState, VIEW_STATE_CONTENT);
        a.recycle();

        // Each field is set before addView, so addView does not take them for the content view.
        mLoadingView = inflater.inflate(loadingRes, this, false);
        addView(mLoadingView);
        mErrorView = inflater.inflate(errorRes, this, false);
        addView(mErrorView);
        if (emptyRes != 0) {
            mEmptyView = inflater.inflate(emptyRes, this, false);
            addView(mEmptyView);
        }
        updateVisibility();
    }

    /** Every addView overload ends here; the XML child (added after the constructor) is the content. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child != mLoadingView && child != mErrorView && child != mEmptyView) {
            mContentView = child;
        }
        super.addView(child, index, params);
        updateVisibility();
    }

    public int getViewState() {
        return mViewState;
    }

    public void setViewState(int state) {
        if (state == mViewState) return;
        mViewState = state;
        updateVisibility();
    }

    public View getView(int state) {
        switch (state) {
            case VIEW_STATE_CONTENT:
                return mContentView;
            case VIEW_STATE_ERROR:
                return mErrorView;
            case VIEW_STATE_EMPTY:
                return mEmptyView;
            case VIEW_STATE_LOADING:
                return mLoadingView;
            default:
                return null;
        }
    }

    private void updateVisibility() {
        show(mContentView, VIEW_STATE_CONTENT);
        show(mErrorView, VIEW_STATE_ERROR);
        show(mEmptyView, VIEW_STATE_EMPTY);
        show(mLoadingView, VIEW_STATE_LOADING);
    }

    private void show(View view, int state) {
        if (view != null) view.setVisibility(mViewState == state ? View.VISIBLE : View.GONE);
    }
}
