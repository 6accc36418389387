/*
 * Fetches bind-failure details and a setup-help string for a product from the user API, each
 * through an HttpUICallback bound to its own LiveData.
 */
package com.velrivik.setupnet.vm

import androidx.lifecycle.MutableLiveData
import com.velrivik.base.BaseViewModel
import com.velrivik.base.HttpUICallback
import com.velrivik.tsmart.cloud.entity.SetupNetEntity
import com.velrivik.tsmart.interfaces.TSmartApi
import com.velrivik.tsmart.setupnet.R

class NetBindFailVM : BaseViewModel() {
    var getHelpLiveData: MutableLiveData<String> = MutableLiveData()
    var bindFailInfo: MutableLiveData<SetupNetEntity> = MutableLiveData()

    fun getBindFailInfo(productId: String) {
        showLoading(true)
        TSmartApi.TSmartUser()?.setupNetInfo(productId, 3, object : HttpUICallback<SetupNetEntity>(bindFailInfo) {
        })
    }

    fun getNetHelpUrl(productId: String) {
        // An empty id makes no request; a toast is shown and null is posted so observers still
        // receive an answer.
        if (productId.length == 0) {
            showToast(R.string.net_productid_empty)
            getHelpLiveData.postValue(null)
        } else {
            showLoading(true)
            TSmartApi.TSmartUser()?.setupNetHelp(productId, object : HttpUICallback<String>(getHelpLiveData) {

            })
        }
    }
}
