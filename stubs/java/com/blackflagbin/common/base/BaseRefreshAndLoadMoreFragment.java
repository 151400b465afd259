// Replacement for the outside MVP library (not served here): base fragment for a pull-to-refresh list paged 20 rows at a time.
package com.blackflagbin.common.base;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Collection;
import java.util.Collections;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseRefreshAndLoadMoreFragment<A, P extends IBaseRefreshAndLoadMorePresenter, D>
        extends BaseFragment<A, P, D>
        implements BaseQuickAdapter.RequestLoadMoreListener, IBaseRefreshAndLoadMoreView<D> {

    private static final int PAGE_SIZE = 20;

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
        RecyclerView recyclerView = getRecyclerView();
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.setAdapter(mAdapter);
        if (mAdapter != null) {
            mAdapter.setOnLoadMoreListener(this, recyclerView);
        }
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
        Collection rows = data instanceof Collection ? (Collection) data : Collections.emptyList();
        if (mAdapter != null) {
            mAdapter.addData(rows);
        }
        mCurPage++;
        mIsLoadComplete = rows.size() < PAGE_SIZE;
        if (mAdapter != null) {
            mAdapter.loadMoreComplete();
            if (mIsLoadComplete) {
                mAdapter.loadMoreEnd();
            }
        }
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setEnabled(true);
        }
    }

    @Override
    public void afterLoadMoreError(Throwable e) {
        if (mAdapter != null) {
            mAdapter.loadMoreFail();
        }
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setEnabled(true);
        }
    }
}
