/*
 * Binds the room pre-warning contract to BaseModel over ApiService and adds no members of its own.
 */
package com.eldatia.cloudforpolice.mvp.model

import com.blackflagbin.common.base.BaseModel
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.RoomPreWarningContract

class RoomPreWarningModel:BaseModel<ApiService>(),RoomPreWarningContract.IRoomPreWarningModel
