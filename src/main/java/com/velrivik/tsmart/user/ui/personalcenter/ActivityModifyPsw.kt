/*
 * Changes the password with a code sent to the user's bound account. initData chooses that account
 * and requests a modify-password code, and hasSentSmsCode starts the countdown. The sure button
 * checks the code and then the password locally before modifyPassword is sent. A non-null
 * modifyPswLiveData closes the screen with RESULT_OK; no success toast is shown here.
 */
package com.velrivik.tsmart.user.ui.personalcenter

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import com.google.gson.JsonObject
import com.velrivik.base.BaseActivity
import com.velrivik.base.view.InputLayoutView
import com.velrivik.tsmart.cloud.entity.VerificationCodeType
import com.velrivik.tsmart.user.R
import com.velrivik.tsmart.user.view.CustomSmsCode
import com.velrivik.tsmart.user.vm.ModifyPswVM

/**
 * 修改密码：验证码发到绑定的手机号（"phone"，没有时用 "email"），填验证码和新密码后修改，成功则带 RESULT_OK 关闭。
 */
class ActivityModifyPsw : BaseActivity<ModifyPswVM>() {
    lateinit var account: String

    override fun getCenterLayoutId(): Int = R.layout.user_activity_code_and_password

    override fun initUi() {
        mTitleBar.setTitleText(R.string.user_personal_modify_psw)
        findViewById<TextView>(R.id.tv_top_title).text = getString(R.string.user_login_input_ver_code)
        findViewById<InputLayoutView>(R.id.input_layout_password).setHint(getString(R.string.user_modify_password_new_hint))
        findViewById<CustomSmsCode>(R.id.custom_view_sms_code).setOnSendSmsCodeListener(object : CustomSmsCode.OnSendSmsCodeListener {
            override fun onSendCode() {
                vm.getSmsCode(account, VerificationCodeType.createModifyPasswordType())
            }
        })
        findViewById<Button>(R.id.btn_sure).setOnClickListener(this)
    }

    override fun initData() {
        val phone = intent.getStringExtra("phone")
        // A non-empty "phone" is used first; otherwise "email" is used, and if both are missing
        // the account is an empty string. For example, phone "" with email set picks the email,
        // because isEmpty treats "" the same as null.
        account = if (!TextUtils.isEmpty(phone)) phone!! else intent.getStringExtra("email") ?: ""
        findViewById<TextView>(R.id.tv_top_title_hint1).text = getString(R.string.user_login_ver_code_send, account)
        // The code is requested as soon as the screen opens, with the same type the resend
        // listener uses.
        vm.getSmsCode(account, VerificationCodeType.createModifyPasswordType())
    }

    override fun initLiveData() {
        vm.hasSentSmsCode.observe(this, Observer<Boolean> {
            if (it == true) {
                playToast(getString(R.string.user_ver_code_has_send))
                findViewById<CustomSmsCode>(R.id.custom_view_sms_code).startCount()
            }
        })
        vm.modifyPswLiveData.observe(this, Observer<JsonObject> {
            it ?: return@Observer
            setResult(RESULT_OK)
            finish()
        })
    }

    override fun onClick(v: View) {
        super.onClick(v)
        if (v.id == R.id.btn_sure) {
            val code = findViewById<CustomSmsCode>(R.id.custom_view_sms_code).phoneCode
            val password = findViewById<InputLayoutView>(R.id.input_layout_password).text
            // The code is checked first, so when both inputs are invalid only the code hint is
            // shown.
            if (!vm.checkSmsCode(code)) {
                playToast(R.string.user_sms_code_hint)
            } else if (!vm.checkPassword(password)) {
                playToast(R.string.user_psw_regular_hint)
            } else {
                vm.modifyPassword(account, code, password)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any running countdown when the screen is destroyed.
        findViewById<CustomSmsCode>(R.id.custom_view_sms_code).finishCount(true)
    }
}
