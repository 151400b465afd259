/*
 * Groups a unit's id, name and floor list as Gson maps them from JSON, and is Serializable so it
 * can be passed whole.
 */
package com.eldatia.cloudforpolice.common.entity.http

import com.google.gson.annotations.SerializedName
import com.eldatia.cloudforpolice.common.annotation.PoKo

import java.io.Serializable

@PoKo
data class Unit(
    @SerializedName("unitId")
    var unitId: Int = 0,
    @SerializedName("unitName")
    var unitName: String = "",
    @SerializedName("floorInfoList")
    var floorInfoList: List<FloorInfo> = emptyList()
): Serializable
