package com.eldatia.cloudforpolice.common.entity.http

import com.google.gson.annotations.SerializedName
import com.eldatia.cloudforpolice.common.annotation.PoKo

/**
 * @Description: 房间具体信息
 */
@PoKo
data class RoomInfoEntity(
    @SerializedName("type") var type: Int = 0, //房屋类型
    @SerializedName("application") var application: Int = 0,
    @SerializedName("huxing") var huxing: Int = 0,
    @SerializedName("ownerName")var ownerName: String = "",
    @SerializedName("ownerIdcard")var ownerIdcard: String = "",
    @SerializedName("ownerMobile")var ownerMobile: String = "",
    @SerializedName("certificate") var certificate: String = "", //产权证明
    @SerializedName("communityUserList") var communityUserList: List<CommunityUser> = emptyList()
)
