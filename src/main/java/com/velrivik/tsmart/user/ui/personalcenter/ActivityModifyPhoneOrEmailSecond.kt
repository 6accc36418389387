/*
 * Changes the account's phone or email to the new "account" without a password. Opening the screen
 * and each resend tap request a register-type code, and hasSentSmsCode starts the countdown.
 * Entering six characters calls modifyPhoneOrEmail with the code. The result arrives on
 * bindLiveData, the same LiveData the bind screen observes, and a non-null value finishes with
 * RESULT_OK for the first step.
 */
package com.velrivik.tsmart.user.ui.personalcenter

import android.widget.TextView
import androidx.lifecycle.Observer
import com.google.gson.JsonObject
import com.velrivik.base.BaseActivity
import com.velrivik.tsmart.cloud.entity.VerificationCodeType
import com.velrivik.tsmart.user.R
import com.velrivik.tsmart.user.view.CustomSmsCode
import com.velrivik.tsmart.user.vm.BindPhoneOrEmailVM

/**
 * 更换手机号或邮箱的第二步：向新的 "account" 发验证码，验证码输满即更换，成功则带 RESULT_OK 关闭。
 */
class ActivityModifyPhoneOrEmailSecond : BaseActivity<BindPhoneOrEmailVM>() {
    lateinit var account: String

    override fun getCenterLayoutId(): Int = R.layout.user_activity_modify_phone_or_email_second

    override fun initUi() {
        findViewById<TextView>(R.id.tv_top_title).text = getString(R.string.user_login_input_ver_code)
        val smsCode = findViewById<CustomSmsCode>(R.id.custom_view_sms_code)
        smsCode.setOnSendSmsCodeListener(object : CustomSmsCode.OnSendSmsCodeListener {
            override fun onSendCode() {
                vm.getSmsCode(account, VerificationCodeType.createRegisterType())
            }
        })
        smsCode.setOnCompleteCallback(object : CustomSmsCode.onCompleteCallback {
            override fun onComplete() {
                // Runs on each edit that leaves six characters; the code gets no local check
                // before the request is sent.
                vm.modifyPhoneOrEmail(account, smsCode.phoneCode)
            }
        })
    }

    override fun initData() {
        account = intent.getStringExtra("account") ?: ""
        findViewById<TextView>(R.id.tv_top_title_hint1).text = getString(R.string.user_login_ver_code_send, account)
        // 新账号还没有注册，按注册类型发验证码
        vm.getSmsCode(account, VerificationCodeType.createRegisterType())
    }

    override fun initLiveData() {
        vm.hasSentSmsCode.observe(this, Observer<Boolean> {
            if (it == true) {
                playToast(getString(R.string.user_ver_code_has_send))
                findViewById<CustomSmsCode>(R.id.custom_view_sms_code).startCount()
            }
        })
        // The bind-success toast is shown for a change as well, because both screens share this
        // LiveData.
        vm.bindLiveData.observe(this, Observer<JsonObject> {
            it ?: return@Observer
            playToast(R.string.user_bind_success)
            setResult(RESULT_OK)
            finish()
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so its timer ends with the screen.
        findViewById<CustomSmsCode>(R.id.custom_view_sms_code).finishCount(true)
    }
}
