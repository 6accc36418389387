/*
 * Shows the About page, which opens the user agreement or privacy policy on a tap and shows a
 * downloaded agreement in the shared web page screen. Taps go to IntentUtils helpers, while the
 * two view model lists are watched apart. When either list arrives, entries of the matching type
 * are handed to toH5Page, which starts CommonWebPageActivity with a title and a URL.
 */
package com.velrivik.tsmart.user.ui.personalcenter

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.velrivik.base.BaseActivity
import com.velrivik.base.CommonWebPageActivity
import com.velrivik.base.constant.Constant
import com.velrivik.base.utils.IntentUtils
import com.velrivik.tsmart.cloud.entity.ProtocolDetailEntity
import com.velrivik.tsmart.user.R
import com.velrivik.tsmart.user.vm.AboutViewModel

/**
 * 描述：关于我们
 */
class ActivityAbout : BaseActivity<AboutViewModel>() {

    override fun getCenterLayoutId(): Int {
        return R.layout.user_activity_about
    }

    override fun initData() {
    }

    override fun initUi() {
        mTitleBar.setTitleText(R.string.user_personal_about)
    }

    override fun initLiveData() {
        // Both rows share this activity as click listener, so onClick tells them apart by view id.
        findViewById<TextView>(R.id.tv_user_protocol).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_privacy_policy).setOnClickListener(this)
        // A null list does nothing, and each entry of type 1 opens its own page, so a list with
        // two type 1 entries starts the web page twice.
        vm.userProtocolLiveData.observe(this, object : Observer<List<ProtocolDetailEntity>> {
            override fun onChanged(t: List<ProtocolDetailEntity>?) {
                t?.forEach {
                    if (it.type == 1) {
                        toH5Page(
                            it.url,
                            R.string.user_login_top_title_hint_protocol_h5_title
                        )
                    }
                }
            }
        })

        // Privacy list entries are matched on type 2 rather than 1, though both lists share the
        // same entity type.
        vm.privacyPolicyLiveData.observe(this, object : Observer<List<ProtocolDetailEntity>> {
            override fun onChanged(t: List<ProtocolDetailEntity>?) {
                t?.forEach {
                    if (it.type == 2) {
                        toH5Page(
                            it.url,
                            R.string.user_login_top_title_hint_privacy_h5_title
                        )
                    }
                }
            }
        })

    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tv_user_protocol -> IntentUtils.startProtocolActivity(this)
            R.id.tv_privacy_policy -> IntentUtils.startPrivacyActivity(this)
        }
    }

    /**
     * The title arrives as a string resource id and is resolved here, so the web page gets the
     * text itself under KEY_FOR_WEB_PAGE_TITLE.
     */
    private fun toH5Page(url: String, title: Int) {
        val intent = Intent(this, CommonWebPageActivity::class.java)
        intent.putExtra(Constant.KEY_FOR_WEB_PAGE_TITLE, resources.getString(title))
        intent.putExtra(Constant.KEY_FOR_WEB_PAGE_URL, url)
        startActivity(intent)
    }

}
