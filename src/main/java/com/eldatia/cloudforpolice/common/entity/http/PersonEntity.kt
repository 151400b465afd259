/*
 * Pairs a parsed list of CommunityUser records with a separate total count; missing fields give an
 * empty list and zero.
 */
package com.eldatia.cloudforpolice.common.entity.http

import com.google.gson.annotations.SerializedName
import com.eldatia.cloudforpolice.common.annotation.PoKo

@PoKo
data class PersonEntity  constructor(
        @SerializedName("list")
        var list: List<CommunityUser> = emptyList(),
        @SerializedName("total")
        var total: Int = 0
)
