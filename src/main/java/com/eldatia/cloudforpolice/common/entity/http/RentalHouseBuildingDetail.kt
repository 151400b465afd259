/*
 * Holds one building's rental-house counts by risk level, parsed by Gson through the value form of
 * @SerializedName, which matches the same JSON keys as the plain form.
 */
package com.eldatia.cloudforpolice.common.entity.http

import com.google.gson.annotations.SerializedName
import com.eldatia.cloudforpolice.common.annotation.PoKo

/**
 * totalCount is kept as sent, not derived.
 */
@PoKo
data class RentalHouseBuildingDetail(
    /**高风险个数 */
    @SerializedName(value = "countHighRiskHouse")
    var countHighRiskHouse: Int = 0,
    /**注意个数 */
    @SerializedName(value = "countAttentionHouse")
    var countAttentionHouse: Int = 0,
    /**正常个数 */
    @SerializedName(value = "countNormalHouse")
    var countNormalHouse: Int = 0,
    /**安全个数 */
    @SerializedName(value = "countSafeHouse")
    var countSafeHouse: Int = 0,
    /**总个数 */
    @SerializedName(value = "totalCount")
    var totalCount: Int = 0
)
