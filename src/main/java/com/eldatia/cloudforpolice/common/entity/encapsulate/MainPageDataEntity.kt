package com.eldatia.cloudforpolice.common.entity.encapsulate

import com.eldatia.cloudforpolice.common.annotation.PoKo
import com.eldatia.cloudforpolice.common.entity.http.CommunityEntity
import com.eldatia.cloudforpolice.common.entity.http.MainEntity
import java.io.Serializable

/**
 * The home page data: the community list and the figures of the current community. Stored whole
 * in ACache under Constant.COMMUNITY_LIST, hence Serializable.
 */
@PoKo
data class MainPageDataEntity(
        var communityList: List<CommunityEntity> = ArrayList(),
        var mainEntity: MainEntity = MainEntity()
) : Serializable
