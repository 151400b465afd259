/*
 * Identifies a building block by id and name, and can be passed between Android components either
 * as Serializable or as Parcelable.
 */
package com.eldatia.cloudforpolice.common.entity.http

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.eldatia.cloudforpolice.common.annotation.PoKo
import java.io.Serializable

@PoKo
data class BuildingEntity(
    @SerializedName("blockId")
    var blockId : Int = 0,
    @SerializedName("blockName")
    var blockName : String = ""
) : Serializable,Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them, int then string; the !! throws
     * if the parcel yields a null string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(blockId)
        parcel.writeString(blockName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Android looks up a Parcelable's creator through a static field with
     * exactly that name.
     */
    companion object CREATOR : Parcelable.Creator<BuildingEntity> {
        override fun createFromParcel(parcel: Parcel): BuildingEntity {
            return BuildingEntity(parcel)
        }

        override fun newArray(size: Int): Array<BuildingEntity?> {
            return arrayOfNulls(size)
        }
    }
}
