// Replacement for the outside MVP library (not served here): unwraps the API envelope, requests on IO, results on the main thread.
package com.blackflagbin.common.http.transformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class DefaultTransformer<T> implements ObservableTransformer<IHttpResultEntity<T>, T> {

    @Override
    public ObservableSource<T> apply(Observable<IHttpResultEntity<T>> upstream) {
        return upstream
                .subscribeOn(Schedulers.io())
                .map(new Function<IHttpResultEntity<T>, T>() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public T apply(IHttpResultEntity<T> entity) {
                        if (!entity.isSuccess()) {
                            throw new ApiException(entity.getErrorCode(), entity.getErrorMessage());
                        }
                        T result = entity.getResult();
                        // Rx forbids null items: an empty result becomes a plain placeholder object.
                        return result != null ? result : (T) new Object();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
