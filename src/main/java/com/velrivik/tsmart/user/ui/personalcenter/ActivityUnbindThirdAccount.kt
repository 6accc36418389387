/*
 * Shows a screen that unbinds one linked third-party account. initUi reads the type extra and sets
 * the title, icon and text for that type. It also wires the confirm button to
 * AccountAndSafeVM.unbindThirdAccount. initLiveData watches the VM's unbindResult and, on true,
 * shows a toast, returns RESULT_OK and closes.
 */
package com.velrivik.tsmart.user.ui.personalcenter

import android.widget.ImageView
import android.widget.TextView

import com.velrivik.base.BaseActivity
import com.velrivik.tsmart.user.R
import com.velrivik.tsmart.user.vm.AccountAndSafeVM

class ActivityUnbindThirdAccount : BaseActivity<AccountAndSafeVM>() {
    // 1 = QQ, 2 = WeChat
    var type = 1

    override fun getCenterLayoutId() = R.layout.user_activity_unbind_wechat_or_qq

    override fun initData() {
    }

    override fun initUi() {
        // A missing extra falls back to 1. Any value other than 1 or 2 leaves the title, icon and
        // text unchanged, but that value is still sent to the unbind call.
        type = intent.getIntExtra("type",1)
        when(type){
            1 -> {
                mTitleBar.setTitleText(getString(R.string.user_unbind_qq_titile))
                findViewById<ImageView>(R.id.iv_unbind_wechat).setImageResource(R.drawable.personal_qq_icon)
                findViewById<TextView>(R.id.tv_unbind_wechat).text =
                    resources.getString(R.string.user_unbind_qq_text)
            }
            2 -> {
                mTitleBar.setTitleText(getString(R.string.user_unbind_wechat_titlebar))
                findViewById<ImageView>(R.id.iv_unbind_wechat).setImageResource(R.drawable.personal_wechat_icon)
                findViewById<TextView>(R.id.tv_unbind_wechat).text =
                    resources.getString(R.string.user_unbind_wechat_text)
            }
        }

        findViewById<TextView>(R.id.tv_confirm_unbind).setOnClickListener {
            vm.unbindThirdAccount(type)
        }
    }

    override fun initLiveData() {
        vm.unbindResult.observe(this){
            // Null or false leaves the screen open with no message. Only true finishes it and
            // reports RESULT_OK.
            if (it != null && it){
                this.playToast(getString(R.string.user_unbind_success))
                setResult(RESULT_OK)
                finish()
            }
        }
    }
}
