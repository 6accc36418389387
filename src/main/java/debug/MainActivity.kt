/*
 * A debug screen that drives the account flows of MainActivityVM: login, registration, password
 * reset, password change by code and logout. Each button click reads the account, password and
 * code fields and calls the matching view-model method, which sends the request. Results come back
 * through the view model's LiveData, which this activity observes as lifecycle owner, and each
 * non-null result shows a success toast. The register, forgot-password and modify-password buttons
 * work in two steps: press once to get a code, fill in the code field, then press again.
 */
package debug

import android.text.TextUtils
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import com.google.gson.JsonObject
import com.velrivik.base.BaseActivity
import com.velrivik.tsmart.cloud.entity.TBUser
import com.velrivik.tsmart.cloud.entity.VerificationCodeType
import com.velrivik.tsmart.user.R

class MainActivity : BaseActivity<MainActivityVM>() {
    override fun getCenterLayoutId(): Int {
        return R.layout.user_activity_main
    }

    override fun initUi() {

        // Every button uses the activity as its listener, so onClick below must branch on the view
        // id; a new button needs both a line here and a branch there.
        findViewById<Button>(R.id.btn_login).setOnClickListener(this)
        findViewById<Button>(R.id.btn_register).setOnClickListener(this)
        findViewById<Button>(R.id.btn_forgot_password).setOnClickListener(this)
        findViewById<Button>(R.id.btn_modify_password).setOnClickListener(this)
        findViewById<Button>(R.id.btn_logout).setOnClickListener(this)
    }

    override fun initData() {

    }

    override fun initLiveData() {
        // These observers follow this activity's lifecycle, so they fire only while it is at least
        // started and are removed when it is destroyed; null values are ignored, so only a
        // delivered result shows a toast.
        vm.loginLiveData.observe(this, object : Observer<TBUser> {
            override fun onChanged(user: TBUser?) {
                if (null != user) {
                    playToast("登录成功")
                }
            }
        })
        // Registration succeeds only after the chained code check in MainActivityVM.register
        // passes, so this fires after two requests, not one.
        vm.registerLiveData.observe(this, object : Observer<JsonObject> {
            override fun onChanged(result: JsonObject?) {
                if (null != result) {
                    playToast("注册成功")
                }
            }
        })
        // All three code-request flows post to this one LiveData, so the same toast appears
        // whichever button asked for the code.
        vm.sendVerificationCodeLiveData.observe(this, object : Observer<JsonObject> {
            override fun onChanged(result: JsonObject?) {
                if (null != result) {
                    playToast("发送验证码成功")
                }
            }
        })
        vm.forgotPasswordLiveData.observe(this, object : Observer<JsonObject> {
            override fun onChanged(result: JsonObject?) {
                if (null != result) {
                    playToast("重置密码成功")
                }
            }
        })
        vm.modifyPasswordLiveData.observe(this, object : Observer<JsonObject> {
            override fun onChanged(result: JsonObject?) {
                if (null != result) {
                    playToast("修改密码成功")
                }
            }
        })
        vm.logoutLiveData.observe(this, object : Observer<JsonObject> {
            override fun onChanged(result: JsonObject?) {
                if (null != result) {
                    playToast("退出成功")
                }
            }
        })
    }

    // With an empty code field the button requests a verification code first
    override fun onClick(v: View) {
        // The base class handling runs before the id dispatch.
        super.onClick(v)
        when (v.id) {
            R.id.btn_login -> {
                // Login uses no code; fields are read on each click, so an empty field is sent as
                // an empty string.
                vm.login(
                    findViewById<AppCompatEditText>(R.id.et_account).editableText.toString(),
                    findViewById<AppCompatEditText>(R.id.et_password).editableText.toString()
                )
            }

            R.id.btn_register -> {
                if (TextUtils.isEmpty(
                        findViewById<AppCompatEditText>(R.id.et_code).editableText.toString()
                    )
                ) {
                    // The register type here matches the type MainActivityVM.register uses when it
                    // checks the code.
                    vm.sendVerificationCode(
                        findViewById<AppCompatEditText>(R.id.et_account).editableText.toString(),
                        VerificationCodeType.createRegisterType()
                    )
                } else {
                    // The password field holds the password for the new account.
                    vm.register(
                        findViewById<AppCompatEditText>(R.id.et_account).editableText.toString(),
                        findViewById<AppCompatEditText>(R.id.et_password).editableText.toString(),
                        findViewById<AppCompatEditText>(R.id.et_code).editableText.toString()
                    )
                }

            }

            R.id.btn_forgot_password -> {
                if (TextUtils.isEmpty(
                        findViewById<AppCompatEditText>(R.id.et_code).editableText.toString()
                    )
                ) {
                    // The forget-password type matches the type MainActivityVM.forgotPassword uses
                    // when it checks the code.
                    vm.sendVerificationCode(
                        findViewById<AppCompatEditText>(R.id.et_account).editableText.toString(),
                        VerificationCodeType.createForgetPasswordType()
                    )
                } else {
                    // Here the password field holds the new password that replaces the old one.
                    vm.forgotPassword(
                        findViewById<AppCompatEditText>(R.id.et_account).editableText.toString(),
                        findViewById<AppCompatEditText>(R.id.et_password).editableText.toString(),
                        findViewById<AppCompatEditText>(R.id.et_code).editableText.toString()
                    )
                }

            }

            R.id.btn_modify_password -> {
                if (TextUtils.isEmpty(
                        findViewById<AppCompatEditText>(R.id.et_code).editableText.toString()
                    )
                ) {
                    vm.sendVerificationCode(
                        findViewById<AppCompatEditText>(R.id.et_account).editableText.toString(),
                        VerificationCodeType.createModifyPasswordType()
                    )
                } else {
                    // The account field is sent as the user name for the password change, and no
                    // check request comes first.
                    vm.modifyPassword(
                        findViewById<AppCompatEditText>(R.id.et_account).editableText.toString(),
                        findViewById<AppCompatEditText>(R.id.et_password).editableText.toString(),
                        findViewById<AppCompatEditText>(R.id.et_code).editableText.toString()
                    )
                }

            }

            R.id.btn_logout -> {
                // Logout reads no fields.
                vm.logout()
            }
        }
    }
}
