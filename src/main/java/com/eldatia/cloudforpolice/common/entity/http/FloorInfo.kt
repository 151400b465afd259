/*
 * Holds one floor's code and its list of rooms, as parsed from JSON.
 */
package com.eldatia.cloudforpolice.common.entity.http

import com.google.gson.annotations.SerializedName
import com.eldatia.cloudforpolice.common.annotation.PoKo
import java.io.Serializable

/**
 * Because it is Serializable, every Room in roomList must also serialize.
 */
@PoKo
data class FloorInfo(
    @SerializedName("floorCode")
    var floorCode: Int = 0,
    @SerializedName("roomList")
    var roomList: List<Room> = listOf()
) : Serializable
