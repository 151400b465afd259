// Replacement for the outside MVP library (not served here): a presenter that loads one page.
package com.blackflagbin.common.base;

import io.reactivex.disposables.Disposable;

public interface IBaseRefreshAndLoadMorePresenter extends IBasePresenter {
    Disposable initData(int pageNo);
}
