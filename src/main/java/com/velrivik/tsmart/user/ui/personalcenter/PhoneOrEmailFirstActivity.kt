/*
 * Shares the first step of binding or changing a phone or email; each subclass supplies the two
 * title strings and the second-step class. A click validates the input as a phone or an email
 * according to "isPhone". A true from isBtnClickable starts secondStep for a result with the
 * account. Any RESULT_OK that comes back closes this step with RESULT_OK too.
 */
package com.velrivik.tsmart.user.ui.personalcenter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import com.velrivik.base.BaseActivity
import com.velrivik.base.view.InputLayoutView
import com.velrivik.tsmart.user.R
import com.velrivik.tsmart.user.vm.GetSmsCodeVM

/**
 * 绑定或更换手机号/邮箱的第一步（"isPhone"）：输入账号，标题为 phoneTitle 或 emailTitle，格式正确后进入第二步 secondStep；
 * 第二步成功则带 RESULT_OK 返回。VM 参数只因 BaseActivity 按子类直接父类的泛型参数创建 VM。
 */
abstract class PhoneOrEmailFirstActivity<VM : GetSmsCodeVM>(
    private val phoneTitle: Int,
    private val emailTitle: Int,
    private val secondStep: Class<out Activity>
) : BaseActivity<VM>() {
    /**
     * Defaults to phone; initData replaces it with the "isPhone" extra, which also defaults to
     * true.
     */
    private var isPhone = true

    override fun getCenterLayoutId(): Int = R.layout.user_activity_modify_phone_or_email_first

    override fun initUi() {
        findViewById<Button>(R.id.btn_get_code).setOnClickListener(this)
    }

    override fun initData() {
        isPhone = intent.getBooleanExtra("isPhone", true)
        findViewById<TextView>(R.id.tv_top_title).text = getString(if (isPhone) phoneTitle else emailTitle)
        findViewById<InputLayoutView>(R.id.input_layout_account).setHint(
            getString(if (isPhone) R.string.user_please_input_phone else R.string.user_please_input_email))
    }

    override fun initLiveData() {
        vm.isBtnClickable().observe(this, Observer<Boolean> {
            if (it == true) {
                val intent = Intent(this, secondStep)
                intent.putExtra("account", findViewById<InputLayoutView>(R.id.input_layout_account).text)
                // The request code is not checked on return; onActivityResult looks at the result
                // code alone.
                startActivityForResult(intent, 1)
            }
        })
    }

    override fun onClick(v: View) {
        super.onClick(v)
        if (v.id == R.id.btn_get_code) {
            val account = findViewById<InputLayoutView>(R.id.input_layout_account).text
            if (isPhone) vm.checkPhone(account) else vm.checkEmail(account)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // The second step's data intent is not forwarded; callers receive only RESULT_OK.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
