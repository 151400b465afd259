/*
 * Wraps a server reply's code, message, success flag and payload, and exposes them through the
 * IHttpResultEntity properties that generic HTTP code reads.
 */
package com.eldatia.cloudforpolice.common.entity.http

import com.blackflagbin.common.http.transformer.IHttpResultEntity
import com.eldatia.cloudforpolice.common.annotation.PoKo

@PoKo
data class HttpResultEntity<T>(private val code: Int,
                               private val message: String,
                               private val success: Boolean,
                               private val data: T) : IHttpResultEntity<T> {

    /**
     * Returns the raw server message whether or not the call succeeded.
     */
    override val errorMessage: String
        get() = message

    override val errorCode: Int
        get() = code

    override val isSuccess: Boolean
        get() = success

    override val result: T
        get() = data
}
