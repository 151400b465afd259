/*
 * Registration counts per category plus a total, filled by Gson from JSON. totalCount is stored as
 * received and never computed from the category counts here. It is Serializable rather than
 * Parcelable, so Java serialization carries it.
 */
package com.eldatia.cloudforpolice.common.entity.http

import com.google.gson.annotations.SerializedName
import com.eldatia.cloudforpolice.common.annotation.PoKo
import java.io.Serializable

@PoKo
data class Registry(

    //本地登记
    @SerializedName(value = "countLocallyRegistry")
    var countLocallyRegistry: Int = 0,

    //异地登记
    @SerializedName(value = "countUnLocallyRegistry")
    var countUnLocallyRegistry: Int = 0,

    //外国籍
    @SerializedName(value = "countForeigners")
    var countForeigners: Int = 0,

    //未登记
    @SerializedName(value = "countUnRegistry")
    var countUnRegistry: Int = 0,

    //其他
    @SerializedName(value = "countOthers")
    var countOthers: Int = 0,

    //总登记数
    @SerializedName(value = "totalCount")
    var totalCount: Int = 0

): Serializable
