/*
 * Opens the user agreement and privacy policy pages in the app's web page activity, passing a
 * localized title and a fixed address as intent extras. Both public methods go through toH5Page,
 * which resolves the title resource before starting the activity.
 */
package com.velrivik.base.utils

import android.content.Context
import android.content.Intent

import com.velrivik.base.CommonWebPageActivity
import com.velrivik.base.R
import com.velrivik.base.constant.Constant

object IntentUtils {

    const val isHidun = false

    fun startProtocolActivity(context: Context) {
        val protocolUrl = "https://files.example/app/privacy-policy/index.html#/agreement"
        toH5Page(context,protocolUrl, R.string.user_login_top_title_hint_protocol_h5_title)
    }

    fun startPrivacyActivity(context: Context) {
        val privacyUrl = "https://files.example/app/privacy-policy/index.html#/privacy"
        toH5Page(context ,privacyUrl, R.string.user_login_top_title_hint_privacy)
    }

    private fun toH5Page(context:Context, url: String?, title:Int) {
        val intent = Intent(context, CommonWebPageActivity::class.java)
        intent.putExtra(Constant.KEY_FOR_WEB_PAGE_TITLE, context.resources.getString(title))
        intent.putExtra(Constant.KEY_FOR_WEB_PAGE_URL, url)
        // The activity is started from the given context, and no new-task flag is added.
        context.startActivity(intent)
    }
}
