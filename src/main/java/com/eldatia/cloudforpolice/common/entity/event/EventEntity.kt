/*
 * Holds a named event together with a payload of any type.
 */
package com.eldatia.cloudforpolice.common.entity.event

data class EventEntity( //事件通知数据对象
    var name: String,
    var content:Any
)
