package com.eldatia.cloudforpolice.common.constant

/**
 * Keys for stored settings, bundle extras, the cache and events.
 */
object Constant {
    /**
     * Keys of the logged-in user's stored data.
     */
    object User {
        const val TOKEN = "token"
        const val ID = "id"
        const val NAME = "name"
    }

    /**
     * Names carried by EventEntity on the EventBus.
     */
    object Event {
        const val REFRESH_PERSON_PRE_WARNING = "refresh_person_pre_warning"
        const val REFRESH_ROOM_PRE_WARNING = "refresh_room_pre_warning"
    }

    const val COMMUNITY_LIST = "community_list"
    const val CURRENT_COMMUNITY_POSITION = "current_community_position"
    const val IS_OPEN_PUSH = "is_open_push"
    const val BUILDING_ENTITY = "building_entity"
    const val ROOM_NAME = "room_name"
    const val ROOM_ID = "room_id"
    const val SEARCH_ENTITY = "search_entity"
    const val RELATED_PERSON_ENTITY = "related_person_entity"
}
