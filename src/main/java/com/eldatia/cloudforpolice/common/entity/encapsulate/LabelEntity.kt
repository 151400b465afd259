package com.eldatia.cloudforpolice.common.entity.encapsulate

import com.eldatia.cloudforpolice.common.annotation.PoKo
import com.eldatia.cloudforpolice.common.entity.http.LabelItemEntity

/**
 * The person labels of both levels, gathered from two requests.
 */
@PoKo
data class LabelEntity(
        var firstList: List<LabelItemEntity> = ArrayList(),
        var secondList: List<LabelItemEntity> = ArrayList()
)
