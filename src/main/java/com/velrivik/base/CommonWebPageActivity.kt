/*
 * Shows one web page on BaseActivity: initUi sets the title bar text from the intent, and initData
 * loads the intent's URL into the layout's WebView.
 */
package com.velrivik.base

import android.webkit.WebView
import android.webkit.WebViewClient
import com.velrivik.base.constant.Constant

/**
 * 通用网页页面：标题取 KEY_FOR_WEB_PAGE_TITLE，打开 KEY_FOR_WEB_PAGE_URL（为空时不加载）；返回即关闭。
 */
class CommonWebPageActivity : BaseActivity<BaseViewModel>() {

    override fun getCenterLayoutId(): Int = R.layout.activity_common_web_page

    override fun initUi() {
        // A missing title gives an empty title instead of null.
        mTitleBar.setTitleText(intent.getStringExtra(Constant.KEY_FOR_WEB_PAGE_TITLE) ?: "")
    }

    override fun initData() {
        intent.getStringExtra(Constant.KEY_FOR_WEB_PAGE_URL)?.let {
            // A null or empty URL leaves the WebView unconfigured and blank.
            if (it.isNotEmpty()) {
                val webView = findViewById<WebView>(R.id.web_view)
                // 协议页是单页应用，需要 JavaScript；链接在本页内打开
                webView.settings.javaScriptEnabled = true
                webView.webViewClient = WebViewClient()
                webView.loadUrl(it)
            }
        }
    }

    override fun initLiveData() {
    }
}
