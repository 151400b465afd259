// Replacement for the outside MVP library (not served here): callbacks a presenter gives a request observer.
package com.blackflagbin.common.http.subscribers;

public interface ObserverCallBack<T> {
    void onNext(T t);

    /** Never called (no response caching here). */
    void onCacheNext(String s);

    void onError(Throwable e);
}
