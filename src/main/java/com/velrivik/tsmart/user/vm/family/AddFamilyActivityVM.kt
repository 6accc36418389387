/*
 * Builds the selectable room list for a new family from the rooms string array, then creates the
 * family on the server with the rooms the user picked. The screen reads listData, passes the list
 * back through getRoomNames, and gives the resulting names to addFamily, whose reply arrives in
 * addFamilyLiveData.
 */
package com.velrivik.tsmart.user.vm.family

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.velrivik.base.BaseViewModel
import com.velrivik.base.HttpUICallback
import com.velrivik.tsmart.interfaces.TSmartApi
import com.velrivik.tsmart.user.R
import com.velrivik.tsmart.user.entity.LocalRoomEntity

/**
 * 添加家庭-VM。
 */
class AddFamilyActivityVM : BaseViewModel() {


    /**
     * 房间列表信息
     */
    var listData = MutableLiveData<List<LocalRoomEntity>>()

    /**
     * 加载房间列表信息
     */
    fun loadListData(context: Context) {
        // Each array string becomes one LocalRoomEntity, in array order, with its other fields
        // left at the entity's defaults.
        val stringArray: Array<String> = context.resources.getStringArray(
            R.array.rooms
        )
        val localRooms: MutableList<LocalRoomEntity> = ArrayList()
        for (str in stringArray) {
            val roomEntity = LocalRoomEntity()
            roomEntity.mRoomName = str
            localRooms.add(roomEntity)
        }
        // postValue hands the list to observers on the main thread, so loadListData may run on any
        // thread.
        listData.postValue(localRooms)
    }

    /**
     * 添加家庭
     */
    val addFamilyLiveData = MutableLiveData<JsonObject>()

    fun addFamily(
        familyName: String,
        roomNames: Array<String>
    ) {
        showLoading(true)
        TSmartApi.TSmartFamily()?.addFamily(familyName,
            roomNames,
            object : HttpUICallback<JsonObject>(addFamilyLiveData) {})
    }

    /**
     * 获取选中的房间名称
     */
    fun getRoomNames(localRooms: List<LocalRoomEntity>): Array<String> {
        // Keeps only entries whose mSelector is set and preserves their order. If nothing is
        // selected, the result is an empty array.
        val roomNames: MutableList<String> = ArrayList()
        for (localRoom in localRooms) {
            if (localRoom.mSelector) {
                roomNames.add(localRoom.mRoomName)
            }
        }
        return roomNames.toTypedArray()
    }
}
