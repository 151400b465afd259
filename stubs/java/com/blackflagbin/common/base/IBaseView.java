// Replacement for the outside MVP library (not served here): what every screen offers its presenter.
package com.blackflagbin.common.base;

import android.os.Bundle;

public interface IBaseView<T> {
    /** Starts {@code cls}; {@code extras} are attached only when non-null. */
    void startActivity(Class<?> cls, Bundle extras);

    /** Finishes the activity (for a fragment: its host activity). */
    void finishActivity();

    /** Short toast. */
    void showTip(String tip);

    /** Swipe refresh indicator on (no-op without a swipe view). */
    void showLoading();

    /** Swipe refresh indicator off (no-op without a swipe view). */
    void dismissLoading();

    /** MultiStateView (if any) to CONTENT, then showContentView(data); data may be null. */
    void showSuccessView(T data);

    /** MultiStateView (if any) to ERROR. */
    void showErrorView(String message);
}
