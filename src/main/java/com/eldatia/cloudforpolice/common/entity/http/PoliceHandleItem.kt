/*
 * One police-force record as the server sends it, filled by Gson through the serialized names and
 * passed between Android components as a Parcel. The write method and the Parcel constructor share
 * one fixed field order.
 */
package com.eldatia.cloudforpolice.common.entity.http

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.eldatia.cloudforpolice.common.annotation.PoKo

@PoKo
data class PoliceHandleItem(

    /*Id*/
    @SerializedName(value = "id")
    var id: Int = 0,

    /*创建时间*/
    @SerializedName(value = "gmtCreated")
    var gmtCreated: Long = 0,

    /*上次更新时间*/
    @SerializedName(value = "gmtModified")
    var gmtModified: Long = 0,

    /*逻辑删除*/
    @SerializedName(value = "isDeleted")
    var isDeleted: Int = 0,

    /*警力名称 */
    @SerializedName(value = "name")
    var name: String = "",

    /*警力类型*/
    @SerializedName(value = "type")
    var type: Int = 0,

    /*警力展示内容*/
    @SerializedName(value = "content")
    var content: String = "",

    /*备注说明*/
    @SerializedName(value = "remark")
    var remark: String = ""

) : Parcelable {
    /**
     * Reads the eight fields in the order writeToParcel writes them: int, long, long, int, String,
     * int, String, String. The !! makes a null string in the Parcel throw rather than reach the
     * non-null properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    /**
     * Any field added here needs a matching read at the same position in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeLong(gmtCreated)
        parcel.writeLong(gmtModified)
        parcel.writeInt(isDeleted)
        parcel.writeString(name)
        parcel.writeInt(type)
        parcel.writeString(content)
        parcel.writeString(remark)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PoliceHandleItem> {
        override fun createFromParcel(parcel: Parcel): PoliceHandleItem {
            return PoliceHandleItem(parcel)
        }

        override fun newArray(size: Int): Array<PoliceHandleItem?> {
            return arrayOfNulls(size)
        }
    }
}
