/*
 * Holds one label as an id and name pair parsed from JSON; absent fields fall back to 0 and an
 * empty name.
 */
package com.eldatia.cloudforpolice.common.entity.http

import com.google.gson.annotations.SerializedName
import com.eldatia.cloudforpolice.common.annotation.PoKo

@PoKo
data class LabelItemEntity  constructor(
        @SerializedName("labelId")
        var labelId: Int = 0,
        @SerializedName("labelName")
        var labelName: String = ""
)
