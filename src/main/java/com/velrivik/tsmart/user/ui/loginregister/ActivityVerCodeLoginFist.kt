/*
 * Collects the account for code login and moves on once the account is accepted. A click passes
 * the input to checkVerCodeBtnClickable, and a true from isBtnClickable opens the second step with
 * the account. No code is sent from this screen; the second step requests it when it opens.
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
import com.velrivik.tsmart.user.vm.VercodeLoginVM

/**
 * 验证码登录第一步：输入手机号或邮箱（登录页带入 "account"），格式正确后进入输入验证码的第二步。
 */
class ActivityVerCodeLoginFist : BaseActivity<VercodeLoginVM>() {

    override fun getCenterLayoutId(): Int = R.layout.user_activity_modify_phone_or_email_first

    override fun initData() {
        findViewById<TextView>(R.id.tv_top_title).text = getString(R.string.user_login_ver_code_login)
        findViewById<InputLayoutView>(R.id.input_layout_account).apply {
            setHint(getString(R.string.user_please_input_phone_or_email))
            // The caller's "account" extra prefills the input.
            setText(intent.getStringExtra("account"))
        }
    }

    override fun initUi() {
        findViewById<Button>(R.id.btn_get_code).setOnClickListener(this)
    }

    override fun initLiveData() {
        vm.isBtnClickable().observe(this, Observer<Boolean> {
            if (it == true) {
                startActivity(Intent(this, ActivityVerCodeLoginSecond::class.java).apply {
                    // The account is read from the input when the true signal arrives, not saved
                    // at the time of the click.
                    putExtra("account", findViewById<InputLayoutView>(R.id.input_layout_account).getText())
                })
            }
        })
    }

    override fun onClick(v: View) {
        super.onClick(v)
        vm.checkVerCodeBtnClickable(findViewById<InputLayoutView>(R.id.input_layout_account).getText())
    }
}
