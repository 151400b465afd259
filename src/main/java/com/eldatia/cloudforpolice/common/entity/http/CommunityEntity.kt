/*
 * Describes a community by name and id, plus a selection flag that is also read from JSON.
 */
package com.eldatia.cloudforpolice.common.entity.http

import com.google.gson.annotations.SerializedName
import com.eldatia.cloudforpolice.common.annotation.PoKo
import java.io.Serializable

/**
 * When a key is absent, the name stays empty, the id stays zero and the community stays
 * unselected.
 */
@PoKo
data class CommunityEntity(
    @SerializedName("communityName")
    var communityName : String = "",
    @SerializedName("isSelected")
    var isSelected : Boolean = false,
    @SerializedName("communityId")
    var communityId : Int = 0
):Serializable
