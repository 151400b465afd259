// Replacement for the outside MVP library (not served here): global settings (base URL, API service class, request headers).
package com.blackflagbin.common.facade;

import java.util.HashMap;
import java.util.Map;

public final class CommonLibrary {
    private static final CommonLibrary INSTANCE = new CommonLibrary();

    private volatile String mBaseUrl;
    private volatile Class<?> mApiServiceClass;
    private volatile Map<String, String> mHeaderMap = new HashMap<>();

    private CommonLibrary() {
    }

    public static CommonLibrary getInstance() {
        return INSTANCE;
    }

    /** May be called again; later services are then built for the new URL and class. */
    public void init(String baseUrl, Class<?> apiServiceClass) {
        mBaseUrl = baseUrl;
        mApiServiceClass = apiServiceClass;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public Class<?> getApiServiceClass() {
        return mApiServiceClass;
    }

    /** Headers sent with every request; read anew for each request. */
    public Map<String, String> getHeaderMap() {
        return mHeaderMap;
    }

    public void setHeaderMap(Map<String, String> headerMap) {
        mHeaderMap = headerMap != null ? headerMap : new HashMap<String, String>();
    }
}
