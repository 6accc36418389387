/*
 * Adds the password-change request to SmsCodeViewModel; HttpUICallback delivers its result to
 * modifyPswLiveData.
 */
package com.velrivik.tsmart.user.vm

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.velrivik.base.HttpUICallback
import com.velrivik.tsmart.interfaces.TSmartApi

/**
 * 修改密码：验证码由父类发送，再用验证码改成新密码。
 */
class ModifyPswVM : SmsCodeViewModel() {
    val modifyPswLiveData = MutableLiveData<JsonObject>()

    fun modifyPassword(account: String, code: String, newPassword: String) {
        // The loading indicator is switched on first; because of ?., no request is made when
        // TSmartUser() returns null.
        showLoading(true)
        TSmartApi.TSmartUser()?.modifyPwdByCode(account, code, newPassword,
            object : HttpUICallback<JsonObject>(modifyPswLiveData) {})
    }
}
