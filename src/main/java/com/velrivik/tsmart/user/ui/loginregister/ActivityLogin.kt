/*
 * A login screen that reads the account and password from two input views and asks LoginVM to
 * check them. When the check passes it calls login, and a later loginLiveData emission saves the
 * account and routes to home. initUi wires the click listeners and the clickable protocol and
 * privacy links, onClick dispatches by view id, and initLiveData reacts to the view model's
 * LiveData streams. Third-party login runs thirdLoginAuthorize, then thirdLoginAuthorizeResult,
 * then thirdAccountLogin, then thirdLoginResult, which opens the account-binding screen. The
 * forgot-password screen returns credentials through onActivityResult, and these trigger an
 * immediate login.
 */
package com.velrivik.tsmart.user.ui.loginregister

import android.content.Intent
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.velrivik.base.BaseActivity
import com.velrivik.base.CommonWebPageActivity
import com.velrivik.base.constant.Constant
import com.velrivik.base.utils.IntentUtils
import com.velrivik.base.utils.RouterRuler
import com.velrivik.base.utils.SPHelper
import com.velrivik.base.utils.SingleToast
import com.velrivik.base.utils.TextViewUtils
import com.velrivik.base.view.BasePopWindow
import com.velrivik.base.view.InputLayoutView
import com.velrivik.base.view.NoUnderLineSpan
import com.velrivik.base.view.PopForCommonRemind
import com.velrivik.tsmart.user.R
import com.velrivik.tsmart.user.ui.personalcenter.ActivityBindThirdAccountFirst
import com.velrivik.tsmart.user.vm.LoginVM

@Route(path = "/user/ActivityForLogin")
class ActivityLogin : BaseActivity<LoginVM>() {
    /**
     * Listener for the register confirmation popup: onSure opens ActivityRegisterFirst and
     * onCancel only closes the popup. Both call dismissPopWindow themselves.
     */
    private var mOnPopClickListener: BasePopWindow.OperationPopListener? =
        null
    private var mPopForCommonRemind: PopForCommonRemind? = null
    // when true, the virtual device entry is hidden
    private var isHidun: Boolean = true;
    /**
     * Lazily resolves to this same activity instance, so it is the activity and not a separate
     * context.
     */
    private val mContext: ActivityLogin by lazy { this }

    override fun getCenterLayoutId(): Int = R.layout.user_activity_login

    override fun initData() {
        // Created here and used by the register branch of onClick, which shows nothing while this
        // is still null.
        mPopForCommonRemind = PopForCommonRemind(mContext)
        SPHelper.setFirstLaunch(false)
        SPHelper.setAppKickState(true)
        // A missing "message" extra becomes an empty string, so the check below needs only
        // isNotEmpty.
        val errorMessage: String = intent.getStringExtra("message") ?: ""
        val kikErrorType = intent.getIntExtra("kikt", 0)
        // A missing "kikt" extra defaults to 0, so a message with no type is shown. For example,
        // message "x" and no kikt gives 0, which is not -2, so the toast appears; only type -2
        // suppresses it.
        if (errorMessage.isNotEmpty() && kikErrorType != -2) {
            playToast(errorMessage)
        }
    }

