/*
 * Binds a third-party login to a phone or email account and signs in with it in one request. It
 * sends the account, the SMS code and the user ID, type, token, name and icon from the
 * ThirdLoginBean, and routes the possibly null TBUser reply into thirdLoginBindResult.
 */
package com.velrivik.tsmart.user.vm

import androidx.lifecycle.MutableLiveData
import com.velrivik.base.HttpUICallback
import com.velrivik.tsmart.cloud.entity.TBUser
import com.velrivik.tsmart.entity.ThirdLoginBean
import com.velrivik.tsmart.interfaces.TSmartApi

/**
 * 第三方账号绑定
 */
class BindThirdAccountVM : SmsCodeViewModel() {

    val thirdLoginBindResult: MutableLiveData<TBUser?> = MutableLiveData()

    fun bindThirdAccountAndLogin(account: String, code: String, thirdLoginBean: ThirdLoginBean) {
        showLoading(true)
        TSmartApi.TSmartUser()?.thirdPartyBindAndLogin(account,
            code,
            thirdLoginBean.userId,
            thirdLoginBean.type,
            thirdLoginBean.token,
            thirdLoginBean.userName,
            thirdLoginBean.userIcon,
            object :
                HttpUICallback<TBUser?>(thirdLoginBindResult) {})
    }
}
