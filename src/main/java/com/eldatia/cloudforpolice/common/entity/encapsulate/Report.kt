/*
 * Holds one report record that Gson fills from JSON and writes back to JSON, with each property
 * bound to the JSON key of the same name. Flag-like values such as isDeleted and processResult
 * stay plain Int, and the timestamps stay preformatted strings, with no conversion here.
 */
package com.eldatia.cloudforpolice.common.entity.encapsulate

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and keys missing
 * from the JSON keep 0 or an empty string.
 */
data class Report(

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
)
