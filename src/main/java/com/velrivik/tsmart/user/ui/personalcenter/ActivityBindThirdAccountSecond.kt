/*
 * Second step of linking a third-party login: it takes the account and ThirdLoginBean from the
 * first step, requests an SMS code as soon as data is set up, and fills the progress bar to 100.
 * The CustomSmsCode view drives the flow: its resend action requests a new code, and completing
 * the input asks BindThirdAccountVM to check it. Three LiveData observers chain the results: a
 * sent code starts the countdown, a correct code triggers bind-and-login, and a non-null TBUser
 * closes the bind and login screens and opens home.
 */
package com.velrivik.tsmart.user.ui.personalcenter

import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer

import com.velrivik.base.BaseActivity
import com.velrivik.base.utils.ActivityManager
import com.velrivik.base.utils.RouterRuler
import com.velrivik.tsmart.cloud.entity.TBUser
import com.velrivik.tsmart.cloud.entity.VerificationCodeType
import com.velrivik.tsmart.entity.ThirdLoginBean
import com.velrivik.tsmart.user.R
import com.velrivik.tsmart.user.ui.loginregister.ActivityLogin
import com.velrivik.tsmart.user.view.CustomSmsCode
import com.velrivik.tsmart.user.vm.BindThirdAccountVM

class ActivityBindThirdAccountSecond : BaseActivity<BindThirdAccountVM>() {
    lateinit var account: String
    lateinit var thirdLoginBean: ThirdLoginBean
    override fun getCenterLayoutId(): Int = R.layout.user_activity_modify_phone_or_email_second

    override fun initData() {
        thirdLoginBean=intent.getParcelableExtra("bean")
        account=intent.getStringExtra("account")
        // The hint embeds the account so the user sees where the code was sent.
        findViewById<TextView>(R.id.tv_top_title_hint1).text=String.format(getString(R.string.user_login_ver_code_send),account)
        vm.getSmsCode(account,VerificationCodeType.createQuickLoginType())
    }

    override fun initUi() {
        mProgressBarTop?.visibility= View.VISIBLE
        mProgressBarTop?.progress=100
        findViewById<TextView>(R.id.tv_top_title).text=getString(R.string.user_login_input_ver_code)

        findViewById<CustomSmsCode>(R.id.custom_view_sms_code).setOnSendSmsCodeListener(object :CustomSmsCode.OnSendSmsCodeListener{
            override fun onSendCode() {
                // Resend uses the same quick-login code type as the first request and the check
                // below.
                vm.getSmsCode(account,VerificationCodeType.createQuickLoginType())
            }
        })
        findViewById<CustomSmsCode>(R.id.custom_view_sms_code).setOnCompleteCallback(object :CustomSmsCode.onCompleteCallback{
            override fun onComplete() {
                vm.checkVerificationCode(account,
                    findViewById<CustomSmsCode>(R.id.custom_view_sms_code).phoneCode,
                    VerificationCodeType.createQuickLoginType())
            }
        })
    }

    override fun initLiveData() {
        vm.hasSentSmsCode.observe(this, Observer<Boolean>{
            if (it!!){
                playToast(getString(R.string.user_ver_code_has_send))
                findViewById<CustomSmsCode>(R.id.custom_view_sms_code).startCount()
            }
        })
        vm.isVerCodeCorrect.observe(this, Observer<Boolean>{
            // The code is read from the view again and sent with the bean; a wrong code skips
            // binding.
            if (it){
                vm.bindThirdAccountAndLogin(account,
                        findViewById<CustomSmsCode>(R.id.custom_view_sms_code).phoneCode,
                        thirdLoginBean)
            }
            // Runs on both outcomes, ending the countdown after every check.
            findViewById<CustomSmsCode>(R.id.custom_view_sms_code).finishCount(true)
        })
        vm.thirdLoginBindResult.observe(this, object:Observer<TBUser?>{
            override fun onChanged(t: TBUser?) {
                // A null result is ignored, leaving the user on the code screen.
                if (t!=null){
                    // Close the bind/login screens and go home after a short pause
                    mHandler.postDelayed(object :Runnable{
                        override fun run() {
                            // This screen, the first bind step and the login screen are closed in
                            // that order before home is started.
                            ActivityManager.getManager().CloseActivity(ActivityBindThirdAccountSecond::class.java)
                            ActivityManager.getManager().CloseActivity(ActivityBindThirdAccountFirst::class.java)
                            ActivityManager.getManager().CloseActivity(ActivityLogin::class.java)
                            RouterRuler.getInstance().startHomeActivity(this@ActivityBindThirdAccountSecond)
                        }
                    },2000)
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any running countdown when the screen is destroyed.
        findViewById<CustomSmsCode>(R.id.custom_view_sms_code).finishCount(true)
    }
}
