package com.eldatia.cloudforpolice.common.entity.encapsulate

import com.eldatia.cloudforpolice.common.annotation.PoKo

/**
 * One row of a choice popup: the text shown (key), the value sent to the server (-1 = all) and
 * whether the row is the chosen one.
 */
@PoKo
data class PopupEntity(
        var key: String,
        var value: Int,
        var isSelected: Boolean
)
