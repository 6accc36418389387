package com.velrivik.devicelist.vm.sharedevice

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.velrivik.base.BaseViewModel
import com.velrivik.base.utils.UserVerifyUtil

class AccountShareViewModel : BaseViewModel() {
    var isBtnClickable = MutableLiveData<Boolean>()
    val inviteByAccountState = MutableLiveData<Boolean>()


    fun checkBtnClickable(account: String) {
        val isClickable =
            if (TextUtils.isEmpty(account)) false else UserVerifyUtil.isMobileNumber(account) || UserVerifyUtil.isEmail(
                account
            )
        // postValue lets this be called off the main thread.
        isBtnClickable.postValue(isClickable)
    }

    fun share(account: String, uids: String) {
    }

}
