/*
 * Gson-mapped QR code data: a numeric type, an id carried as a string rather than an int, and the
 * code content.
 */
package com.eldatia.cloudforpolice.common.entity.http

import com.google.gson.annotations.SerializedName
import com.eldatia.cloudforpolice.common.annotation.PoKo

@PoKo
data class QrCodeEntity(
    //类型
    @SerializedName(value = "type")
    var type: Int = 0,

    //id
    @SerializedName(value = "id")
    var id: String = "",

    //二维码内容
    @SerializedName(value = "content")
    var content: String = ""
)
