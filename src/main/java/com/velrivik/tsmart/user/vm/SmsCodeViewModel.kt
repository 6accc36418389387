/*
 * Validates account, password and SMS-code input and sends the send-code and check-code requests,
 * giving results to the view through LiveData. A successful send sets hasSentSmsCode, which
 * checkSmsCodeHasSent reads, so it reports false until a send succeeds. Both requests go through
 * TSmartApi.TSmartUser() and are silently skipped when that returns null.
 */
package com.velrivik.tsmart.user.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.velrivik.base.BaseViewModel
import com.velrivik.base.HttpUICallback
import com.velrivik.base.utils.UserVerifyUtil
import com.velrivik.lib.httplib.http.IHttpBaseTask
import com.velrivik.tsmart.cloud.entity.VerificationCodeType
import com.velrivik.tsmart.interfaces.TSmartApi

/**
 * <p>
 * 获取验证码
 * </p>
 * */
open class SmsCodeViewModel : BaseViewModel() {
    //验证码按钮能否点击
    val canClickGetBtn: MutableLiveData<Boolean> = MutableLiveData()

    //是否已经发送验证码
    val hasSentSmsCode: MutableLiveData<Boolean> = MutableLiveData()

    // 暴露一个方法给View，只要调用了这个方法，一旦获得结果，就通知View
    var sendVerificationCodeLiveData = MutableLiveData<JsonObject>()

    var checkVerificationCodeLiveData = MutableLiveData<JsonObject>()

    //验证码校验结果
    var isVerCodeCorrect = MutableLiveData<Boolean>()

    /**
     * Writes the account check into canClickGetBtn so the view can enable the button, and also
     * returns it to the caller.
     */
    fun checkGetSmsCodeBtnClick(account: String): Boolean {
        var check = checkAccount(account)
        canClickGetBtn.value = check
        return check
    }

    fun checkAccount(account: String): Boolean {
        return !TextUtils.isEmpty(account)
                && (UserVerifyUtil.isMobileNumber(account)
                || UserVerifyUtil.isEmail(account))
    }

    fun checkPassword(password: String): Boolean {
        return !TextUtils.isEmpty(password) && UserVerifyUtil.isPassword(password)
    }

    fun checkSmsCode(smsCode: String): Boolean {
        // Only a length floor is checked: "123" fails, while "1234" and "123456" pass, and digits
        // are not required.
        return !TextUtils.isEmpty(smsCode) && smsCode.length >= 4
    }

    fun checkSmsCodeHasSent(): Boolean {
        // A LiveData that has never been set reads null, which counts as not sent.
        return hasSentSmsCode.value ?: false
    }

    fun getSmsCode(account: String, type: VerificationCodeType) {
        showLoading(true)
        TSmartApi.TSmartUser()?.sendVerificationCode(account, type, object :
            HttpUICallback<JsonObject>(sendVerificationCodeLiveData) {
            override fun onSuccess(iHttpBaseTask: IHttpBaseTask, t: JsonObject) {
                super.onSuccess(iHttpBaseTask, t)
                // Set through value, which LiveData accepts only on the main thread.
                hasSentSmsCode.value = true
            }
        })
    }

    fun checkVerificationCode(account: String, code: String, type: VerificationCodeType) {
        showLoading(true)
        TSmartApi.TSmartUser()?.checkVerificationCode(
            account, code, type,
            object : HttpUICallback<JsonObject>(checkVerificationCodeLiveData) {
                // Overrides without calling super.onSuccess, so the base callback's success
                // handling for checkVerificationCodeLiveData does not run here. The outcome goes
                // to isVerCodeCorrect through postValue, which any thread may call.
                override fun onSuccess(iHttpBaseTask: IHttpBaseTask, t: JsonObject) {
                    isVerCodeCorrect.postValue(true)
                    showLoading(false)
                }
            })
    }
}
