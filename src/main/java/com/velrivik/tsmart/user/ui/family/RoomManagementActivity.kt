/*
 * Lists the rooms of one family: initData gives the family from the "family" extra to the view
 * model, and each restart of the screen loads the list again.
 */
package com.velrivik.tsmart.user.ui.family

import com.alibaba.android.arouter.facade.annotation.Route
import com.velrivik.base.BaseListActivity
import com.velrivik.base.adapter.BaseRvAdapter
import com.velrivik.tsmart.cloud.entity.FamilyEntity
import com.velrivik.tsmart.cloud.entity.FamilyRoomEntity
import com.velrivik.tsmart.user.R
import com.velrivik.tsmart.user.adapter.RoomManagementAdapter
import com.velrivik.tsmart.user.vm.family.RoomManagementActivityVM

/**
 * 房间管理：列出家庭（extra "family"）的房间；回到本页时重新加载，显示别处新增或修改的房间。
 */
@Route(path = "/user/RoomManagementActivity")
class RoomManagementActivity : BaseListActivity<RoomManagementActivityVM, FamilyRoomEntity>() {

    override fun initData() {
        title = getString(R.string.user_room_management_title)
        // The !! throws if the screen is opened without a "family" parcelable. init runs before
        // refreshList, so the family is already set when the first load starts.
        vm.init(intent.getParcelableExtra<FamilyEntity>("family")!!)
        refreshList()
    }

    override fun onRestart() {
        super.onRestart()
        refreshList()
    }

    override fun getListAdapter(): BaseRvAdapter<*> {
        return RoomManagementAdapter(this, listData)
    }
}
