/*
 * Lets the user pick rooms from the rooms string array and adds them to an existing family, the
 * one passed to init. listData feeds the picker, getRoomNames turns the picked entries into names,
 * and addRoom sends those names with the family id. The reply arrives in addRoomLiveData.
 */
package com.velrivik.tsmart.user.vm.family

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.velrivik.base.BaseViewModel
import com.velrivik.base.HttpUICallback
import com.velrivik.tsmart.cloud.entity.FamilyEntity
import com.velrivik.tsmart.interfaces.TSmartApi
import com.velrivik.tsmart.user.R
import com.velrivik.tsmart.user.entity.LocalRoomEntity

/**
 * 添加房间。
 */
class AddRoomActivityVM : BaseViewModel() {

    /**
     * 家庭信息实体
     */
    private lateinit var mFamilyEntity: FamilyEntity
    /**
     * Call this before addRoom, which reads the lateinit mFamilyEntity and throws if it is unset.
     */
    fun init(entity: FamilyEntity) {
        mFamilyEntity = entity
    }


    /**
     * 房间列表信息
     */
    var listData = MutableLiveData<List<LocalRoomEntity>>()

    /**
     * 加载房间列表信息
     */
    fun loadListData(context: Context) {
        // Each array string becomes one LocalRoomEntity, in array order. The list is posted, so
        // observers receive it on the main thread.
        val stringArray: Array<String> = context.resources.getStringArray(
            R.array.rooms
        )
        val localRooms: MutableList<LocalRoomEntity> = ArrayList()
        for (str in stringArray) {
            val roomEntity = LocalRoomEntity()
            roomEntity.mRoomName = str
            localRooms.add(roomEntity)
        }
        listData.postValue(localRooms)
    }

    /**
     * 添加房间
     */
    val addRoomLiveData = MutableLiveData<JsonObject>()

    fun addRoom(
        roomNames: Array<String>
    ) {
        showLoading(true)
        // Room names go first and the family id second, the reverse of the order used by
        // addFamily-style calls that lead with the family.
        TSmartApi.TSmartFamily()?.addRoom(
            roomNames,
            mFamilyEntity.id,
            object : HttpUICallback<JsonObject>(addRoomLiveData) {})
    }

    /**
     * 获取选中的房间名称
     */
    fun getRoomNames(localRooms: List<LocalRoomEntity>): Array<String> {
        // Filters by mSelector and keeps list order. With nothing selected, it returns an empty
        // array.
        val roomNames: MutableList<String> = ArrayList()
        for (localRoom in localRooms) {
            if (localRoom.mSelector) {
                roomNames.add(localRoom.mRoomName)
            }
        }
        return roomNames.toTypedArray()
    }
}
