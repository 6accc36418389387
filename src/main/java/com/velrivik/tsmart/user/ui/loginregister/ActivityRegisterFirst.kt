/*
 * Drives the first step of registration through two view-model signals. A click asks
 * checkVerCodeBtnClickable to validate the account, a true from isBtnClickable sends the
 * register-type code, and a true from hasSentSmsCode opens the second step with the account. False
 * values do nothing, so a rejected account leaves the user on this screen.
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
 * 注册第一步：输入手机号或邮箱，格式正确后发送注册验证码，发送成功进入设置密码的第二步。
 */
class ActivityRegisterFirst : BaseActivity<GetSmsCodeVM>() {

    override fun getCenterLayoutId(): Int = R.layout.user_activity_modify_phone_or_email_first

    override fun initData() {
        findViewById<TextView>(R.id.tv_top_title).text = getString(R.string.user_login_register)
        findViewById<InputLayoutView>(R.id.input_layout_account).setHint(getString(R.string.user_please_input_phone_or_email))
    }

    override fun initUi() {
        findViewById<Button>(R.id.btn_get_code).setOnClickListener(this)
    }

    override fun initLiveData() {
        vm.isBtnClickable().observe(this, Observer<Boolean> {
            if (it == true) {
                vm.getSmsCode(account(), VerificationCodeType.createRegisterType())
            }
        })
        vm.hasSentSmsCode.observe(this, Observer<Boolean> {
            if (it == true) {
                playToast(getString(R.string.user_ver_code_has_send))
                // The second step is opened with plain startActivity, not for a result; that step
                // closes this screen itself through ActivityManager after a successful
                // registration.
                startActivity(Intent(this, ActivityRegisterSecond::class.java).putExtra("account", account()))
            }
        })
    }

    override fun onClick(v: View) {
        super.onClick(v)
        vm.checkVerCodeBtnClickable(account())
    }

    private fun account() = findViewById<InputLayoutView>(R.id.input_layout_account).getText()
}
