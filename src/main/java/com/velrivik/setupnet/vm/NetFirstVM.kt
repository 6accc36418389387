/*
 * Requests a product's setup steps with connect mode 2, through a callback built on setupNetInfo.
 * When TSmartUser() returns null, no request is sent and setupNetInfo never changes.
 */
package com.velrivik.setupnet.vm

import androidx.lifecycle.MutableLiveData
import com.velrivik.base.BaseViewModel
import com.velrivik.base.HttpUICallback
import com.velrivik.tsmart.cloud.entity.SetupNetEntity
import com.velrivik.tsmart.interfaces.TSmartApi

/**
 * 配网第一步：产品的配网步骤（热点配网，connectMode 2）。
 */
class NetFirstVM : BaseViewModel() {
    var setupNetInfo: MutableLiveData<SetupNetEntity> = MutableLiveData()

    fun getSetupNetInfo(productId: String) {
        TSmartApi.TSmartUser()?.setupNetInfo(productId, 2, object : HttpUICallback<SetupNetEntity>(setupNetInfo) {
        })
    }
}
