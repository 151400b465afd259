/*
 * Holds five per-user counts read from JSON by Gson, each bound to its key through SerializedName.
 */
package com.eldatia.cloudforpolice.common.entity.http

import com.google.gson.annotations.SerializedName
import com.eldatia.cloudforpolice.common.annotation.PoKo

/**
 * Unlike UserEntity, this class is not Serializable. Counts missing from the JSON stay zero
 * through the defaults.
 */
@PoKo
data class UserLabels(
    @SerializedName("countHighRisk")
    var countHighRisk: Int = 0,
    @SerializedName("countJzwjry")
    var countJzwjry: Int = 0,
    @SerializedName("countSecurityFocus")
    var countSecurityFocus: Int = 0,
    @SerializedName("countHelpful")
    var countHelpful: Int = 0,
    @SerializedName("countSecurity")
    var countSecurity: Int = 0
)
