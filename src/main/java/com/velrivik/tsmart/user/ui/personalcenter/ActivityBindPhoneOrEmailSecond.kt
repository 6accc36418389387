/*
 * Binds a new phone or email to the current user with a code and a login password. Opening the
 * screen requests a register-type code for the account. The sure button passes the password to
 * checkBtnClickable, and the canClickSureBtn answer then gates a local code check before
 * bindPhoneOrEmail is called. A non-null bind result shows a toast and finishes with RESULT_OK,
 * which PhoneOrEmailFirstActivity passes on to its own caller.
 */
package com.velrivik.tsmart.user.ui.personalcenter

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
import com.velrivik.tsmart.user.vm.BindPhoneOrEmailVM

/**
 * 绑定手机号或邮箱的第二步：向 "account" 发验证码，填验证码并设置登录密码后绑定，成功则带 RESULT_OK 关闭。
 */
class ActivityBindPhoneOrEmailSecond : BaseActivity<BindPhoneOrEmailVM>() {
    lateinit var account: String

    override fun getCenterLayoutId(): Int = R.layout.user_activity_code_and_password

    override fun initUi() {
        findViewById<TextView>(R.id.tv_top_title).text = getString(R.string.user_login_input_ver_code)
        findViewById<InputLayoutView>(R.id.input_layout_password).setHint(getString(R.string.user_bind_set_password_hint))
        findViewById<CustomSmsCode>(R.id.custom_view_sms_code).setOnSendSmsCodeListener(object : CustomSmsCode.OnSendSmsCodeListener {
            override fun onSendCode() {
                // Resends use the same register type as the first request made in initData.
                vm.getSmsCode(account, VerificationCodeType.createRegisterType())
            }
        })
        findViewById<Button>(R.id.btn_sure).setOnClickListener(this)
    }

    override fun initData() {
        account = intent.getStringExtra("account") ?: ""
        findViewById<TextView>(R.id.tv_top_title_hint1).text = getString(R.string.user_login_ver_code_send, account)
        // 要绑定的账号还没有注册，按注册类型发验证码
        vm.getSmsCode(account, VerificationCodeType.createRegisterType())
    }

    override fun initLiveData() {
        vm.hasSentSmsCode.observe(this, Observer<Boolean> {
            if (it == true) {
                playToast(getString(R.string.user_ver_code_has_send))
                findViewById<CustomSmsCode>(R.id.custom_view_sms_code).startCount()
            }
        })
        // 先查密码（checkBtnClickable），再查验证码，都合格才绑定
        vm.canClickSureBtn.observe(this, Observer<Boolean> {
            // The code is read when the answer arrives, before the branch, so it reflects the
            // current input.
            val code = findViewById<CustomSmsCode>(R.id.custom_view_sms_code).phoneCode
            if (it != true) {
                // Any value that is not true, including null, counts as a failed password, and the
                // code is then not checked.
                playToast(R.string.user_psw_regular_hint)
            } else if (!vm.checkSmsCode(code)) {
                playToast(R.string.user_sms_code_hint)
            } else {
                vm.bindPhoneOrEmail(account, findViewById<InputLayoutView>(R.id.input_layout_password).text, code)
            }
        })
        vm.bindLiveData.observe(this, Observer<JsonObject> {
            it ?: return@Observer
            playToast(R.string.user_bind_success)
            setResult(RESULT_OK)
            finish()
        })
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // Only the sure button starts a check; other clicks reaching this handler are ignored.
        if (v.id == R.id.btn_sure) {
            vm.checkBtnClickable(findViewById<InputLayoutView>(R.id.input_layout_password).text)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a running countdown so its timer ends with the screen; passing true also resets
        // the resend label.
        findViewById<CustomSmsCode>(R.id.custom_view_sms_code).finishCount(true)
    }
}
