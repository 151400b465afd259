/*
 * Groups the four sections of a building's detail, each read by Gson from the JSON key named in
 * its annotation.
 */
package com.eldatia.cloudforpolice.common.entity.http

import com.google.gson.annotations.SerializedName
import com.eldatia.cloudforpolice.common.annotation.PoKo

/**
 * Because every parameter has a default, Kotlin provides a no-argument constructor, so a section
 * missing from the JSON keeps its empty instance instead of becoming null.
 */
@PoKo
data class BuildingDetailEntity(
    @SerializedName("registry")
    var registry : RegistryBuildingDetail = RegistryBuildingDetail(),
    @SerializedName("houses")
    var houses : HousesBuildingDetail = HousesBuildingDetail(),
    @SerializedName("userLabels")
    var userLabels : UserLabels = UserLabels(),
    @SerializedName("rentalHouse")
    var rentalHouse : RentalHouseBuildingDetail = RentalHouseBuildingDetail()
)
