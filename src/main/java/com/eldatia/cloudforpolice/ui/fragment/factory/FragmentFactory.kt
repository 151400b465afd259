/*
 * Caches fragment instances for several paged screens in maps keyed by page position, building
 * each one on its first request and returning that same instance on later requests. The main
 * screen has a fixed set of pages. The building list and the three warning screens each have their
 * own map, and each of those maps has a clear method so that the next request builds new
 * fragments. As the holder is a singleton object, cached fragments stay referenced until their map
 * is cleared.
 */
package com.eldatia.cloudforpolice.ui.fragment.factory

import android.support.v4.app.Fragment

import com.blackflagbin.common.base.BaseFragment
import com.blackflagbin.common.base.BaseRefreshAndLoadMoreFragment
import com.eldatia.cloudforpolice.common.entity.http.BuildingEntity
import com.eldatia.cloudforpolice.ui.fragment.AttackWarningCheckedFragment
import com.eldatia.cloudforpolice.ui.fragment.AttackWarningFragment
import com.eldatia.cloudforpolice.ui.fragment.MainPageFragment
import com.eldatia.cloudforpolice.ui.fragment.PersonRoomFragment
import com.eldatia.cloudforpolice.ui.fragment.PersonWarningCheckedFragment
import com.eldatia.cloudforpolice.ui.fragment.PersonWarningFragment
import com.eldatia.cloudforpolice.ui.fragment.PoliceServiceFragment
import com.eldatia.cloudforpolice.ui.fragment.PreWarningFragment
import com.eldatia.cloudforpolice.ui.fragment.RoomListFragment
import com.eldatia.cloudforpolice.ui.fragment.RoomWarningCheckedFragment
import com.eldatia.cloudforpolice.ui.fragment.RoomWarningFragment
import com.eldatia.cloudforpolice.ui.fragment.SettingFragment

import java.util.HashMap

object FragmentFactory {
    /**
     * No method clears this map, so main-page fragments stay cached for the life of the object.
     */
    private val mMainFragmentMap by lazy {
        HashMap<Int, Fragment>()
    }

    private val mBuildingListFragmentMap by lazy {
        HashMap<Int, Fragment>()
    }

    private val mAttackPreWarningFragmentMap by lazy {
        HashMap<Int, Fragment>()
    }

    private val mPersonPreWarningFragmentMap by lazy {
        HashMap<Int, Fragment>()
    }

    private val mRoomPreWarningFragmentMap by lazy {
        HashMap<Int, Fragment>()
    }

    /**
     * Matches getMainFragment: positions 0 to 3 give distinct pages and position 4 falls through
     * to the else branch.
     */
    fun getMainSize(): Int {
        return 5
    }

    fun getMainFragment(position: Int): Fragment {
        if (mMainFragmentMap[position] == null) {
            // Any position outside 0..3, including a negative one, builds a SettingFragment, and
            // each position is cached separately: positions 4 and 7 would yield two different
            // instances.
            val fragment: BaseFragment<*, *, *> = when (position) {
                0 -> MainPageFragment()
                1 -> PersonRoomFragment()
                2 -> PreWarningFragment()
                3 -> PoliceServiceFragment()
                else -> SettingFragment()
            }
            mMainFragmentMap[position] = fragment
        }
        // The non-null assertion holds because a missing entry was stored just above.
        return mMainFragmentMap[position]!!
    }

    fun getBuildingListFragment(position: Int, unitId: Int, buildingEntity: BuildingEntity): Fragment {
        // unitId and buildingEntity are used only when this position has no cached fragment; a
        // later call with other arguments still returns the old fragment until
        // clearBuildingListFragment runs.
        if (mBuildingListFragmentMap[position] == null) {
            mBuildingListFragmentMap[position] = RoomListFragment(unitId, buildingEntity)
        }
        return mBuildingListFragmentMap[position]!!
    }

    fun clearBuildingListFragment() {
        mBuildingListFragmentMap.clear()
    }

    fun clearAttackPreWarningFragment() {
        mAttackPreWarningFragmentMap.clear()
    }

    fun clearPersonPreWarningFragment() {
        mPersonPreWarningFragmentMap.clear()
    }

    fun clearRoomPreWarningFragment() {
        mRoomPreWarningFragmentMap.clear()
    }

    fun getAttackPreWarningFragment(position: Int):Fragment{
        if (mAttackPreWarningFragmentMap[position] == null) {
            // Position 0 builds AttackWarningFragment and any other position builds
            // AttackWarningCheckedFragment; the person and room getters below follow the same
            // rule.
            val fragment: BaseRefreshAndLoadMoreFragment<*, *, *> = when (position) {
                0 -> AttackWarningFragment()
                else -> AttackWarningCheckedFragment()
            }
            mAttackPreWarningFragmentMap[position] = fragment
        }
        return mAttackPreWarningFragmentMap[position]!!
    }

    fun getPersonPreWarningFragment(position: Int):Fragment{
        if (mPersonPreWarningFragmentMap[position] == null) {
            val fragment: BaseRefreshAndLoadMoreFragment<*, *, *> = when (position) {
                0 -> PersonWarningFragment()
                else -> PersonWarningCheckedFragment()
            }
            mPersonPreWarningFragmentMap[position] = fragment
        }
        return mPersonPreWarningFragmentMap[position]!!
    }

    fun getRoomPreWarningFragment(position: Int):Fragment{
        if (mRoomPreWarningFragmentMap[position] == null) {
            val fragment: BaseRefreshAndLoadMoreFragment<*, *, *> = when (position) {
                0 -> RoomWarningFragment()
                else -> RoomWarningCheckedFragment()
            }
            mRoomPreWarningFragmentMap[position] = fragment
        }
        return mRoomPreWarningFragmentMap[position]!!
    }
}
