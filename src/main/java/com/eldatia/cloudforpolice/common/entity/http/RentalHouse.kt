/*
 * Summarizes rental houses by risk level as counts that Gson reads from JSON, each 0 when its key
 * is absent.
 */
package com.eldatia.cloudforpolice.common.entity.http

import com.google.gson.annotations.SerializedName
import com.eldatia.cloudforpolice.common.annotation.PoKo
import java.io.Serializable

/**
 * Unlike RentalHouseBuildingDetail, which has the same keys, this type is Serializable and can be
 * passed through Java serialization.
 */
@PoKo
data class RentalHouse(
    /**高风险数量 */
    @SerializedName("countHighRiskHouse")
    var countHighRiskHouse: Int = 0,
    /**需注意数量 */
    @SerializedName("countAttentionHouse")
    var countAttentionHouse: Int = 0,
    /**正常数量 */
    @SerializedName("countNormalHouse")
    var countNormalHouse: Int = 0,
    /**安全数量 */
    @SerializedName("countSafeHouse")
    var countSafeHouse: Int = 0,
    /**出租房总数 */
    @SerializedName("totalCount")
    var totalCount: Int = 0
) : Serializable
