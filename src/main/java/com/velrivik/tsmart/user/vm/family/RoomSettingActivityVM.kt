/*
 * Backs a room settings screen. After init stores a family and a room, every other call uses their
 * ids to load the devices inside and outside the room, rename the room, change which devices it
 * holds, or delete it. Each request first calls showLoading(true), and results reach the screen
 * through the LiveData fields. Requests are chained: the not-in-room list is fetched only after
 * the in-room list arrives, and saving adds devices before it removes any.
 */
package com.velrivik.tsmart.user.vm.family

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.velrivik.base.BaseViewModel
import com.velrivik.base.HttpPageUICallback
import com.velrivik.base.HttpUICallback
import com.velrivik.lib.httplib.http.IHttpBaseTask
import com.velrivik.tsmart.cloud.entity.FamilyEntity
import com.velrivik.tsmart.cloud.entity.FamilyRoomEntity
import com.velrivik.tsmart.cloud.entity.TBDevice
import com.velrivik.tsmart.interfaces.TSmartApi

class RoomSettingActivityVM : BaseViewModel() {

    /**
     * Set only by init; reading it or mFamilyRoomEntity before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mFamilyEntity: FamilyEntity

    lateinit var mFamilyRoomEntity: FamilyRoomEntity

    /**
     * 在房间内
     */
    val inRoomLiveData = MutableLiveData<List<TBDevice>>()

    /**
     * 不在房间内
     */
    val notInRoomLiveData = MutableLiveData<List<TBDevice>>()

    /**
     * Gets the new name on success and null on failure, so observers can tell the two outcomes
     * apart.
     */
    val editRoomNameLiveData = MutableLiveData<String>()
    val familyRoomDeviceChangeLiveData = MutableLiveData<JsonObject?>()
    val deleteRoomLiveData = MutableLiveData<JsonObject?>()

    fun init(
        family: FamilyEntity,
        room: FamilyRoomEntity
    ) {
        mFamilyEntity = family
        mFamilyRoomEntity = room
    }

    fun loadListData() {
        showLoading(true)
        // If TSmartDevice() returns null, the whole chain is skipped, including the second list
        // request.
        TSmartApi.TSmartDevice()?.getFamilyDeviceList(
            mFamilyEntity.id,
            mFamilyRoomEntity.id,
            true,
            object : HttpPageUICallback<TBDevice>(inRoomLiveData) {
                override fun onSuccess(
                    iHttpBaseTask: IHttpBaseTask?,
                    totalData: Int,
                    data: List<TBDevice>
                ) {
                    // The second request is nested here, so it starts only after the in-room list
                    // has been posted. The boolean is its only difference from the first request:
                    // true feeds inRoomLiveData and false feeds notInRoomLiveData.
                    inRoomLiveData.postValue(data)
                    // 再加载不在房间内的设备
                    TSmartApi.TSmartDevice()?.getFamilyDeviceList(
                        mFamilyEntity.id,
                        mFamilyRoomEntity.id,
                        false,
                        object : HttpPageUICallback<TBDevice>(notInRoomLiveData) {
                        }
                    )
                }
            })
    }

    fun editRoomName(roomName: String) {
        showLoading(true)
        TSmartApi.TSmartFamily()?.editRoomName(
            roomName,
            mFamilyRoomEntity.id,
            object : HttpUICallback<JsonObject>() {
                override fun onSuccess(iHttpBaseTask: IHttpBaseTask, t: JsonObject) {
                    super.onSuccess(iHttpBaseTask, t)
                    editRoomNameLiveData.postValue(roomName)
                }

                override fun onFailure(iHttpBaseTask: IHttpBaseTask?, errorCode: Int, message: String) {
                    super.onFailure(iHttpBaseTask, errorCode, message)
                    editRoomNameLiveData.postValue(null)
                }
            })
    }

    /**
     * Example: add=[A,B] and remove=[C] sends an add request for "A,B", then a remove request for
     * "C" once the add succeeds. add=[] and remove=[C] sends only the remove request. Two empty
     * lists send nothing.
     */
    fun onSave(addList: List<TBDevice>, removeList: List<TBDevice>) {
        showLoading(true)
        if (addList.isNotEmpty()) {
            familyRoomDeviceAdd(addList, object : HttpUICallback<JsonObject>(familyRoomDeviceChangeLiveData) {
                override fun onSuccess(iHttpBaseTask: IHttpBaseTask, t: JsonObject) {
                    // removeList is captured here, so the removal runs only from the add's success
                    // path.
                    if (removeList.isNotEmpty()) {
                        familyRoomDeviceRemove(removeList, object : HttpUICallback<JsonObject>(familyRoomDeviceChangeLiveData) {
                        })
                    } else {
                        // With nothing to remove, the add response itself is the final result
                        // posted to observers.
                        showLoading(false)
                        familyRoomDeviceChangeLiveData.postValue(t)
                    }
                }
            })
        } else if (removeList.isNotEmpty()) {
            familyRoomDeviceRemove(removeList, object : HttpUICallback<JsonObject>(familyRoomDeviceChangeLiveData) {
            })
        } else {
            // No request is made, so nothing else hides the loading
            showLoading(false)
        }
    }

    /**
     * 添加
     */
    private fun familyRoomDeviceAdd(
        list: List<TBDevice>,
        callback: HttpUICallback<JsonObject>
    ) {
        // Joins the device ids with commas and no trailing separator. For example, ids 3, 7 and 9
        // become "3,7,9". onSave never passes an empty list here.
        val deviceIds = StringBuilder()
        for ((i, device) in list.withIndex()) {
            if (i > 0) {
                deviceIds.append(",")
            }
            deviceIds.append(device.deviceId)
        }
        TSmartApi.TSmartDevice()?.familyRoomDeviceAdd(
            mFamilyEntity.id, mFamilyRoomEntity.id, deviceIds.toString(),
            callback
        )
    }

    /**
     * 移除
     */
    internal fun familyRoomDeviceRemove(
        list: List<TBDevice>,
        callback: HttpUICallback<JsonObject>
    ) {
        // Builds the same comma-joined id format as the add request.
        val deviceIds: StringBuilder = StringBuilder()
        for ((i, device) in list.withIndex()) {
            if (i > 0) {
                deviceIds.append(",")
            }
            deviceIds.append(device.deviceId)
        }
        TSmartApi.TSmartDevice()?.familyRoomDeviceRemove(mFamilyEntity.id, mFamilyRoomEntity.id, deviceIds.toString(), callback)
    }

    /**
     * Only the room id is sent here; the family id is not part of this request.
     */
    fun deleteRoom() {
        showLoading(true)
        TSmartApi.TSmartFamily()?.deleteRoom(
            mFamilyRoomEntity.id,
            object : HttpUICallback<JsonObject>(deleteRoomLiveData) {
            })
    }
}
