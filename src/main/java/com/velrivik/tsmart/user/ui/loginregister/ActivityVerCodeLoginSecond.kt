/*
 * Handles the code step of code login around a CustomSmsCode view. Opening the screen and each
 * resend tap request a quick-login code. A true from hasSentSmsCode starts the view's countdown,
 * and reaching six characters calls quickLogin with the entered code. A non-null login result
 * saves the account, closes the earlier login screens, opens the home screen and finishes;
 * onDestroy stops the countdown timer.
 */
package com.velrivik.tsmart.user.ui.loginregister

import android.widget.TextView
import androidx.lifecycle.Observer
import com.velrivik.base.BaseActivity
import com.velrivik.base.utils.ActivityManager
import com.velrivik.base.utils.RouterRuler
import com.velrivik.base.utils.SPHelper
import com.velrivik.tsmart.cloud.entity.TBUser
import com.velrivik.tsmart.cloud.entity.VerificationCodeType
import com.velrivik.tsmart.user.R
import com.velrivik.tsmart.user.view.CustomSmsCode
import com.velrivik.tsmart.user.vm.VerCodeLoginSecondVM

/**
 * 验证码登录第二步：打开即发送快捷登录验证码，输满验证码即登录，成功后关闭登录流程的页面并进入首页。
 */
class ActivityVerCodeLoginSecond : BaseActivity<VerCodeLoginSecondVM>() {
    lateinit var account: String

    override fun getCenterLayoutId(): Int = R.layout.user_activity_modify_phone_or_email_second

    override fun initData() {
        account = intent.getStringExtra("account") ?: ""
        findViewById<TextView>(R.id.tv_top_title_hint1).text = getString(R.string.user_login_ver_code_send, account)
        // The first code is requested as soon as the screen opens, so the countdown can start
        // without a tap.
        vm.getSmsCode(account, VerificationCodeType.createQuickLoginType())
    }

    override fun initUi() {
        findViewById<TextView>(R.id.tv_top_title).text = getString(R.string.user_login_input_ver_code)
        val smsCode = findViewById<CustomSmsCode>(R.id.custom_view_sms_code)
        smsCode.setOnSendSmsCodeListener(object : CustomSmsCode.OnSendSmsCodeListener {
            override fun onSendCode() {
                vm.getSmsCode(account, VerificationCodeType.createQuickLoginType())
            }
        })
        smsCode.setOnCompleteCallback(object : CustomSmsCode.onCompleteCallback {
            override fun onComplete() {
                // This fires on every edit that leaves six characters, so correcting a digit sends
                // another login attempt.
                vm.quickLogin(account, smsCode.phoneCode)
            }
        })
    }

    override fun initLiveData() {
        vm.hasSentSmsCode.observe(this, Observer<Boolean> {
            if (it == true) {
                playToast(getString(R.string.user_ver_code_has_send))
                findViewById<CustomSmsCode>(R.id.custom_view_sms_code).startCount()
            }
        })
        vm.loginLiveData.observe(this, Observer<TBUser> {
            it ?: return@Observer
            // The account is saved only after a successful login, not when the code is requested.
            SPHelper.setAccount(account)
            playToast(getString(R.string.user_login_success))
            ActivityManager.getManager().CloseActivity(ActivityVerCodeLoginFist::class.java)
            ActivityManager.getManager().CloseActivity(ActivityLogin::class.java)
            RouterRuler.getInstance().startHomeActivity(this)
            finish()
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<CustomSmsCode>(R.id.custom_view_sms_code).finishCount(true)
    }
}
