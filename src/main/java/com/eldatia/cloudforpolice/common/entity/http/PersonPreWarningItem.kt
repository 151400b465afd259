/*
 * Holds one record parsed from JSON with Gson, mapping each property to the key named in its
 * SerializedName, and lets that record pass between Android components as a Parcelable. The Parcel
 * constructor rebuilds the object by reading values in the same sequence that writeToParcel writes
 * them, and CREATOR passes incoming parcels to that constructor.
 */
package com.eldatia.cloudforpolice.common.entity.http

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.eldatia.cloudforpolice.common.annotation.PoKo

@PoKo
data class PersonPreWarningItem(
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
	@SerializedName("userId")
	var userId: Int = 0,
	@SerializedName("identitynum")
	var identitynum: String = "",
	@SerializedName("communityId")
	var communityId: Int = 0,
	@SerializedName("property")
	var property: Int = 0,
	@SerializedName("realName")
	var realName: String = "",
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
	var remark: String = "",
	@SerializedName("sex")
	var sex: Int = 0,
	@SerializedName("nationality")
	var nationality: String = "",
	@SerializedName("birthDate")
	var birthDate: String = "",
	@SerializedName("mobile")
	var mobile: String = "",
	@SerializedName("age")
	var age: String = ""
) : Parcelable {
	/**
	 * Reads the values positionally, in the same order writeToParcel writes them. Adding, removing
	 * or reordering a property means changing both places, or values land in the wrong properties.
	 * Each string read is asserted non-null with !!.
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
		parcel.readString()!!,
		parcel.readInt(),
		parcel.readInt(),
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readInt(),
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readInt(),
		parcel.readString()!!,
		parcel.readInt(),
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readString()!!
	) {
	}

	/**
	 * Writes 23 values, 10 Ints and 13 Strings, in declaration order. This order is the contract
	 * the Parcel constructor reads back.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
		writeInt(id)
		writeString(gmtCreatedStr)
		writeString(gmtModifiedStr)
		writeInt(isDeleted)
		writeInt(level)
		writeInt(type)
		writeString(content)
		writeInt(userId)
		writeString(identitynum)
		writeInt(communityId)
		writeInt(property)
		writeString(realName)
		writeString(address)
		writeInt(isRestore)
		writeString(inspector)
		writeString(processContent)
		writeInt(processResult)
		writeString(remark)
		writeInt(sex)
		writeString(nationality)
		writeString(birthDate)
		writeString(mobile)
		writeString(age)
	}

	/**
	 * Returns 0 because only Ints and Strings are written, with no file descriptors.
	 */
	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Naming the companion CREATOR exposes the static CREATOR field that Android looks up to
	 * unparcel this class.
	 */
	companion object CREATOR : Parcelable.Creator<PersonPreWarningItem> {
		override fun createFromParcel(parcel: Parcel): PersonPreWarningItem {
			return PersonPreWarningItem(parcel)
		}

		/**
		 * Returns an array of the requested size filled with nulls, for the caller to fill.
		 */
		override fun newArray(size: Int): Array<PersonPreWarningItem?> {
			return arrayOfNulls(size)
		}
	}

}
