/*
 * Pairs a device number with a status code, parsed by Gson and sent between Android components as
 * a Parcelable.
 */
package com.eldatia.cloudforpolice.common.entity.http

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.eldatia.cloudforpolice.common.annotation.PoKo

@PoKo
data class DeviceStatusItem(
    @SerializedName("num")
    val num: Int = 0,
    @SerializedName("status")
    val status: Int = 2
) : Parcelable {
    /**
     * Reads num then status, the order writeToParcel writes them; changing either side alone swaps
     * the two values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(num)
        parcel.writeInt(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the Parcelable factory through the static field named CREATOR, which this
     * companion name supplies.
     */
    companion object CREATOR : Parcelable.Creator<DeviceStatusItem> {
        override fun createFromParcel(parcel: Parcel): DeviceStatusItem {
            return DeviceStatusItem(parcel)
        }

        override fun newArray(size: Int): Array<DeviceStatusItem?> {
            return arrayOfNulls(size)
        }
    }

}
