/*
 * Models one room record from the HTTP JSON, with Gson mapping each field by its SerializedName
 * key. It can be Java-serialized or passed between Android components as a Parcelable. A parcel
 * round trip runs writeToParcel, then CREATOR.createFromParcel, which calls the Parcel
 * constructor.
 */
package com.eldatia.cloudforpolice.common.entity.http

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.eldatia.cloudforpolice.common.annotation.PoKo
import java.io.Serializable

/**
 * @Description: 房间信息
 */
@PoKo
data class Room(
    @SerializedName("roomCode") var roomCode: Int = 0,//房间编号
    @SerializedName("warningStatus") var warningStatus: Int = 0,//预警感染状态
    @SerializedName("roomId") var roomId: Int = 0,//楼层项目房间id
    @SerializedName("floorCode") var floorCode: Int = 0,//楼层编号
    @SerializedName("type") var type: Int = 0,//房屋类型
    @SerializedName("roomType") var roomType: Int = 0
) : Serializable, Parcelable {
    /**
     * Reads the six Ints by position, so their order must match writeToParcel; because every field
     * is an Int, a mismatch would swap values silently.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(roomCode)
        parcel.writeInt(warningStatus)
        parcel.writeInt(roomId)
        parcel.writeInt(floorCode)
        parcel.writeInt(type)
        parcel.writeInt(roomType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Kotlin emits the static CREATOR field Android looks up when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<Room> {
        override fun createFromParcel(parcel: Parcel): Room {
            return Room(parcel)
        }

        override fun newArray(size: Int): Array<Room?> {
            return arrayOfNulls(size)
        }
    }
}
