/*
 * Holds one person record whose fields Gson fills from the JSON keys named in each SerializedName,
 * and lets Android pass it between components as a Parcelable. writeToParcel flattens the fields
 * into a Parcel in one fixed order, and CREATOR rebuilds the object through the Parcel
 * constructor, which must read them back in that same order.
 */
package com.eldatia.cloudforpolice.common.entity.http

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.eldatia.cloudforpolice.common.annotation.PoKo

/**
 * Every property has a default value, so Kotlin also generates a no-argument constructor, and any
 * field missing from the JSON keeps its default of 0 or an empty string.
 */
@PoKo
data class CommunityUser(
        @SerializedName("userId")
        var userId: Int = 0,//用户ID
        @SerializedName("realName")
        var realName: String = "",//姓名
        @SerializedName("mobile")
        var mobile: String = "",//手机号
        @SerializedName("identitynum")
        var identitynum: String = "",//身份证
        @SerializedName("type")
        var type: Int = 0,
        @SerializedName("relationship")
        var relationship: String = "",//和户主关系
        @SerializedName("highRisk")
        var highRisk: Int = 0,//高风险等级
        @SerializedName("verified")
        var verified: Int = 0,//是否认证
        @SerializedName("faceImage")
        var faceImage: String = "",//头像
        @SerializedName("nationality")
        var nationality: String = "",
        @SerializedName("country")
        var country: String = "",
        @SerializedName("birthdate")
        var birthdate: String = "",
        @SerializedName("sex")
        var sex: Int = 0,
        @SerializedName("certificateType")
        var certificateType: Int = 0,
        @SerializedName("address")
        var address: String = "",
        @SerializedName("politicalStatus")
        var politicalStatus: Int = 0,
        @SerializedName("maritalStatus")
        var maritalStatus: Int = 0,
        @SerializedName("occupation")
        var occupation: Int = 0,
        @SerializedName("employer")
        var employer: String = "",
        @SerializedName("labels")
        var labels: String = "",
        @SerializedName("entryNum")
        var entryNum: Int = 0) : Parcelable {


    // This write order is the wire format: Ints go through writeInt and Strings through
    // writeString, and the Parcel constructor must use the same order and types. Moving mobile
    // after identitynum here alone would swap the two values when the object is read back.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(userId)
        parcel.writeString(realName)
        parcel.writeString(mobile)
        parcel.writeString(identitynum)
        parcel.writeInt(type)
        parcel.writeString(relationship)
        parcel.writeInt(highRisk)
        parcel.writeInt(verified)
        parcel.writeString(faceImage)
        parcel.writeString(nationality)
        parcel.writeString(country)
        parcel.writeString(birthdate)
        parcel.writeInt(sex)
        parcel.writeInt(certificateType)
        parcel.writeString(address)
        parcel.writeInt(politicalStatus)
        parcel.writeInt(maritalStatus)
        parcel.writeInt(occupation)
        parcel.writeString(employer)
        parcel.writeString(labels)
        parcel.writeInt(entryNum)

    }

    // Returns 0 because the parcel holds only ints and strings, with no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Android finds the Parcelable factory through this companion, which is named CREATOR.
    companion object CREATOR : Parcelable.Creator<CommunityUser> {
        override fun createFromParcel(parcel: Parcel): CommunityUser {
            return CommunityUser(parcel)
        }

        override fun newArray(size: Int): Array<CommunityUser?> {
            return arrayOfNulls(size)
        }
    }

    // Reads the fields back in writeToParcel's order; each `!!` throws NullPointerException if a
    // string slot reads back as null.
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt()) {
    }
}
