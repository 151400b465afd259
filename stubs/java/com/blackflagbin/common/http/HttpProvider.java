// Replacement for the outside MVP library (not served here): builds the Retrofit API service (Gson, RxJava2, per-request headers).
package com.blackflagbin.common.http;

import com.blackflagbin.common.facade.CommonLibrary;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class HttpProvider {
    private static final HttpProvider INSTANCE = new HttpProvider();

    /** Services by (base URL, service class). */
    private final Map<List<Object>, Object> mServices = new HashMap<>();
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder builder = chain.request().newBuilder();
                    Map<String, String> headers = CommonLibrary.getInstance().getHeaderMap();
                    for (Map.Entry<String, String> header : new HashMap<>(headers).entrySet()) {
                        if (header.getKey() != null && header.getValue() != null) {
                            builder.header(header.getKey(), header.getValue());
                        }
                    }
                    return chain.proceed(builder.build());
                }
            })
            .build();

    private HttpProvider() {
    }

    public static HttpProvider getInstance() {
        return INSTANCE;
    }

    /** The service for the URL and class last given to CommonLibrary.init. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T provideApiService() {
        String baseUrl = CommonLibrary.getInstance().getBaseUrl();
        Class<?> serviceClass = CommonLibrary.getInstance().getApiServiceClass();
        if (baseUrl == null || serviceClass == null) {
            throw new IllegalStateException("CommonLibrary.init(baseUrl, apiServiceClass) was not called");
        }
        List<Object> key = Arrays.<Object>asList(baseUrl, serviceClass);
        Object service = mServices.get(key);
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(mClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(serviceClass);
            mServices.put(key, service);
        }
        return (T) service;
    }
}
