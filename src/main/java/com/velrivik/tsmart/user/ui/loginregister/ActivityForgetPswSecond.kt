/*
 * Resets a forgotten password in two round trips. A click sends the new password to checkPassword,
 * and forgotPassword with the account, password and code is issued only when passwordRight answers
 * true. A non-null reset result finishes the screen with both values for the caller.
 */
package com.velrivik.tsmart.user.ui.loginregister

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import com.velrivik.base.BaseActivity
import com.velrivik.base.view.InputLayoutView
import com.velrivik.tsmart.user.R
import com.velrivik.tsmart.user.vm.ForgetPasswordVM

/**
 * 忘记密码第二步：输入验证码和新密码，重置成功后返回 "account" 和 "password"。
 */
class ActivityForgetPswSecond : BaseActivity<ForgetPasswordVM>() {
    lateinit var account: String

    override fun getCenterLayoutId(): Int = R.layout.user_activity_code_and_new_password

    override fun initData() {
        // A missing extra becomes an empty string, so the lateinit field is set before any
        // observer or click reads it.
        account = intent.getStringExtra("account") ?: ""
        findViewById<TextView>(R.id.tv_top_title_hint1).text = getString(R.string.user_login_ver_code_send, account)
    }

    override fun initUi() {
        findViewById<TextView>(R.id.tv_top_title).text = getString(R.string.user_forget_psw_reset)
        findViewById<Button>(R.id.btn_sure).setOnClickListener(this)
    }

    override fun initLiveData() {
        vm.passwordRight.observe(this, Observer<Boolean> {
            if (it == true) {
                vm.forgotPassword(account, password(), findViewById<InputLayoutView>(R.id.input_layout_code).getText())
            }
        })
        vm.resetPasswordLiveData.observe(this, Observer {
            it ?: return@Observer
            // The password is read from the field again here, so the value returned is whatever
            // the field holds when the reset answer arrives.
            setResult(RESULT_OK, Intent().putExtra("account", account).putExtra("password", password()))
            finish()
        })
    }

    override fun onClick(v: View) {
        super.onClick(v)
        vm.checkPassword(password())
    }

    private fun password() = findViewById<InputLayoutView>(R.id.input_layout_password).getText()
}
