/*
 * Holds a building's household counts that Gson reads from JSON by the @SerializedName keys; each
 * count defaults to 0 when its key is absent.
 */
package com.eldatia.cloudforpolice.common.entity.http

import com.google.gson.annotations.SerializedName
import com.eldatia.cloudforpolice.common.annotation.PoKo

/**
 * totalCount is kept as sent and is not summed from the other fields.
 */
@PoKo
data class RegistryBuildingDetail(
    /**户籍数量 */
    @SerializedName("countLocallyRegistry")
    var countLocallyRegistry: Int = 0,

    /**非户籍数量 */
    @SerializedName("countUnLocallyRegistry")
    var countUnLocallyRegistry: Int = 0,

    /**外籍 */
    @SerializedName("countForeigners")
    var countForeigners: Int = 0,

    /**未登记数量 */
    @SerializedName("countUnRegistry")
    var countUnRegistry: Int = 0,

    /**临时免费居住 */
    @SerializedName("countOthers")
    var countOthers: Int = 0,

    /**总数量 */
    @SerializedName("totalCount")
    var totalCount: Int = 0
)
