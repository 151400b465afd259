/*
 * Saves the logged-in user's token, id and name in the default SharedPreferences, and wipes user
 * state on logout.
 */
package com.eldatia.cloudforpolice.common.util

import com.blankj.utilcode.util.SPUtils
import com.eldatia.cloudforpolice.common.constant.Constant
import com.eldatia.cloudforpolice.common.entity.http.UserEntity

object UserInfoUtil {
    private val mSpUtils = SPUtils.getInstance()
    fun saveUserInfo(entity: UserEntity) {
        mSpUtils.put(Constant.User.TOKEN, entity.appToken)
        mSpUtils.put(Constant.User.ID, entity.id)
        mSpUtils.put(Constant.User.NAME, entity.userName)
    }

    fun removeUserInfo() {
        // Clearing this shared store also drops the saved community index, which then falls back
        // to 0.
        mSpUtils.clear()
        ACacheUtil.clear()
    }
}
