// Replacement for the outside MVP library (not served here): base fragment for a pull-to-refresh list paged 20 rows at a time.
package com.blackflagbin.common.base;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

@SuppressWarnings("rawtypes")
public abstract class BaseRefreshAndLoadMoreFragment<A, P extends IBaseRefreshAndLoadMorePresenter, D>
        extends BaseFragment<A, P, D>
        implements BaseQuickAdapter.RequestLoadMoreListener, IBaseRefreshAndLoadMoreView<D> {

    protected BaseQuickAdapter mAdapter;
    protected int mCurPage = 1;
    protected boolean mIsLoadComplete;

    protected abstract BaseQuickAdapter getAdapter();

    protected abstract RecyclerView getRecyclerView();

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    @Override
    protected void setupView() {
        super.setupView();
        mAdapter = getAdapter();
        Paging.attach(mAdapter, getRecyclerView(), getLayoutManager(), this);
    }

    /** Subclasses request the next page here; by default paging just ends. */
    @Override
    public void onLoadMoreRequested() {
        if (mAdapter != null) {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void beforeInitData() {
        mCurPage = 1;
        mIsLoadComplete = false;
    }

    @Override
    public void afterLoadMore(D data) {
        mCurPage++;
        mIsLoadComplete = Paging.append(mAdapter, mSwipeRefresh, data);
    }

    @Override
    public void afterLoadMoreError(Throwable e) {
        Paging.fail(mAdapter, mSwipeRefresh);
    }
}
