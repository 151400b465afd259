/*
 * Carries house counts by category, plus a total, parsed from JSON.
 */
package com.eldatia.cloudforpolice.common.entity.http

import com.google.gson.annotations.SerializedName
import com.eldatia.cloudforpolice.common.annotation.PoKo
import java.io.Serializable

/**
 * totalCount is stored as received and is not computed from the three counts here, so the values
 * can disagree.
 */
@PoKo
data class Houses(
    @SerializedName("countSelfHouse")
    var countSelfHouse: Int = 0,
    @SerializedName("countRentalHouse")
    var countRentalHouse: Int = 0,
    @SerializedName("countEmpltyHouse")
    var countEmpltyHouse: Int = 0,
    @SerializedName("totalCount")
    var totalCount: Int = 0
) : Serializable
