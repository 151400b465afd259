/*
 * Holds a Gson-parsed total and a list of DoorListItem entries, defaulting to zero and an empty
 * list.
 */
package com.eldatia.cloudforpolice.common.entity.http

import com.google.gson.annotations.SerializedName
import com.eldatia.cloudforpolice.common.annotation.PoKo
import java.util.ArrayList

@PoKo
data class DoorEntity(
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("list")
    val list: List<DoorListItem> = ArrayList()
)
