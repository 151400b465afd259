/*
 * Holds a page of warning persons from the HTTP JSON: a total count plus the item list, both
 * mapped by Gson through their SerializedName keys, with Parcelable support through the CREATOR
 * companion.
 */
package com.eldatia.cloudforpolice.common.entity.http

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.eldatia.cloudforpolice.common.annotation.PoKo

/**
 * @Description: 预警人员列表
 */
@PoKo
data class RoomPreWarningEntity (
    @SerializedName("total") val total: Int = 0, //总数
    @SerializedName("list") val list: List<RoomPreWarningItem> = ArrayList()//列表信息
):Parcelable {
    // 列表的反序列化尚未实现，读取总数后抛出 NotImplementedError
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        TODO("list")
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(total)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Kotlin emits the static field Android reads when it rebuilds instances
     * from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<RoomPreWarningEntity> {
        override fun createFromParcel(parcel: Parcel): RoomPreWarningEntity {
            return RoomPreWarningEntity(parcel)
        }

        override fun newArray(size: Int): Array<RoomPreWarningEntity?> {
            return arrayOfNulls(size)
        }
    }
}
