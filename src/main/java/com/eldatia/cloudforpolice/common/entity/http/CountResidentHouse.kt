/*
 * Carries move-in, move-out and move counts for residents and for houses, parsed by Gson under
 * identical JSON names.
 */
package com.eldatia.cloudforpolice.common.entity.http

import com.google.gson.annotations.SerializedName
import com.eldatia.cloudforpolice.common.annotation.PoKo
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and absent counts stay
 * zero.
 */
@PoKo
data class CountResidentHouse(
    @SerializedName("countResidentMoveIn")
    var countResidentMoveIn: Int = 0,
    @SerializedName("countResidentMoveOut")
    var countResidentMoveOut: Int = 0,
    @SerializedName("countResidentMove")
    var countResidentMove: Int = 0,

    @SerializedName("countHouseMoveIn")
    var countHouseMoveIn: Int = 0,
    @SerializedName("countHouseMoveOut")
    var countHouseMoveOut: Int = 0,
    @SerializedName("countHouseMove")
    var countHouseMove: Int = 0
) : Serializable
