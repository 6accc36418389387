/*
 * Checks the account typed before an SMS code is requested and publishes whether the send-code
 * button may be enabled. Three checks share one LiveData: phone or email, phone only, and email
 * only. Each of them shows a toast on empty input and posts nothing.
 */
package com.velrivik.tsmart.user.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.velrivik.base.utils.UserVerifyUtil
import com.velrivik.tsmart.user.R

open class GetSmsCodeVM : SmsCodeViewModel() {

    /**
     * Can be replaced through setBtnClickable; observers attached to the previous instance get no
     * further updates after a swap, so any swap must happen before observing.
     */
    private var isBtnClickable:MutableLiveData<Boolean> = MutableLiveData()

    fun isBtnClickable() = isBtnClickable

    fun setBtnClickable(isBtnClickable: MutableLiveData<Boolean>) {
        this.isBtnClickable = isBtnClickable
    }

    /**
     * 检查账号格式
     * @param account 账号（手机号/邮箱）
     */
    fun checkVerCodeBtnClickable(account: String) {
        if (TextUtils.isEmpty(account)){
            showToast(R.string.user_login_account_empty)
            return
        }
        val canClickVerCodeBtn = !TextUtils.isEmpty(account) && (UserVerifyUtil.isMobileNumber(account) || UserVerifyUtil.isEmail(account))
        if (!canClickVerCodeBtn) {
            showToast(R.string.user_login_account_format_error)
        }
        // Unlike checkPhone and checkEmail, a bad format still posts here, so the button is turned
        // off as well as the toast being shown.
        isBtnClickable.postValue(canClickVerCodeBtn)
    }

    /**
     * 检查手机号格式
     * @param account  手机号
     */
    fun checkPhone(account: String) {
        if (TextUtils.isEmpty(account)){
            showToast(R.string.user_login_account_empty)
            return
        }
        val canClickVerCodeBtn = !TextUtils.isEmpty(account) && UserVerifyUtil.isMobileNumber(account)
        if (!canClickVerCodeBtn) {
            showToast(R.string.user_login_phone_format_error)
            return
        }
        // A bad phone format returns above, so this only ever posts true.
        isBtnClickable.postValue(canClickVerCodeBtn)
    }

    /**
     * 检查邮箱格式
     * @param account  邮箱
     */
    fun checkEmail(account: String) {
        if (TextUtils.isEmpty(account)){
            showToast(R.string.user_login_account_empty)
            return
        }
        val canClickVerCodeBtn = !TextUtils.isEmpty(account) && UserVerifyUtil.isEmail(account)
        if (!canClickVerCodeBtn) {
            showToast(R.string.user_login_email_format_error)
            return
        }
        isBtnClickable.postValue(canClickVerCodeBtn)
    }
}
