package com.eldatia.cloudforpolice.common.entity.encapsulate

import com.eldatia.cloudforpolice.common.annotation.PoKo
import java.io.Serializable

/**
 * The move path search filters, passed to MovePathPersonListActivity in a bundle.
 */
@PoKo
class MovePathSearchEntity(
        private val queryMap: HashMap<String, String>
) : Serializable {
    fun getQueryMap(): Map<String, String> = queryMap
}
