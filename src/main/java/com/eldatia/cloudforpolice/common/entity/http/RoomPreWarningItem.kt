/*
 * Holds one room pre-warning record as Gson fills it from the JSON keys in each SerializedName,
 * and lets Android pass it between components as a Parcelable. writeToParcel writes all seventeen
 * fields in declared order. The Parcel constructor, reached through CREATOR.createFromParcel,
 * reads them back in that same order, so both lists must change together.
 */
package com.eldatia.cloudforpolice.common.entity.http

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.eldatia.cloudforpolice.common.annotation.PoKo

@PoKo
data class RoomPreWarningItem(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("gmtCreatedStr")
    var gmtCreatedStr: String = "",
    @SerializedName("gmtModifiedStr")
    var gmtModifiedStr: String = "",
    @SerializedName("isDeleted")
    var isDeleted: Int = 0,
    @SerializedName("level")
    var level: Int = 0,
    @SerializedName("type")
    var type: Int = 0,
    @SerializedName("content")
    var content: String = "",
    @SerializedName("roomId")
    var roomId: Int = 0,
    @SerializedName("communityId")
    var communityId: Int = 0,
    @SerializedName("property")
    var property: Int = 0,
    @SerializedName("contact")
    var contact: String = "",
    @SerializedName("address")
    var address: String = "",
    @SerializedName("isRestore")
    var isRestore: Int = 0,
    @SerializedName("inspector")
    var inspector: String = "",
    @SerializedName("processContent")
    var processContent: String = "",
    @SerializedName("processResult")
    var processResult: Int = 0,
    @SerializedName("remark")
    var remark: String = ""
) : Parcelable {
    /**
     * Values are read by position into the primary constructor, not by name. Each readString is
     * forced non-null with !!, so a parcel with a null string where a string is expected throws
     * here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!
    ) {
    }

    /**
     * Writes ints and strings in the exact sequence the Parcel constructor reads them; adding a
     * field means adding it at the same position in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(gmtCreatedStr)
        parcel.writeString(gmtModifiedStr)
        parcel.writeInt(isDeleted)
        parcel.writeInt(level)
        parcel.writeInt(type)
        parcel.writeString(content)
        parcel.writeInt(roomId)
        parcel.writeInt(communityId)
        parcel.writeInt(property)
        parcel.writeString(contact)
        parcel.writeString(address)
        parcel.writeInt(isRestore)
        parcel.writeString(inspector)
        parcel.writeString(processContent)
        parcel.writeInt(processResult)
        parcel.writeString(remark)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this Parcelable.Creator through the static CREATOR name. newArray returns a
     * null-filled array for the caller to populate.
     */
    companion object CREATOR : Parcelable.Creator<RoomPreWarningItem> {
        override fun createFromParcel(parcel: Parcel): RoomPreWarningItem {
            return RoomPreWarningItem(parcel)
        }

        override fun newArray(size: Int): Array<RoomPreWarningItem?> {
            return arrayOfNulls(size)
        }
    }

}
