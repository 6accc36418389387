/*
 * Handles two actions that follow a successful QR scan: logging a TV in by a client id, and
 * joining a family by a scanned id. Each action shows loading, then passes an HttpUICallback tied
 * to its own result LiveData. Each one's failure override also posts the error code to a separate
 * fail LiveData, so observers can tell failure apart from success.
 */
package com.velrivik.devicelist.vm.scan

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.velrivik.base.BaseViewModel
import com.velrivik.base.HttpUICallback
import com.velrivik.lib.httplib.http.IHttpBaseTask
import com.velrivik.tsmart.interfaces.TSmartApi

class ScanSuccessViewModel : BaseViewModel() {
    val loginTvResultLiveData = MutableLiveData<JsonObject>()
    val joinFamilyResultLiveData = MutableLiveData<JsonObject>()

    val joinFamilyFailLiveData = MutableLiveData<Int>()
    val loginTvFailLiveData = MutableLiveData<Int>()

    fun scanLoginTV(clientId: String) {
        showLoading(true)
        TSmartApi.TSmartUser()?.scanLoginTV(clientId, object : HttpUICallback<JsonObject>(loginTvResultLiveData) {
            override fun onFailure(iHttpBaseTask: IHttpBaseTask?, errCode: Int, errMsg: String) {
                // The base failure handling runs first, and only then is the raw error code
                // published for this screen.
                super.onFailure(iHttpBaseTask, errCode, errMsg)
                loginTvFailLiveData.postValue(errCode)
            }
        })
    }

    fun scanJoinFamily(id: String) {
        showLoading(true)
        // If TSmartUser() or loginUser() returns null, userId is null and is passed on as it is.
        val userId = TSmartApi.TSmartUser()?.loginUser()?.userId
        TSmartApi.TSmartFamily()?.familyQrCodeAddMember(id, userId,
            object : HttpUICallback<JsonObject>(joinFamilyResultLiveData) {
                override fun onFailure(iHttpBaseTask: IHttpBaseTask?, errCode: Int, errMsg: String) {
                    // The super call comes before the post, the same order as in scanLoginTV.
                    super.onFailure(iHttpBaseTask, errCode, errMsg)
                    joinFamilyFailLiveData.postValue(errCode)
                }
            })
    }

}
