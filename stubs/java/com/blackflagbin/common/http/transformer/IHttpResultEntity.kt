// Replacement for the outside MVP library (not served here): the envelope every API response comes in.
package com.blackflagbin.common.http.transformer

interface IHttpResultEntity<T> {
    val isSuccess: Boolean
    val errorCode: Int
    val errorMessage: String
    val result: T
}
