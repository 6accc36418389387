/*
 * Shows and edits the signed-in user's phone, email, QQ and WeChat links, password and account
 * removal. Phone and email come from the login user stored by TSmartApi and are cached in two
 * fields. The QQ and WeChat labels come from the view model's third-party account list. Taps
 * either start a child screen for a result or begin a third-party authorization in the view model.
 * Authorization results lead to a bind call, and a successful bind, unbind, or phone/email change
 * refreshes the matching part of the screen.
 */
package com.velrivik.tsmart.user.ui.personalcenter

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.velrivik.base.BaseActivity
import com.velrivik.tsmart.cloud.entity.ThirdUserInfo
import com.velrivik.tsmart.entity.ThirdLoginBean
import com.velrivik.tsmart.interfaces.TSmartApi
import com.velrivik.tsmart.user.R
import com.velrivik.tsmart.user.vm.AccountAndSafeVM

/**
 * 描述：账号和安全
 */
class ActivityAccountAndSafe : BaseActivity<AccountAndSafeVM>() {

    /**
     * Each child screen gets its own request code so onActivityResult knows which part to refresh,
     * for example 102 after a phone or email change re-reads the login user.
     */
    companion object {
        const val REQUEST_CODE_MODIFY_PSW = 100
        const val REQUEST_CODE_BIND_ACCOUNT = 101
        const val REQUEST_CODE_MODIFY_ACCOUNT = 102
        const val REQUEST_CODE_UNBIND_THIRD = 103
    }

    /**
     * An empty or null value means not bound; onClick uses this to choose between the bind and
     * modify flows and to decide whether a password change is allowed.
     */
    var phoneNumber: String? = ""
    var emailNumber: String? = ""

    override fun getCenterLayoutId(): Int {
        return R.layout.user_activity_account_and_safe
    }

    /**
     * Phone and email are read locally at once, while the third-party links are requested from the
     * view model and filled in when thirdAccountResult fires.
     */
    override fun initData() {
        updateAccountInfo()
        vm.getThirdAccountInfo()
    }

