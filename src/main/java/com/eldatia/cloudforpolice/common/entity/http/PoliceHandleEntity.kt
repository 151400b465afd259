/*
 * Carries one JSON page of police-force items plus a total count, filled by Gson through the
 * serialized names, and flattens it into an Android Parcel and back.
 */
package com.eldatia.cloudforpolice.common.entity.http

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.eldatia.cloudforpolice.common.annotation.PoKo

@PoKo
data class PoliceHandleEntity (

    /*返回结果集*/
    @SerializedName(value = "list")
    var list: List<PoliceHandleItem> = emptyList(),

    /*返回记录总条数*/
    @SerializedName(value = "total")
    var total: Int = 0

) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes, list first and then total. Each item is
     * rebuilt by the PoliceHandleItem creator.
     */
    constructor(parcel: Parcel) : this(
            parcel.createTypedArrayList(PoliceHandleItem),
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(list)
        parcel.writeInt(total)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses this creator to recreate instances and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<PoliceHandleEntity> {
        override fun createFromParcel(parcel: Parcel): PoliceHandleEntity {
            return PoliceHandleEntity(parcel)
        }

        override fun newArray(size: Int): Array<PoliceHandleEntity?> {
            return arrayOfNulls(size)
        }
    }
}
