/*
 * Completes registration with one local check and one request. onClick validates the password
 * synchronously and calls register with the account, password and code only when the check passes.
 * A non-null registerResult shows a toast and unwinds the flow.
 */
package com.velrivik.tsmart.user.ui.loginregister

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import com.velrivik.base.BaseActivity
import com.velrivik.base.utils.ActivityManager
import com.velrivik.base.view.InputLayoutView
import com.velrivik.tsmart.user.R
import com.velrivik.tsmart.user.vm.RegisterVM

/**
 * 注册第二步：输入验证码和密码注册，成功后关闭注册页面回到登录页。
 */
class ActivityRegisterSecond : BaseActivity<RegisterVM>() {
    lateinit var account: String

    override fun getCenterLayoutId(): Int = R.layout.user_activity_code_and_new_password

    override fun initData() {
        account = intent.getStringExtra("account") ?: ""
        findViewById<TextView>(R.id.tv_top_title_hint1).text = getString(R.string.user_login_ver_code_send, account)
    }

    override fun initUi() {
        findViewById<TextView>(R.id.tv_top_title).text = getString(R.string.user_register_set_password)
        findViewById<Button>(R.id.btn_sure).apply {
            setText(R.string.user_register_btn)
            // this@ is needed because inside apply the receiver is the Button; the activity is the
            // object that handles the click.
            setOnClickListener(this@ActivityRegisterSecond)
        }
    }

    override fun initLiveData() {
        vm.registerResult.observe(this, Observer {
            it ?: return@Observer
            playToast(R.string.user_register_success)
            // The first registration screen is closed too, so finishing this one returns past the
            // account entry step to whatever opened registration.
            ActivityManager.getManager().CloseActivity(ActivityRegisterFirst::class.java)
            finish()
        })
    }

    override fun onClick(v: View) {
        super.onClick(v)
        val password = findViewById<InputLayoutView>(R.id.input_layout_password).getText()
        if (vm.checkPassword(password)) {
            vm.register(account, password, findViewById<InputLayoutView>(R.id.input_layout_code).getText())
        } else {
            playToast(R.string.user_psw_regular_hint)
        }
    }
}