    override fun initUi() {
        mTitleBar.setTitleText(getString(R.string.user_personal_account_and_safe_title))
        findViewById<TextView>(R.id.tv_account_phone_bg).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_account_email_bg).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_account_qq_bg).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_account_wechat_bg).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_account_modify_psw_bg).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_account_delete_account_bg).setOnClickListener(this)
    }

    override fun initLiveData() {
        vm.thirdAccountResult.observe(this, object : Observer<List<ThirdUserInfo>> {
            override fun onChanged(t: List<ThirdUserInfo>?) {
                // Both labels are reset to the not-bound text before the list is applied, so an
                // account missing from a new list no longer shows its old name.
                findViewById<TextView>(R.id.tv_account_qq_num).text =
                    resources.getString(R.string.user_personal_not_bind_yet)
                findViewById<TextView>(R.id.tv_account_wechat_num).text =
                    resources.getString(R.string.user_personal_not_bind_yet)
                t?.forEach {
                    // Type 1 fills the QQ label and type 2 the WeChat label; any other type is
                    // ignored.
                    when (it.type) {
                        1 -> findViewById<TextView>(R.id.tv_account_qq_num).text = it.thirdName
                        2 -> findViewById<TextView>(R.id.tv_account_wechat_num).text =
                            it.thirdName
                    }
                }
            }
        })

        vm.thirdLoginAuthorizeResult.observe(this, object : Observer<ThirdLoginBean> {
            // A successful authorization goes straight to binding that third-party user to the
            // signed-in account.
            override fun onChanged(t: ThirdLoginBean) {
                vm.bindLoginUser(t)
            }
        })
        vm.thirdLoginFailResult.observe(this, object : Observer<Int?> {
            override fun onChanged(t: Int?) {
                // -1 means bind failed, 0 cancelled, 1 QQ app missing and 2 WeChat app missing;
                // any other code or null shows nothing.
                when (t) {
                    -1 -> playToast(getString(R.string.user_third_login_bind_fail))
                    0 -> playToast(getString(R.string.user_third_login_bind_cancel))
                    1 -> playToast(getString(R.string.user_third_login_not_install_client_qq))
                    2 -> playToast(getString(R.string.user_third_login_not_install_client_wechat))
                }
            }

        })
        vm.bindResult.observe(this, object : Observer<Boolean?> {
            override fun onChanged(t: Boolean?) {
                // Only a true result refreshes the list, so the QQ or WeChat label then shows the
                // new name.
                if (t == true) {
                    playToast(getString(R.string.user_bind_success))
                    vm.getThirdAccountInfo()
                }
            }
        })
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tv_account_phone_bg -> {
                // A bound phone opens the modify flow with request code 102; an unbound one opens
                // the bind flow with 101, and both pass isPhone = true.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    val intent = Intent(this, ActivityModifyPhoneOrEmailFirst::class.java)
                    intent.putExtra("isPhone", true)
                    startActivityForResult(intent, REQUEST_CODE_MODIFY_ACCOUNT)
                } else {
                    val intent = Intent(this, ActivityBindPhoneOrEmailFirst::class.java)
                    intent.putExtra("isPhone", true)
                    startActivityForResult(intent, REQUEST_CODE_BIND_ACCOUNT)
                }
            }
            R.id.tv_account_email_bg -> {
                if (!TextUtils.isEmpty(emailNumber)) {
                    val intent = Intent(this, ActivityModifyPhoneOrEmailFirst::class.java)
                    intent.putExtra("isPhone", false)
                    startActivityForResult(intent, REQUEST_CODE_MODIFY_ACCOUNT)
                } else {
                    val intent = Intent(this, ActivityBindPhoneOrEmailFirst::class.java)
                    intent.putExtra("isPhone", false)
                    startActivityForResult(intent, REQUEST_CODE_BIND_ACCOUNT)
                }
            }
            R.id.tv_account_qq_bg -> {
                // Whether QQ is bound is judged from the label text, so it rests on the label
                // being set by the thirdAccountResult observer; not-bound text starts
                // authorization with type 1, any other text opens the unbind screen with type 1.
                if (findViewById<TextView>(R.id.tv_account_qq_num).text == resources.getString(R.string.user_personal_not_bind_yet)) {
                    vm.thirdLoginAuthorize(1)
                } else {
                    val intent = Intent(this, ActivityUnbindThirdAccount::class.java)
                    intent.putExtra("type", 1)
                    startActivityForResult(intent, REQUEST_CODE_UNBIND_THIRD)
                }
            }
            R.id.tv_account_wechat_bg -> {
                if (findViewById<TextView>(R.id.tv_account_wechat_num).text == resources.getString(R.string.user_personal_not_bind_yet)) {
                    vm.thirdLoginAuthorize(2)
                } else {
                    val intent = Intent(this, ActivityUnbindThirdAccount::class.java)
                    intent.putExtra("type", 2)
                    startActivityForResult(intent, REQUEST_CODE_UNBIND_THIRD)
                }
            }
            R.id.tv_account_modify_psw_bg -> {
                // The password screen opens only if a phone or email is on record, and both values
                // are passed even when one is empty; with neither, the tap does nothing.
                if (!TextUtils.isEmpty(phoneNumber) || !TextUtils.isEmpty(emailNumber)) {
                    val intent = Intent(this, ActivityModifyPsw::class.java)
                    intent.putExtra("phone", phoneNumber)
                    intent.putExtra("email", emailNumber)
                    startActivityForResult(intent, REQUEST_CODE_MODIFY_PSW)
                }
            }
            // No result is awaited here, so this screen does no refresh after the delete-account
            // flow.
            R.id.tv_account_delete_account_bg -> startActivity(
                Intent(
                    this,
                    ActivityConfirmDeleteAccount::class.java
                )
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled; a cancelled child screen leaves the page unchanged.
        if (requestCode == REQUEST_CODE_MODIFY_PSW && resultCode == Activity.RESULT_OK) {
            playToast(getString(R.string.user_modify_password_success))
        } else if (requestCode == REQUEST_CODE_BIND_ACCOUNT && resultCode == Activity.RESULT_OK) {
            updateAccountInfo()
        } else if (requestCode == REQUEST_CODE_MODIFY_ACCOUNT && resultCode == Activity.RESULT_OK) {
            updateAccountInfo()
        } else if (requestCode == REQUEST_CODE_UNBIND_THIRD && resultCode == Activity.RESULT_OK) {
            vm.getThirdAccountInfo()
        }
    }

    private fun updateAccountInfo() {
        // TSmartUser() or loginUser() may return null, which leaves the field null and the row
        // shown as not bound.
        phoneNumber = TSmartApi.TSmartUser()?.loginUser()?.phone
        emailNumber = TSmartApi.TSmartUser()?.loginUser()?.email
        if (TextUtils.isEmpty(phoneNumber)) {
            findViewById<TextView>(R.id.tv_account_phone_num).text =
                resources.getString(R.string.user_personal_not_bind_yet)
        } else {
            findViewById<TextView>(R.id.tv_account_phone_num).text = phoneNumber
        }

        if (TextUtils.isEmpty(emailNumber)) {
            findViewById<TextView>(R.id.tv_account_email_num).text =
                resources.getString(R.string.user_personal_not_bind_yet)
        } else {
            findViewById<TextView>(R.id.tv_account_email_num).text = emailNumber
        }
    }
}
