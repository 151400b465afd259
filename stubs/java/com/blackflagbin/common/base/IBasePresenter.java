// Replacement for the outside MVP library (not served here): a presenter that loads its screen's data.
package com.blackflagbin.common.base;

import io.reactivex.disposables.Disposable;

public interface IBasePresenter {
    Disposable initData();
}
