// Replacement for the outside MVP library (not served here): an API response that reported failure.
package com.blackflagbin.common.http.transformer;

public class ApiException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private final int mErrorCode;

    public ApiException(int errorCode, String errorMessage) {
        super(errorMessage);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