    override fun initUi() {
        layoutTitle?.visibility = View.GONE
        findViewById<TextView>(R.id.tv_top_title).text = getString(R.string.user_login_top_title)

        var inputLayoutViewAccount = findViewById<InputLayoutView>(R.id.input_layout_account)
        // Prefills the account saved by the loginLiveData observer after the last successful
        // login.
        inputLayoutViewAccount.setText(SPHelper.getAccount())
        findViewById<TextView>(R.id.tv_login_ver_code).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_login_register).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_login_forget_psw).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_top_title_hint1).setOnClickListener(this)
        findViewById<Button>(R.id.btn_login).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_login_qq).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_login_wechat).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_virtual).setOnClickListener(this)
        var tvVirtual = findViewById<TextView>(R.id.tv_virtual)
        // isHidun starts as true and nothing in this class changes it, so the virtual entry stays
        // gone even though its click listener is set above.
        if(isHidun) {
            tvVirtual.visibility = View.GONE
        }
        var clickSpannable = object : NoUnderLineSpan(
            getString(R.string.user_login_top_title_hint_protocol),
            false
        ) {
            override fun onClick(widget: View) {
                IntentUtils.startProtocolActivity(this@ActivityLogin);
            }
        }
        val privacySpannable = object : NoUnderLineSpan(
            getString(R.string.user_login_top_title_hint_privacy),
            false
        ) {
            override fun onClick(widget: View) {
                IntentUtils.startPrivacyActivity(this@ActivityLogin);
            }
        }

        // The keyword strings and the spans are passed as parallel arrays: protocol first, then
        // privacy. Their order must match so that each phrase gets its own click handler.
        val spannableString =
            TextViewUtils.matcherSearchTitle(
                ContextCompat.getColor(this, R.color.color_text_normal),
                getString(R.string.user_login_top_title_hint),
                true,
                arrayOf(
                    getString(R.string.user_login_top_title_hint_protocol),
                    getString(R.string.user_login_top_title_hint_privacy)
                ),
                arrayOf(clickSpannable, privacySpannable)
            )
        findViewById<TextView>(R.id.tv_top_title_hint1).apply {
            text = spannableString
            // LinkMovementMethod is what delivers touches to the ClickableSpans; without it the
            // protocol and privacy phrases would not react.
            movementMethod = LinkMovementMethod.getInstance()
        }

        mOnPopClickListener = object : BasePopWindow.OperationPopListener() {
            override fun onSure(vararg message: Any?) {
                super.onSure(*message)
                startActivity(Intent(mContext, ActivityRegisterFirst::class.java))
                mPopForCommonRemind?.dismissPopWindow()
            }

            override fun onCancel() {
                super.onCancel()
                mPopForCommonRemind?.dismissPopWindow()
            }
        }
    }

    override fun initLiveData() {
        // Fires after checkCanLogin. The account and password are read from the views again at
        // this point rather than being passed along with the result. False shows a generic
        // account-or-password error toast.
        vm.canLogin.observe(this, Observer {
            if (it == true) {
                var account =
                    findViewById<InputLayoutView>(R.id.input_layout_account)
                        .getText()

                var inputLayoutViewPassword =
                    findViewById<InputLayoutView>(R.id.input_layout_password)
                vm.login(account, inputLayoutViewPassword.getText())
            } else {
                playToast(R.string.user_login_account_or_password_error)
            }
        })

        // Only entries with type 1 open the protocol page. Every matching entry opens its own
        // page, and a null list opens nothing.
        vm.userProtocolLiveData.observe(this, Observer { list ->
            list?.forEach {
                if (it.type == 1) {
                    toH5Page(
                        it.url,
                        R.string.user_login_top_title_hint_protocol_h5_title
                    )
                }
            }
        })

        // Same as above, but type 2 entries open the privacy page with the privacy title.
        vm.privacyPolicyLiveData.observe(this, Observer { list ->
            list?.forEach {
                if (it.type == 2) {
                    toH5Page(
                        it.url,
                        R.string.user_login_top_title_hint_privacy_h5_title
                    )
                }
            }
        })

        // Null emissions are ignored, so the account is stored and home is opened only when a
        // non-null login result arrives.
        vm.loginLiveData.observe(this, Observer {
            it?.let {
                val account = findViewById<InputLayoutView>(R.id.input_layout_account).getText()
                SPHelper.setAccount(account)
                RouterRuler.getInstance().startHomeActivity(this)
                playToast(getString(R.string.user_login_success))
            }
        })

        // The authorization result is passed straight back to the view model to perform the
        // account login.
        vm.thirdLoginAuthorizeResult.observe(this, Observer {
            vm.thirdAccountLogin(it)
        })

        // Codes other than -1, 0, 1 and 2 are silently ignored.
        vm.thirdLoginFailResult.observe(this, Observer {
            when (it) {
                // 授权失败
                -1 -> SingleToast.show(this, getString(R.string.user_third_login_failure))
                // 取消授权
                0 -> SingleToast.show(this, getString(R.string.user_third_login_cancel))
                // 没有安装手机QQ客户端
                1 -> SingleToast.show(this, getString(R.string.user_third_login_not_install_client_qq))
                // 没有安装微信客户端
                2 -> SingleToast.show(this, getString(R.string.user_third_login_not_install_client_wechat))
                else -> {}
            }
        })

        // The result is handed to the binding screen under the "bean" key.
        vm.thirdLoginResult.observe(this, Observer {
            startActivity(
                Intent(this, ActivityBindThirdAccountFirst::class.java).apply {
                    putExtra("bean", it)
                }
            )
        })

    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            // Carries the current account text to the verification-code login screen under the
            // "account" key.
            R.id.tv_login_ver_code -> {
                startActivity(
                    Intent(this, ActivityVerCodeLoginFist::class.java).apply {
                        putExtra(
                            "account",
                            findViewById<InputLayoutView>(R.id.input_layout_account).getText()
                        )
                    })
            }
            // Registration does not start directly. A popup first shows the protocol and privacy
            // text, and only its sure button opens the register screen through
            // mOnPopClickListener.
            R.id.tv_login_register -> {
                var clickSpannable = object : NoUnderLineSpan(
                    getString(R.string.user_login_protocol_and_private_content),
                    false
                ) {
                    override fun onClick(widget: View) {
                        IntentUtils.startProtocolActivity(this@ActivityLogin);
                    }
                }
                val privacySpannable = object : NoUnderLineSpan(
                    getString(R.string.user_login_protocol_and_private_content),
                    false
                ) {
                    override fun onClick(widget: View) {
                        IntentUtils.startPrivacyActivity(this@ActivityLogin);
                    }
                }

                // Highlights the protocol and privacy hint phrases inside the combined content
                // string, in garnet rather than the normal text color.
                val spannableString =
                    TextViewUtils.matcherSearchTitle(
                        resources.getColor(R.color.color_text_garnet),
                        getString(R.string.user_login_protocol_and_private_content),
                        true,
                        arrayOf(
                            getString(R.string.user_login_top_title_hint_protocol),
                            getString(R.string.user_login_top_title_hint_privacy)
                        ),
                        arrayOf(clickSpannable, privacySpannable)
                    )
                // The popup receives the title first and the spanned content second. It is skipped
                // while mPopForCommonRemind is null.
                mPopForCommonRemind?.initPopShow(
                    mOnPopClickListener,
                    arrayOf(
                        getString(R.string.user_login_protocol_and_private_title),
                        spannableString
                    )
                )
            }
            R.id.tv_login_forget_psw -> {
                // Started for a result so that onActivityResult can receive the reset credentials
                // under REQUEST_CODE_FORGET_PSW.
                startActivityForResult(
                    Intent(this, ActivityForgetPswFirst::class.java).apply {
                        putExtra(
                            "account",
                            findViewById<InputLayoutView>(R.id.input_layout_account).getText()
                        )
                    }, REQUEST_CODE_FORGET_PSW
                )
            }
            R.id.btn_login -> {
                val account = findViewById<InputLayoutView>(R.id.input_layout_account).getText()
                val psw = findViewById<InputLayoutView>(R.id.input_layout_password).getText()
                // Only validates. The actual login call happens in the canLogin observer.
                vm.checkCanLogin(account, psw)
            }
            R.id.iv_login_qq -> {
                //qq 第三方登录
                vm.thirdLoginAuthorize(1)
            }
            R.id.iv_login_wechat -> {
                //微信 第三方登录
                vm.thirdLoginAuthorize(2)
            }
            R.id.tv_virtual -> {
                RouterRuler.getInstance().startVirtualDeviceActivity(this)
            }
        }
    }

    /**
     * Resolves the title resource here. The url is forwarded unchanged and may be null.
     */
    private fun toH5Page(url: String?, title: Int) {
        startActivity(Intent(this, CommonWebPageActivity::class.java).apply {
            putExtra(
                Constant.KEY_FOR_WEB_PAGE_TITLE,
                resources.getString(title)
            )
            putExtra(Constant.KEY_FOR_WEB_PAGE_URL, url)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the forgot-password screen is handled; other request codes
        // and cancelled results fall through.
        if (requestCode == REQUEST_CODE_FORGET_PSW && resultCode == RESULT_OK) {
            data?.let {
                val account = it.getStringExtra("account")
                val password = it.getStringExtra("password")
                val accountView = findViewById<InputLayoutView>(R.id.input_layout_account)
                accountView.setText(account)
                val passwordView = findViewById<InputLayoutView>(R.id.input_layout_password)
                passwordView.setText(password)
                // Logs in directly with the returned values and bypasses checkCanLogin. Either
                // extra may be null when it is missing from the result intent.
                vm.login(account, password)

            }
        }
    }

    /**
     * Request codes for startActivityForResult. The setters are private, so only this class can
     * change them; 100 is the one matched in onActivityResult.
     */
    companion object {
        var REQUEST_CODE_FORGET_PSW = 100
            private set
        var REQUEST_CODE_REGISTER = 101
            private set
    }
}
