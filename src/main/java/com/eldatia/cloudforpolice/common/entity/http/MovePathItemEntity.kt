/*
 * Describes one point on a movement path, made of an address, a numeric type and a time string,
 * parsed from JSON and passed between Android components as a Parcelable.
 */
package com.eldatia.cloudforpolice.common.entity.http

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.eldatia.cloudforpolice.common.annotation.PoKo

@PoKo
data class MovePathItemEntity constructor(
        @SerializedName("address") val address: String = "",
        @SerializedName("type") val type: Int = 0,
        @SerializedName("time") val time: String = ""
) : Parcelable {
    /**
     * Reads the fields in the same order that writeToParcel writes them (string, int, string); a
     * null string fails at the !! check.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        parcel.writeInt(type)
        parcel.writeString(time)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object by the name CREATOR when it rebuilds entities from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<MovePathItemEntity> {
        override fun createFromParcel(parcel: Parcel): MovePathItemEntity {
            return MovePathItemEntity(parcel)
        }

        override fun newArray(size: Int): Array<MovePathItemEntity?> {
            return arrayOfNulls(size)
        }
    }
}
