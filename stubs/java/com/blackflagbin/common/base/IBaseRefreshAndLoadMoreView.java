// Replacement for the outside MVP library (not served here): a paged list screen (page size 20).
package com.blackflagbin.common.base;

public interface IBaseRefreshAndLoadMoreView<T> extends IBaseView<T> {
    /** Before each page-1 request: back to page 1, paging open again. */
    void beforeInitData();

    /** A later page arrived: append it and advance the page. */
    void afterLoadMore(T data);

    /** A later page failed: the footer shows the failure. */
    void afterLoadMoreError(Throwable e);
}
