package com.eldatia.cloudforpolice.common.entity.encapsulate

import com.eldatia.cloudforpolice.common.annotation.PoKo
import java.io.Serializable

/**
 * The person search filters, passed to PersonListActivity in a bundle.
 */
@PoKo
data class SearchEntity(
        val queryMap: HashMap<String, String>
) : Serializable
