/*
 * Final confirmation screen for deleting the user's account. Tapping the confirm text calls
 * AccountAndSafeVM.deleteAccount(). A non-null deleteResult shows a success toast, clears stored
 * login data, closes all activities and opens the login screen.
 */
package com.velrivik.tsmart.user.ui.personalcenter

import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer

import com.google.gson.JsonObject
import com.velrivik.base.BaseActivity
import com.velrivik.base.utils.ActivityManager
import com.velrivik.base.utils.RouterRuler
import com.velrivik.tsmart.interfaces.TSmartApi
import com.velrivik.tsmart.user.R
import com.velrivik.tsmart.user.vm.AccountAndSafeVM

class ActivityConfirmDeleteAccount : BaseActivity<AccountAndSafeVM>() {
    override fun getCenterLayoutId(): Int = R.layout.user_activity_confirm_delete_account

    override fun initData() {

    }

    override fun initUi() {
        mTitleBar.setTitleText(getString(R.string.user_personal_delete_account_title))
    }

    override fun initLiveData() {
        // The click listener is attached here rather than in initUi; onClick below routes the tap
        // to the view model.
        findViewById<TextView>(R.id.tv_confirm_delete_account).setOnClickListener(this)
        vm.deleteResult.observe(this, Observer<JsonObject>{
           // A null result leaves the screen as is, with no toast.
           if (it!=null){
               playToast(R.string.user_personal_delete_account_success)
               // Local login data is cleared first, then every activity is closed and login is
               // started with a null second argument.
               TSmartApi.TSmartUser()?.clearLoginData()
               ActivityManager.getManager().closeAllActivity()
               RouterRuler.getInstance().startLoginActivity(this@ActivityConfirmDeleteAccount,null)
           }
        })
    }

    override fun onClick(v: View) {
        super.onClick(v)
        if(v.id==R.id.tv_confirm_delete_account){
            vm.deleteAccount()
        }
    }
}
