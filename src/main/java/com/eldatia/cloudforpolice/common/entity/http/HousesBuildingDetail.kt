/*
 * Holds four house counts for one building, parsed from JSON through Gson; each count defaults to
 * zero when its key is absent.
 */
package com.eldatia.cloudforpolice.common.entity.http

import com.google.gson.annotations.SerializedName
import com.eldatia.cloudforpolice.common.annotation.PoKo

@PoKo
data class HousesBuildingDetail(
        @SerializedName("countHouse")
        var countHouse: Int = 0,
        @SerializedName("countSelfHouse")
        var countSelfHouse: Int = 0,
        @SerializedName("countRentalHouse")
        var countRentalHouse: Int = 0,
        @SerializedName("countEmpltyHouse")
        var countEmpltyHouse: Int = 0
)
