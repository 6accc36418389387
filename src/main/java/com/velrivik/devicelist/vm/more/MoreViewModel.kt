/*
 * Backs a device's settings screen: init resolves the device through the local device lookup,
 * keeps the family and at once loads the device details from the server, replacing mTBDevice with
 * the returned copy. Unbinding, renaming, version checks and detail loading each start a request
 * whose result reaches the screen through its own LiveData. isDemo turns all four requests into
 * no-ops, so it must be set before init for the detail request to be skipped.
 */
package com.velrivik.devicelist.vm.more

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.velrivik.base.BaseViewModel
import com.velrivik.base.HttpUICallback
import com.velrivik.lib.httplib.http.IHttpBaseTask
import com.velrivik.tsmart.cloud.entity.FamilyEntity
import com.velrivik.tsmart.cloud.entity.FirmwareUpdateVersion
import com.velrivik.tsmart.cloud.entity.TBDevice
import com.velrivik.tsmart.interfaces.TSmartApi

class MoreViewModel : BaseViewModel() {
    lateinit var mFamilyEntity: FamilyEntity
    var mTBDevice: TBDevice? = null
    val unbindLiveData = MutableLiveData<JsonObject?>()
    val modifyNameLiveData = MutableLiveData<String>()
    val checkVersionLiveData = MutableLiveData<List<FirmwareUpdateVersion>?>()
    val deviceDetailInfo = MutableLiveData<TBDevice>()
    var isDemo = false

    fun init(deviceId: String?, familyEntity: FamilyEntity) {
        mTBDevice = TSmartApi.TSmartDevice()?.getDeviceByDeviceId(deviceId)
        mFamilyEntity = familyEntity
        getDeviceDetail()
    }

    fun unBindDevice() {
        // Also returns quietly when init has not run yet, since the family id is needed.
        if (!this::mFamilyEntity.isInitialized || isDemo) {
            return
        }
        showLoading(true)
        TSmartApi.TSmartDevice()?.deviceUnbind(
            mFamilyEntity.id, null, mTBDevice?.deviceUid,
            object : HttpUICallback<JsonObject?>(unbindLiveData) {})
    }

    fun modifyDeviceName(deviceName: String) {
        if (!this::mFamilyEntity.isInitialized || isDemo) {
            return
        }
        showLoading(true)
        TSmartApi.TSmartDevice()?.modifyDeviceName(
            mFamilyEntity.id, mTBDevice?.deviceId,
            deviceName,
            object : HttpUICallback<JsonObject>() {
                override fun onSuccess(iTask: IHttpBaseTask, t: JsonObject) {
                    super.onSuccess(iTask, t)
                    // Posts the name that was requested, not anything read from the response.
                    modifyNameLiveData.postValue(deviceName)
                }
            })
    }

    fun checkNewVersion(loading: Boolean = false) {
        if (isDemo) {
            return
        }
        // Loading is shown only if the caller asks for it; the default is false.
        showLoading(loading)
        TSmartApi.TSmartDevice()?.checkFirmwareVersion(
            mTBDevice?.deviceId,
            object : HttpUICallback<List<FirmwareUpdateVersion>?>(checkVersionLiveData) {})
    }

    fun getDeviceDetail() {
        if (isDemo) {
            return
        }
        showLoading(true)
        TSmartApi.TSmartDevice()?.getDeviceInfo(
            mTBDevice?.deviceId,
            object : HttpUICallback<TBDevice>(deviceDetailInfo) {
                override fun onSuccess(iTask: IHttpBaseTask, t: TBDevice) {
                    super.onSuccess(iTask, t)
                    // Later unbind, rename and version calls read their ids from this server copy.
                    mTBDevice = t
                }
            })
    }

    fun getDeviceName(deviceId: String?): String? {
        // Answers from the local lookup without a request, and returns null when the lookup finds
        // no device.
        val device = TSmartApi.TSmartDevice().getDeviceByDeviceId(deviceId)
        return device?.deviceName
    }
}
