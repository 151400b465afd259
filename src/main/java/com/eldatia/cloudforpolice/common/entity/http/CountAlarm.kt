/*
 * Holds three alarm counts read by Gson from matching JSON names, each defaulting to zero when the
 * payload omits it.
 */
package com.eldatia.cloudforpolice.common.entity.http

import com.google.gson.annotations.SerializedName
import com.eldatia.cloudforpolice.common.annotation.PoKo
import java.io.Serializable

@PoKo
data class CountAlarm(
    @SerializedName("alarmHouse")
    var alarmHouse: Int = 0,
    @SerializedName("alarmPerson")
    var alarmPerson: Int = 0,
    @SerializedName("alarmKeyPerson")
    var alarmKeyPerson: Int = 0
) : Serializable
