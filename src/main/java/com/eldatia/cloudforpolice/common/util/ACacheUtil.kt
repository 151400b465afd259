/*
 * Reads the community list cached under Constant.COMMUNITY_LIST inside a MainPageDataEntity, and
 * keeps the selected community as an index in SharedPreferences. init must run first, because
 * every cache access uses the stored Application.
 */
package com.eldatia.cloudforpolice.common.util

import android.annotation.SuppressLint
import android.app.Application

import com.blackflagbin.common.util.ACache
import com.blankj.utilcode.util.SPUtils
import com.eldatia.cloudforpolice.common.constant.Constant
import com.eldatia.cloudforpolice.common.entity.encapsulate.MainPageDataEntity
import com.eldatia.cloudforpolice.common.entity.http.CommunityEntity

@SuppressLint("StaticFieldLeak")
object ACacheUtil {
    private lateinit var mContext: Application
    fun init(context: Application) {
        mContext = context
    }

    /**
     * Calls ACache.get on every access; before init has run, reading the lateinit mContext throws.
     */
    val aCache: ACache get() = ACache.get(mContext)

    fun hasCache(): Boolean {
        return try {
            // A missing entry or an empty list gives false; a value of another type throws
            // ClassCastException, which the catch turns into false.
            val mainPageDataEntity = aCache.getAsObject(Constant.COMMUNITY_LIST) as MainPageDataEntity?
                    ?: return false
            mainPageDataEntity.communityList.isNotEmpty()
        } catch (e: Exception) {
            false
        }
    }

    fun getCommunityList(): List<CommunityEntity> {
        // Unlike hasCache, this casts without a null check, so it throws when nothing is cached.
        val mainPageDataEntity = aCache.getAsObject(Constant.COMMUNITY_LIST) as MainPageDataEntity
        return mainPageDataEntity.communityList
    }

    fun getCurrentCommunityPosition(): Int {
        var position = SPUtils.getInstance().getInt(Constant.CURRENT_COMMUNITY_POSITION, 0)
        // A stored index past the end is reset to 0 and saved back; for example, 3 with a 2-entry
        // list becomes 0.
        if (position >= this.getCommunityList().size) {
            position = 0
            SPUtils.getInstance().put(Constant.CURRENT_COMMUNITY_POSITION, position)
        }
        return position
    }

    fun getCurrentCommunity(): CommunityEntity? {
        return if (getCommunityList().isEmpty()) {
            null
        } else this.getCommunityList()[getCurrentCommunityPosition()]
    }

    fun clear() {
        aCache.clear()
    }
}
