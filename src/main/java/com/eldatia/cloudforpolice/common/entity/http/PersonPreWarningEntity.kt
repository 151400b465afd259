/*
 * Holds a page of person pre-warning results, a total count and an item list, read from JSON
 * through Gson field names and passed between Android components as a Parcelable. The parcel
 * constructor must read fields in the same order that writeToParcel writes them.
 */
package com.eldatia.cloudforpolice.common.entity.http

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.eldatia.cloudforpolice.common.annotation.PoKo

@PoKo
data class PersonPreWarningEntity(@SerializedName("total") val total: Int = 0,
                                  @SerializedName("list") val list: MutableList<PersonPreWarningItem> = mutableListOf()) : Parcelable {
    /**
     * Reads total first and then the list, and rebuilds each item through the item's own creator.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.createTypedArrayList(PersonPreWarningItem)!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(total)
        parcel.writeTypedList(list)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion, named CREATOR, to rebuild instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<PersonPreWarningEntity> {
        override fun createFromParcel(parcel: Parcel): PersonPreWarningEntity {
            return PersonPreWarningEntity(parcel)
        }

        override fun newArray(size: Int): Array<PersonPreWarningEntity?> {
            return arrayOfNulls(size)
        }
    }
}
