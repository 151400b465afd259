/*
 * Maps one related room from JSON through Gson: the move-in time as a Long, the door address and
 * the binding id.
 */
package com.eldatia.cloudforpolice.common.entity.http

import com.google.gson.annotations.SerializedName
import com.eldatia.cloudforpolice.common.annotation.PoKo

@PoKo
data class RelatedRoomEntity(
    /**入住时间 */
    @SerializedName("moveIntime")
    var moveIntime: Long = 0,

    /**门牌 */
    @SerializedName("roomAddress")
    var roomAddress: String = "",

    /**房间绑定id*/
    @SerializedName("roomId")
    var roomId: Int = 0

)
