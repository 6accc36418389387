/*
 * Handles the forgot-password flow. checkPassword screens the new password locally and only ever
 * signals success. forgotPassword sends the account, the new password and the SMS code to reset
 * the password, and routes the reply into resetPasswordLiveData.
 */
package com.velrivik.tsmart.user.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.velrivik.base.BaseViewModel
import com.velrivik.base.HttpUICallback
import com.velrivik.base.utils.UserVerifyUtil
import com.velrivik.tsmart.interfaces.TSmartApi
import com.velrivik.tsmart.user.R

/**
 * 忘记密码
 */
class ForgetPasswordVM : BaseViewModel() {

    /**
     * Only ever set to true; an empty or badly formed password shows a toast instead and posts
     * nothing.
     */
    var passwordRight: MutableLiveData<Boolean> = MutableLiveData()

    var resetPasswordLiveData: MutableLiveData<JsonObject?> = MutableLiveData()
    var resetPasswordResult: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * 检查密码
     */
    fun checkPassword(password: String) {
        if (TextUtils.isEmpty(password)) {
            showToast(R.string.user_login_password_empty)
            return
        }
        // The empty case is caught first so it gets its own message; all other format rules are
        // left to UserVerifyUtil.isPassword.
        if (UserVerifyUtil.isPassword(password)) {
            passwordRight.postValue(true)
        } else {
            showToast(R.string.user_psw_regular_hint)
        }
    }

    /**
     * 重置密码
     * @param account 手机号/邮箱
     * @param newPassword 新密码
     * @param code 短信验证码
     */
    fun forgotPassword(account: String, newPassword: String, code: String) {
        showLoading(true)
        TSmartApi.TSmartUser()?.forgotPassword(account, newPassword, code,
            object : HttpUICallback<JsonObject?>(resetPasswordLiveData) {})
    }
}
