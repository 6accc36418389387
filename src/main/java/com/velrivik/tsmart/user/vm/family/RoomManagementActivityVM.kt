/*
 * Loads the rooms of the family passed to init into the list model's listData through the base
 * callback. init must run first, because loadListData reads the lateinit family.
 */
package com.velrivik.tsmart.user.vm.family

import com.velrivik.base.BaseListViewModel
import com.velrivik.base.HttpUICallback
import com.velrivik.tsmart.cloud.entity.FamilyEntity
import com.velrivik.tsmart.cloud.entity.FamilyRoomEntity
import com.velrivik.tsmart.interfaces.TSmartApi

class RoomManagementActivityVM : BaseListViewModel<FamilyRoomEntity>(){

    private lateinit var mFamilyEntity : FamilyEntity

    fun init(entity: FamilyEntity) {
        mFamilyEntity = entity
    }

    /**
     * pageIndex only reaches the base class. The request sends just the family id, so every page
     * asks for the same room list.
     */
    override fun loadListData(pageIndex: Int) {
        super.loadListData(pageIndex)
        TSmartApi.TSmartFamily()?.getFamilyRoomList(mFamilyEntity.id, object : HttpUICallback<List<FamilyRoomEntity>>(listData){
            
        })
    }
}
