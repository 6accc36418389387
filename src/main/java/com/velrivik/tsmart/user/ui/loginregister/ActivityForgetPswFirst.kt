/*
 * Runs the first step of password recovery as a chain of view-model round trips. A click sends the
 * account to checkVerCodeBtnClickable. A true from isBtnClickable sends the forgot-password code,
 * and a true from hasSentSmsCode opens the second step for a result. The account is read again
 * from the input at each step, so each step uses whatever the field holds at that moment. A
 * RESULT_OK that returns under REQUEST_CODE_FORGET_PSW is forwarded with its intent unchanged, and
 * then this screen closes.
 */
package com.velrivik.tsmart.user.ui.loginregister

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import com.velrivik.base.BaseActivity
import com.velrivik.base.view.InputLayoutView
import com.velrivik.tsmart.cloud.entity.VerificationCodeType
import com.velrivik.tsmart.user.R
import com.velrivik.tsmart.user.vm.GetSmsCodeVM

/**
 * 忘记密码第一步：输入账号（登录页带入 "account"），发送找回密码验证码后进入重置密码的第二步；
 * 重置成功时把 "account"、"password" 原样返回给登录页。
 */
class ActivityForgetPswFirst : BaseActivity<GetSmsCodeVM>() {

    override fun getCenterLayoutId(): Int = R.layout.user_activity_modify_phone_or_email_first

    override fun initData() {
        findViewById<TextView>(R.id.tv_top_title).text = getString(R.string.user_login_forget_psw)
        findViewById<InputLayoutView>(R.id.input_layout_account).apply {
            setHint(getString(R.string.user_please_input_phone_or_email))
            setText(intent.getStringExtra("account"))
        }
    }

    override fun initUi() {
        findViewById<Button>(R.id.btn_get_code).setOnClickListener(this)
    }

    override fun initLiveData() {
        vm.isBtnClickable().observe(this, Observer<Boolean> {
            if (it == true) {
                vm.getSmsCode(account(), VerificationCodeType.createForgetPasswordType())
            }
        })
        vm.hasSentSmsCode.observe(this, Observer<Boolean> {
            if (it == true) {
                playToast(getString(R.string.user_ver_code_has_send))
                // The second step is opened for a result under the login screen's request code, so
                // the reset outcome comes back here and is passed on to the caller.
                startActivityForResult(Intent(this, ActivityForgetPswSecond::class.java).putExtra("account", account()),
                    ActivityLogin.REQUEST_CODE_FORGET_PSW)
            }
        })
    }

    override fun onClick(v: View) {
        super.onClick(v)
        vm.checkVerCodeBtnClickable(account())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == ActivityLogin.REQUEST_CODE_FORGET_PSW && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data)
            finish()
        }
    }

    private fun account() = findViewById<InputLayoutView>(R.id.input_layout_account).getText()
}
