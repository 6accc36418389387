/*
 * Holds firmware update state for one device: init looks the device up, asks the server for its
 * available firmware versions and keeps the list returned on success. firmwareUpdate then starts
 * an update with the first update task found in that list, so it only acts after a successful
 * version check and otherwise does nothing. Both requests hand their results to HttpUICallback
 * together with the matching LiveData.
 */
package com.velrivik.devicelist.vm.more

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.velrivik.base.BaseViewModel
import com.velrivik.base.HttpUICallback
import com.velrivik.base.utils.DialogUtil
import com.velrivik.lib.httplib.http.IHttpBaseTask
import com.velrivik.tsmart.cloud.entity.FirmwareUpdateTask
import com.velrivik.tsmart.cloud.entity.FirmwareUpdateVersion
import com.velrivik.tsmart.cloud.entity.TBDevice
import com.velrivik.tsmart.interfaces.TSmartApi

class FirmwareUpdateVM : BaseViewModel() {
    var mTBDevice: TBDevice? = null
    val checkVersionLiveData = MutableLiveData<List<FirmwareUpdateVersion>>()
    private var mFirmwareUpdateVersions: List<FirmwareUpdateVersion>? = null
    val firmwareUpdateLiveData = MutableLiveData<JsonObject?>()

    fun init(deviceId: String?) {
        mTBDevice = TSmartApi.TSmartDevice()?.getDeviceByDeviceId(deviceId)
        TSmartApi.TSmartDevice()?.checkFirmwareVersion(
            mTBDevice?.deviceId,
            object : HttpUICallback<List<FirmwareUpdateVersion>>(checkVersionLiveData) {
                override fun onSuccess(iTask: IHttpBaseTask, t: List<FirmwareUpdateVersion>) {
                    super.onSuccess(iTask, t)
                    // Stored only on success, so firmwareUpdate stays a no-op after a failed or
                    // empty check.
                    mFirmwareUpdateVersions = t
                }

                override fun onFailure(iTask: IHttpBaseTask?, errCode: Int, errMsg: String) {
                    // This error code is reported as an empty result instead of a failure
                    if (errCode == 200203) {
                        // Observers get null rather than a list, and the loading dialog is
                        // dismissed here because the base failure handling is skipped on this
                        // path.
                        checkVersionLiveData.postValue(null)
                        DialogUtil.dismissLoading()
                    } else {
                        super.onFailure(iTask, errCode, errMsg)
                    }
                }
            })
    }

    fun firmwareUpdate() {
        // The local copy lets the null check smart-cast the mutable property.
        val mFirmwareUpdateVersions = mFirmwareUpdateVersions
        if (mFirmwareUpdateVersions != null) {
            showLoading(true)
            var task: FirmwareUpdateTask? = null
            // Picks the first version that carries a task: with versions [A without a task, B with
            // task 7], task 7 is used, and if none has one the request is sent with a null task
            // id.
            for (v in mFirmwareUpdateVersions) {
                if (null != v.firmwareUpdateTask) {
                    task = v.firmwareUpdateTask
                    break
                }
            }
            TSmartApi.TSmartDevice()?.firmwareUpdate(
                mTBDevice?.deviceId, task?.id,
                object : HttpUICallback<JsonObject?>(firmwareUpdateLiveData) {}
            )
        }
    }
}
