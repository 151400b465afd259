// Replacement for the outside MVP library (not served here): model holding the API service and preferences.
package com.blackflagbin.common.base;

import com.blackflagbin.common.http.HttpProvider;
import com.blankj.utilcode.util.SPUtils;

public abstract class BaseModel<A> {
    protected A mApiService = HttpProvider.getInstance().provideApiService();
    protected SPUtils mSPUtils = SPUtils.getInstance();
}
