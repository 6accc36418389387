/*
 * Success page that loads no data of its own. The done button closes the add-device and first-step
 * pages through ActivityManager, then this page, so back does not lead into the finished flow.
 */
package com.velrivik.setupnet.ui

import android.view.View
import com.velrivik.base.BaseActivity
import com.velrivik.base.BaseViewModel
import com.velrivik.base.utils.ActivityManager
import com.velrivik.tsmart.setupnet.R

/**
 * 设备添加成功；完成时关掉添加设备的各页，回到首页。
 */
class ActivityNetBindSuccess : BaseActivity<BaseViewModel>() {
    override fun getCenterLayoutId(): Int = R.layout.net_activity_bind_success

    override fun initUi() {
        mTitleBar.setTitleText(R.string.net_add_device_title)
        findViewById<View>(R.id.btn_bind_success_done).setOnClickListener(this)
    }

    override fun initData() {
    }

    override fun initLiveData() {
    }

    override fun onClick(v: View) {
        super.onClick(v)
        if (v.id == R.id.btn_bind_success_done) {
            // Pages are closed by class, before this one finishes.
            ActivityManager.getManager().CloseActivity(ActivityAddDevice::class.java)
            ActivityManager.getManager().CloseActivity(ActivityNetFirst::class.java)
            finish()
        }
    }
}
