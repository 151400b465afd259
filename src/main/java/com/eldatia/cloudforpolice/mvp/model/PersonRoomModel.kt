/*
 * Declares the person room model, which adds no members beyond its base class and contract.
 */
package com.eldatia.cloudforpolice.mvp.model

import com.blackflagbin.common.base.BaseModel
import com.eldatia.cloudforpolice.common.http.ApiService
import com.eldatia.cloudforpolice.mvp.contract.PersonRoomContract

class PersonRoomModel : BaseModel<ApiService>(), PersonRoomContract.IPersonRoomModel
