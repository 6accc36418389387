/*
 * Loads the devices of one family, narrowed to a room when init supplied one.
 */
package com.velrivik.smartlib.vm

import android.text.TextUtils
import com.velrivik.base.BaseListViewModel
import com.velrivik.base.HttpPageUICallback
import com.velrivik.tsmart.cloud.entity.FamilyEntity
import com.velrivik.tsmart.cloud.entity.FamilyRoomEntity
import com.velrivik.tsmart.cloud.entity.TBDevice
import com.velrivik.tsmart.interfaces.TSmartApi

class FragmentRoomDeviceVM : BaseListViewModel<TBDevice>() {
    private var mFamilyEntity: FamilyEntity? = null
    private var mFamilyRoomEntity: FamilyRoomEntity? = null


    fun init(family: FamilyEntity?,room: FamilyRoomEntity?){
        mFamilyEntity = family
        mFamilyRoomEntity = room
    }

    override fun loadListData(pageIndex: Int) {
        super.loadListData(pageIndex)
              // The flag argument is true only when the room id is non-empty. A room id "12" sends
              // true, while a null room or empty id sends null, since TextUtils.isEmpty treats
              // null as empty.
              TSmartApi.TSmartDevice()?.getFamilyDeviceList(mFamilyEntity?.id,mFamilyRoomEntity?.id,if(!TextUtils.isEmpty(mFamilyRoomEntity?.id)) true else null,object :HttpPageUICallback<TBDevice>(listData){
              })
    }
}
