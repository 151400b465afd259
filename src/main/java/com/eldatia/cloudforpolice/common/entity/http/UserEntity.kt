/*
 * Holds a user record read from JSON by Gson, with each property bound to its JSON key through
 * SerializedName. It implements Serializable, so the whole object, token and expiry fields
 * included, can be passed through Java serialization.
 */
package com.eldatia.cloudforpolice.common.entity.http

import com.google.gson.annotations.SerializedName
import com.eldatia.cloudforpolice.common.annotation.PoKo
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. When Gson builds
 * the object through it, keys absent from the JSON leave the empty strings and zeros in place.
 */
@PoKo
data class UserEntity(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("gmtCreated")
    var gmtCreated: Long = 0,
    @SerializedName("gmtModified")
    var gmtModified: Long = 0,
    @SerializedName("isDeleted")
    var isDeleted: Int = 0,
    @SerializedName("userName")
    var userName: String = "",
    @SerializedName("password")
    var password: String = "",
    @SerializedName("webToken")
    var webToken: String = "",
    @SerializedName("appToken")
    var appToken: String = "",
    @SerializedName("webtokenExpiredIn")
    var webtokenExpiredIn: Long = 0,
    @SerializedName("apptokenExpiredIn")
    var apptokenExpiredIn: Long = 0,
    @SerializedName("refreshToken")
    var refreshToken: String = "",
    @SerializedName("clientId")
    var clientId: String = "",
    @SerializedName("lastLoginIp")
    var lastLoginIp: Int = 0,
    @SerializedName("lastLoginTime")
    var lastLoginTime: Long = 0,
    @SerializedName("remark")
    var remark: String = ""
) : Serializable
