/*
 * Checks that an entered account is usable for sharing and sends the device-share invitation.
 * checkBtnClickable publishes whether the text is a mobile number or an email. share shows loading
 * and requests the invitation. After the base callback runs, it reports the result as true or
 * false on inviteByAccountState.
 */
package com.velrivik.devicelist.vm.sharedevice

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.velrivik.base.BaseViewModel
import com.velrivik.base.HttpUICallback
import com.velrivik.base.utils.UserVerifyUtil
import com.velrivik.lib.httplib.http.IHttpBaseTask
import com.velrivik.tsmart.interfaces.TSmartApi

class AccountShareViewModel : BaseViewModel() {
    var isBtnClickable = MutableLiveData<Boolean>()
    val inviteByAccountState = MutableLiveData<Boolean>()


    fun checkBtnClickable(account: String) {
        // Empty text gives false without calling either validator, and any text accepted by either
        // check gives true.
        val isClickable =
            if (TextUtils.isEmpty(account)) false else UserVerifyUtil.isMobileNumber(account) || UserVerifyUtil.isEmail(
                account
            )
        isBtnClickable.postValue(isClickable)
    }

    fun share(account: String, uids: String) {
        showLoading(true)
        // The uids go first and the account second, the reverse of share's own parameter order.
        TSmartApi.TSmartDevice()?.shareInvitionByAccount(uids, account, object : HttpUICallback<JsonObject>() {
            override fun onSuccess(httpTask: IHttpBaseTask?, data: JsonObject?) {
                super.onSuccess(httpTask, data)
                inviteByAccountState.postValue(true)
            }

            override fun onFailure(httpTask: IHttpBaseTask?, errorCode: Int, message: String?) {
                // Any failure, whatever the errorCode, becomes false, so observers get no error
                // detail.
                super.onFailure(httpTask, errorCode, message)
                inviteByAccountState.postValue(false)
            }
        })
    }

}
