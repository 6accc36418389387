/*
 * Sends a registration request with account, password and SMS code, turning on the inherited
 * loading state first.
 */
package com.velrivik.tsmart.user.vm

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.velrivik.base.HttpUICallback
import com.velrivik.tsmart.interfaces.TSmartApi

/**
 * 注册
 */
class RegisterVM : SmsCodeViewModel() {

    //注册成功
    val registerResult: MutableLiveData<JsonObject?> = MutableLiveData()

    fun register(account: String, password: String, code: String) {
        showLoading(true)
        // The HttpUICallback is given registerResult, the LiveData that observers read; if
        // TSmartUser() returns null, the safe call sends nothing.
        TSmartApi.TSmartUser()?.register(account, password, code,
            object : HttpUICallback<JsonObject?>(registerResult) {})
    }
}
