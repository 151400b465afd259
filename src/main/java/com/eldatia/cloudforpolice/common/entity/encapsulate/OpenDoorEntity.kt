package com.eldatia.cloudforpolice.common.entity.encapsulate

import com.eldatia.cloudforpolice.common.annotation.PoKo
import com.eldatia.cloudforpolice.common.entity.http.DeviceStatusItem
import com.eldatia.cloudforpolice.common.entity.http.DoorEntity

/**
 * The first page of the door screen: the count per device status and the first page of doors.
 */
@PoKo
data class OpenDoorEntity(
        var statusList: List<DeviceStatusItem> = ArrayList(),
        var doorEntity: DoorEntity = DoorEntity()
)
