/*
 * Summarizes a building's total rooms, occupied rooms, resident count and unit list, read from
 * JSON and Serializable.
 */
package com.eldatia.cloudforpolice.common.entity.http

import com.google.gson.annotations.SerializedName
import com.eldatia.cloudforpolice.common.annotation.PoKo
import java.io.Serializable

/**
 * With every field defaulted, absent keys leave zero counts and an empty list.
 */
@PoKo
data class BuildingInfoEntity(
    @SerializedName("roomSum")
    var roomSum : Int = 0,
    @SerializedName("occupiedRoomNum")
    var occupiedRoomNum : Int = 0,
    @SerializedName("personSum")
    var personSum : Int = 0,
    @SerializedName("unitList")
    var unitList : List<Unit> = emptyList()
):Serializable
