/*
 * Requests the failure text and help link for the intent's product id. The texts come back through
 * bindFailInfo and the link through getHelpLiveData, which opens the shared web page.
 */
package com.velrivik.setupnet.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.velrivik.base.BaseActivity
import com.velrivik.base.CommonWebPageActivity
import com.velrivik.base.constant.Constant
import com.velrivik.setupnet.vm.NetBindFailVM
import com.velrivik.tsmart.setupnet.R

/**
 * 设备添加失败：失败的可能原因（产品 productId 的失败说明），重试回到上一页，查看帮助打开帮助网页。
 */
class ActivityNetBindFail : BaseActivity<NetBindFailVM>() {
    private var mProductId = ""

    override fun getCenterLayoutId(): Int = R.layout.net_activity_bind_fail

    override fun initUi() {
        mTitleBar.setTitleText(R.string.net_bind_fail)
        findViewById<View>(R.id.btn_bind_fail_retry).setOnClickListener(this)
        findViewById<View>(R.id.btn_bind_fail_help).setOnClickListener(this)
    }

    override fun initData() {
        // A missing extra becomes an empty id, which is still sent to the view model.
        mProductId = intent.getStringExtra("productId") ?: ""
        vm.getBindFailInfo(mProductId)
    }

    override fun initLiveData() {
        vm.bindFailInfo.observe(this, Observer {
            // A null result clears both texts.
            findViewById<TextView>(R.id.tv_bind_fail_title).text = it?.title
            findViewById<TextView>(R.id.tv_bind_fail_content).text = it?.content
        })
        vm.getHelpLiveData.observe(this, Observer { url ->
            if (url != null) {
                startActivity(Intent(this, CommonWebPageActivity::class.java)
                        .putExtra(Constant.KEY_FOR_WEB_PAGE_TITLE, getString(R.string.net_help))
                        .putExtra(Constant.KEY_FOR_WEB_PAGE_URL, url))
            }
        })
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            // Retry only closes this page, leaving the previous step in the task.
            R.id.btn_bind_fail_retry -> finish()
            R.id.btn_bind_fail_help -> vm.getNetHelpUrl(mProductId)
        }
    }
}
