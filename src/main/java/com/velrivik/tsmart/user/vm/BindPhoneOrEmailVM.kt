/*
 * Drives the screen that binds or changes a phone number or email on the account.
 * checkBtnClickable allows the confirm button only for a password that passes isPassword. Both
 * request methods show loading and route their reply into the shared bindLiveData.
 */
package com.velrivik.tsmart.user.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.velrivik.base.HttpUICallback
import com.velrivik.base.utils.UserVerifyUtil
import com.velrivik.tsmart.interfaces.TSmartApi

class BindPhoneOrEmailVM : SmsCodeViewModel() {
    var canClickSureBtn: MutableLiveData<Boolean> = MutableLiveData()
    var bindLiveData: MutableLiveData<JsonObject> = MutableLiveData()

    fun checkBtnClickable(password: String) {
        val canClick = !TextUtils.isEmpty(password) && UserVerifyUtil.isPassword(password)
        canClickSureBtn.postValue(canClick)
    }

    fun bindPhoneOrEmail(account: String, password: String, code: String) {
        showLoading(true)
        // The API takes the password before the account, so the arguments are passed in a
        // different order from this method's parameters.
        TSmartApi.TSmartUser()?.bindPhoneOrEmail(password, account, code,
            object : HttpUICallback<JsonObject>(bindLiveData) {})
    }

    fun modifyPhoneOrEmail(account: String, code: String) {
        showLoading(true)
        TSmartApi.TSmartUser()?.modifyAccount(account, code,
            object : HttpUICallback<JsonObject>(bindLiveData) {})
    }
}
