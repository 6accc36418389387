/*
 * Loads the user and privacy protocol lists on top of GetSmsCodeVM.
 */
package com.velrivik.tsmart.user.vm

import androidx.lifecycle.MutableLiveData
import com.velrivik.base.HttpUICallback
import com.velrivik.tsmart.cloud.entity.ProtocolDetailEntity
import com.velrivik.tsmart.interfaces.TSmartApi

class VercodeLoginVM : GetSmsCodeVM() {

    val appUserProtocol = MutableLiveData<List<ProtocolDetailEntity>>()
    val appPrivacyProtocol = MutableLiveData<List<ProtocolDetailEntity>>()

    //获取用户协议
    fun appUserProtocol() {
        showLoading(true)
        // Both protocol methods make the same getProtocolList call with no arguments. They differ
        // only in which LiveData the callback is given.
        TSmartApi.TSmartUser()?.getProtocolList(
            object : HttpUICallback<List<ProtocolDetailEntity>>(appUserProtocol) {})
    }

    //获取隐私协议
    fun appPrivacyProtocol() {
        showLoading(true)
        TSmartApi.TSmartUser()?.getProtocolList(
            object : HttpUICallback<List<ProtocolDetailEntity>>(appPrivacyProtocol) {})
    }

}
