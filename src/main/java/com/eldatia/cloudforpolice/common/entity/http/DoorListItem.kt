/*
 * Maps one door device record from a JSON response onto Kotlin properties through Gson's
 * SerializedName keys. It combines community, block and unit ids and names, device fields such as
 * sn and simCard, and several integer codes.
 */
package com.eldatia.cloudforpolice.common.entity.http

import com.google.gson.annotations.SerializedName
import com.eldatia.cloudforpolice.common.annotation.PoKo

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor that Gson can use,
 * leaving absent keys at "" or 0. The integer codes and the Str timestamps are stored exactly as
 * received, with nothing parsed or checked here.
 */
@PoKo
data class DoorListItem constructor(

    @SerializedName("unitName")
    val unitName: String = "",

    @SerializedName("blockName")
    val blockName: String = "",

    @SerializedName("gmtCreatedStr")
    val gmtCreatedStr: String = "",

    @SerializedName("remark")
    val remark: String = "",

    @SerializedName("type")
    val type: Int = 0,

    @SerializedName("blockId")
    val blockId: Int = 0,

    @SerializedName("isDeleted")
    val isDeleted: Int = 0,

    @SerializedName("locationId")
    val locationId: Int = 0,

    @SerializedName("location")
    val location: String = "",

    @SerializedName("gmtModifiedStr")
    val gmtModifiedStr: String = "",

    @SerializedName("unitId")
    val unitId: Int = 0,

    @SerializedName("communityName")
    val communityName: String = "",

    @SerializedName("id")
    val id: Int = 0,

    @SerializedName("sn")
    val sn: String = "",

    @SerializedName("communityId")
    val communityId: Int = 0,

    @SerializedName("networkType")
    val networkType: Int = 0,

    @SerializedName("simCard")
    val simCard: String = "",

    @SerializedName("status")
    val status: Int = 0,

    @SerializedName("doorStatus")
    val doorStatus: Int = 0
)
