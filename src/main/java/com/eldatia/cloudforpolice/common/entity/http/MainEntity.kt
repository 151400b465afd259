/*
 * Groups five sections of one JSON response into a Serializable object; since every section
 * defaults to a new empty instance, a section missing from the JSON keeps that instance.
 */
package com.eldatia.cloudforpolice.common.entity.http

import com.google.gson.annotations.SerializedName
import com.eldatia.cloudforpolice.common.annotation.PoKo
import java.io.Serializable

@PoKo
data class MainEntity (
        @SerializedName("countAlarm")
        var countAlarm: CountAlarm = CountAlarm(),
        @SerializedName("registry")
        var registry: Registry = Registry(),
        @SerializedName("houses")
        var houses: Houses = Houses(),
        @SerializedName("countResidentHouse")
        var countResidentHouse: CountResidentHouse=CountResidentHouse(),
        @SerializedName("rentalHouse")
        var rentalHouse: RentalHouse=RentalHouse()
)  : Serializable
