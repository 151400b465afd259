// Replacement for the outside MVP library (not served here): the paging steps shared by the two paged bases.
package com.blackflagbin.common.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Collection;
import java.util.Collections;

@SuppressWarnings({"rawtypes", "unchecked"})
final class Paging {
    private static final int PAGE_SIZE = 20;

    private Paging() {
    }

    static void attach(BaseQuickAdapter adapter, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager,
                       BaseQuickAdapter.RequestLoadMoreListener listener) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.setOnLoadMoreListener(listener, recyclerView);
        }
    }

    /** Appends a later page; true when it was the last one (under 20 rows). */
    static boolean append(BaseQuickAdapter adapter, SwipeRefreshLayout swipeRefresh, Object data) {
        Collection rows = data instanceof Collection ? (Collection) data : Collections.emptyList();
        boolean last = rows.size() < PAGE_SIZE;
        if (adapter != null) {
            adapter.addData(rows);
            adapter.loadMoreComplete();
            if (last) {
                adapter.loadMoreEnd();
            }
        }
        if (swipeRefresh != null) {
            swipeRefresh.setEnabled(true);
        }
        return last;
    }

    static void fail(BaseQuickAdapter adapter, SwipeRefreshLayout swipeRefresh) {
        if (adapter != null) {
            adapter.loadMoreFail();
        }
        if (swipeRefresh != null) {
            swipeRefresh.setEnabled(true);
        }
    }
}
