/*
 * Signs in with an account and SMS code, reusing the code-sending and input checks inherited from
 * SmsCodeViewModel.
 */
package com.velrivik.tsmart.user.vm

import androidx.lifecycle.MutableLiveData
import com.velrivik.base.HttpUICallback
import com.velrivik.lib.httplib.http.IHttpBaseTask
import com.velrivik.tsmart.cloud.entity.TBUser
import com.velrivik.tsmart.interfaces.TSmartApi

/**
 * <p>
 * 验证码快捷登录
 * </p>
 * */
class VerCodeLoginSecondVM : SmsCodeViewModel() {

    //用户登录的结果
    var loginLiveData = MutableLiveData<TBUser>()

    /**
     * Set to true only after a successful quick login; failures leave it unchanged.
     */
    var loginResult = MutableLiveData<Boolean>()

    fun quickLogin(account: String, verificationCode: String) {
        showLoading(true)
        TSmartApi.TSmartUser()?.appQuickLogin(
            account, verificationCode,
            object : HttpUICallback<TBUser>(loginLiveData) {
                override fun onSuccess(iHttpBaseTask: IHttpBaseTask, t: TBUser) {
                    // super.onSuccess runs before loading is turned off and loginResult is posted,
                    // so the base callback's handling of the user comes first.
                    super.onSuccess(iHttpBaseTask, t)
                    showLoading(false)
                    loginResult.postValue(true)
                }
            })
    }
}
