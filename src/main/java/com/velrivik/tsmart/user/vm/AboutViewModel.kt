/*
 * Loads protocol lists for display. Each method turns on loading and then calls getProtocolList.
 * The anonymous HttpUICallback is bound to that method's own LiveData, which receives the returned
 * list.
 */
package com.velrivik.tsmart.user.vm

import androidx.lifecycle.MutableLiveData

import com.velrivik.base.BaseViewModel
import com.velrivik.base.HttpUICallback
import com.velrivik.tsmart.cloud.entity.ProtocolDetailEntity
import com.velrivik.tsmart.interfaces.TSmartApi

class AboutViewModel : BaseViewModel() {
    val userProtocolLiveData = MutableLiveData<List<ProtocolDetailEntity>>()
    val privacyPolicyLiveData = MutableLiveData<List<ProtocolDetailEntity>>()

    fun getUserProtocol() {
        showLoading(true)
        // The safe call skips the request entirely when TSmartUser() returns null.
        TSmartApi.TSmartUser()?.getProtocolList(object :
            HttpUICallback<List<ProtocolDetailEntity>>(userProtocolLiveData) {})
    }

    fun getPrivacyPolicy() {
        showLoading(true)
        TSmartApi.TSmartUser()?.getProtocolList(object :
            HttpUICallback<List<ProtocolDetailEntity>>(privacyPolicyLiveData) {})
    }
}
