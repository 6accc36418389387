/*
 * First step of linking a third-party login to an account: it reads the ThirdLoginBean passed
 * under "bean" and reuses the modify-phone-or-email layout with bind-specific texts. The top
 * progress bar is shown at half. Tapping the code button hands the typed account to GetSmsCodeVM,
 * and when its clickable LiveData reports true, the account and the same bean go on to
 * ActivityBindThirdAccountSecond. Back is intercepted by a reminder dialog created in initUi,
 * whose cancel action closes this screen.
 */
package com.velrivik.tsmart.user.ui.personalcenter

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.lifecycle.Observer

import com.velrivik.base.BaseActivity
import com.velrivik.base.view.BasePopWindow
import com.velrivik.base.view.InputLayoutView
import com.velrivik.base.view.PopForCommonRemind
import com.velrivik.tsmart.entity.ThirdLoginBean
import com.velrivik.tsmart.user.R
import com.velrivik.tsmart.user.vm.GetSmsCodeVM

class ActivityBindThirdAccountFirst : BaseActivity<GetSmsCodeVM>() {

    private val mContext by lazy {
        this
    }
    lateinit var thirdLoginBean: ThirdLoginBean
    override fun getCenterLayoutId(): Int =R.layout.user_activity_modify_phone_or_email_first
    override fun initData() {
        // Required extra; the bean is not used here and is passed on unchanged to the second step.
        thirdLoginBean = intent.getParcelableExtra("bean")
        findViewById<TextView>(R.id.tv_top_title).text=getString(R.string.user_bind_account)
        findViewById<TextView>(R.id.tv_top_title_hint1).text=getString(R.string.user_bind_account_hint)
        findViewById<InputLayoutView>(R.id.input_layout_account).setHint(getString(R.string.user_please_input_phone_or_email))
    }

    override fun initUi() {
        mProgressBarTop?.visibility= View.VISIBLE
        // Half the bar marks step one of two; the second screen sets it to 100.
        mProgressBarTop?.progress=50
        findViewById<Button>(R.id.btn_get_code).setOnClickListener(this)
        mPopForCommonRemind= PopForCommonRemind(mContext)
    }

    override fun initLiveData() {
        // Only true navigates; false or null leaves the user here. The account is read from the
        // input again at that moment.
        vm.isBtnClickable().observe(this, Observer<Boolean>{
            if (it == true){
                val intent = Intent(this@ActivityBindThirdAccountFirst, ActivityBindThirdAccountSecond::class.java)
                intent.putExtra("account",findViewById<InputLayoutView>(R.id.input_layout_account).text.toString())
                intent.putExtra("bean",thirdLoginBean)
                startActivity(intent)
            }
        })
        mOnPopClickListener = object :BasePopWindow.OperationPopListener(){
            // Cancel is the leave action: the dialog is dismissed, then this activity finishes.
            override fun onCancel() {
                super.onCancel()
                mPopForCommonRemind?.dismissPop()
                finish()
            }

            // Confirming only defers to the base listener, so the user stays on this step.
            override fun onSure(vararg t: Any?) {
                super.onSure(*t)
            }
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when(v.id){
            R.id.btn_get_code->vm.checkVerCodeBtnClickable(findViewById<InputLayoutView>(R.id.input_layout_account).text)
        }
    }

    private var mPopForCommonRemind: PopForCommonRemind?=null

    // Back asks for confirmation first; leaving happens from the dialog's cancel action
    override fun onBackPressed() {
        // Texts are set on every back press, before the dialog is shown with a title and message
        // pair.
        mPopForCommonRemind?.cancelText=getString(R.string.user_bind_third_account_dialog_cancel)
        mPopForCommonRemind?.sureText=getString(R.string.user_bind_third_account_dialog_sure)

        mPopForCommonRemind?.initPopShow(mOnPopClickListener, arrayOf(getString(R.string.common_prompt),getString(R.string.user_bind_third_account_dialog_promt)))
    }

    private var mOnPopClickListener: BasePopWindow.OperationPopListener?=null

}
