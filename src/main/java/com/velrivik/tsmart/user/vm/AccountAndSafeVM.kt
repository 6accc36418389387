/*
 * Drives the account and security screens. Server calls go through TSmartApi.TSmartUser(), and
 * third-party authorization goes through TSmartThirdManager. Some callbacks are bound straight to
 * a LiveData; others override onSuccess and post true to a result flag after the base handling.
 * Authorization results are posted to thirdLoginAuthorizeResult, and that bean is what
 * bindLoginUser expects next.
 */
package com.velrivik.tsmart.user.vm

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.velrivik.base.BaseViewModel
import com.velrivik.base.HttpUICallback
import com.velrivik.lib.httplib.http.IHttpBaseTask
import com.velrivik.tsmart.TSmartThirdManager
import com.velrivik.tsmart.cloud.entity.ThirdUserInfo
import com.velrivik.tsmart.entity.ThirdLoginBean
import com.velrivik.tsmart.interfaces.TSmartApi
import com.velrivik.tsmart.interfaces.ThirdLoginCallback

class AccountAndSafeVM : BaseViewModel() {
    var deleteResult = MutableLiveData<JsonObject>()
    var applyResult = MutableLiveData<Boolean>()
    var thirdAccountResult = MutableLiveData<List<ThirdUserInfo>>()
    var unbindResult = MutableLiveData<Boolean>()
    var bindResult = MutableLiveData<Boolean>()
    /**
     * Holds the failure code: -1 for an error, 0 for a cancel, and the requested type when the
     * client is not installed.
     */
    val thirdLoginFailResult = MutableLiveData<Int>()
    val thirdLoginAuthorizeResult = MutableLiveData<ThirdLoginBean>()


    fun getThirdAccountInfo() {
        showLoading(true)
        TSmartApi.TSmartUser()?.thirdPartyAccountInfo(object :
            HttpUICallback<List<ThirdUserInfo>>(thirdAccountResult) {})
    }

    /**
     * Posts true to applyResult only when the isDelete call succeeds, after super.onSuccess has
     * run. The JsonObject body is not read.
     */
    fun applyDeleteAccount() {
        showLoading(true)
        TSmartApi.TSmartUser()?.isDelete(object :
            HttpUICallback<JsonObject>() {
            override fun onSuccess(iHttpBaseTask: IHttpBaseTask, t: JsonObject) {
                super.onSuccess(iHttpBaseTask, t)
                applyResult.postValue(true)
            }
        })
    }

    fun deleteAccount() {
        showLoading(true)
        // Here the callback is bound to deleteResult, so the server's JsonObject itself is
        // delivered rather than a flag.
        TSmartApi.TSmartUser()?.delete(object : HttpUICallback<JsonObject>(deleteResult) {})
    }

    /**
     * No loading indicator is shown here. Each outcome is posted with postValue, which may be
     * called from any thread, so the callback's thread does not matter.
     */
    fun thirdLoginAuthorize(type: Int) {
        TSmartThirdManager.getInstance().thirdLoginAuthorize(type, object : ThirdLoginCallback {
            override fun onComplete(type: Int, bean: ThirdLoginBean) {
                thirdLoginAuthorizeResult.postValue(bean)
            }

            override fun onError(code: Int, throwable: Throwable) {
                //其他错误
                thirdLoginFailResult.postValue(-1)
            }

            override fun onCancel(type: Int) {
                thirdLoginFailResult.postValue(0)
            }

            // Posting the type itself keeps it distinct from the -1 and 0 codes as long as types
            // are above 0, as with 1 and 2.
            override fun notClient(type: Int) {
                thirdLoginFailResult.postValue(type)
            }

        })
    }

    /**
     * Sends the authorized account's userId, type, token, name and icon to link it to the
     * logged-in user. bindResult gets true only on success.
     */
    fun bindLoginUser(bean: ThirdLoginBean) {
        showLoading(true)
        TSmartApi.TSmartUser()?.thirdPartyBindLoginUser(
            bean.userId, bean.type, bean.token,
            bean.userName, bean.userIcon, object : HttpUICallback<JsonObject>() {
                override fun onSuccess(iHttpBaseTask: IHttpBaseTask, t: JsonObject) {
                    super.onSuccess(iHttpBaseTask, t)
                    bindResult.postValue(true)
                }

            }
        )
    }

    fun unbindThirdAccount(type: Int) {
        showLoading(true)
        // On success, super.onSuccess runs first and then unbindResult is set to true, which is
        // what ActivityUnbindThirdAccount waits for.
        TSmartApi.TSmartUser()?.unbindThirdPartyAccount(type, object : HttpUICallback<JsonObject>() {
            override fun onSuccess(iHttpBaseTask: IHttpBaseTask, t: JsonObject) {
                super.onSuccess(iHttpBaseTask, t)
                unbindResult.postValue(true)
            }

        })
    }
}
