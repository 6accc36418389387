/*
 * Backs the login screen. Password login validates input with checkCanLogin and then calls login.
 * Third-party login takes two steps: thirdLoginAuthorize gets a ThirdLoginBean from
 * TSmartThirdManager, and the screen passes it to thirdAccountLogin. When the server reports that
 * no account is bound, the bean comes back through thirdLoginResult for binding. Successful logins
 * of both kinds land in loginLiveData, and each protocol fetch fills its own LiveData.
 */
package com.velrivik.tsmart.user.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.velrivik.base.HttpUICallback
import com.velrivik.base.utils.UserVerifyUtil
import com.velrivik.lib.httplib.http.IHttpBaseTask
import com.velrivik.tsmart.TSmartThirdManager
import com.velrivik.tsmart.cloud.entity.ProtocolDetailEntity
import com.velrivik.tsmart.cloud.entity.TBUser
import com.velrivik.tsmart.entity.ThirdLoginBean
import com.velrivik.tsmart.interfaces.ErrorCode
import com.velrivik.tsmart.interfaces.TSmartApi
import com.velrivik.tsmart.interfaces.ThirdLoginCallback
import com.velrivik.tsmart.user.R

/**
 * 用户登录
 */
class LoginVM: SmsCodeViewModel() {


    var loginLiveData: MutableLiveData<TBUser?> = MutableLiveData()
    val canLogin:MutableLiveData<Boolean> = MutableLiveData()

    val thirdLoginResult:MutableLiveData<ThirdLoginBean> = MutableLiveData()
    /**
     * 跳转绑定账号的失败类型 -1 失败  0 取消
     */
    val thirdLoginFailResult:MutableLiveData<Int> = MutableLiveData()
    /**
     * 第三方登录授权结果
     */
    val thirdLoginAuthorizeResult:MutableLiveData<ThirdLoginBean> = MutableLiveData()

    /**
     * 用户协议
     */
    val userProtocolLiveData: MutableLiveData<List<ProtocolDetailEntity>> = MutableLiveData()

    /**
     * 隐私政策
     */
    val privacyPolicyLiveData: MutableLiveData<List<ProtocolDetailEntity>> = MutableLiveData()

    fun checkCanLogin(account:String,password:String){
        if (TextUtils.isEmpty(account)){
            showToast(R.string.user_login_account_empty)
            return
        }
        if (TextUtils.isEmpty(password)){
            showToast(R.string.user_login_password_empty)
            return
        }
        // Empty fields are caught above with a toast. A format failure here posts false with no
        // message: for example, a valid email with a password that fails isPassword gives false.
        val canLogin = !TextUtils.isEmpty(account)  &&(UserVerifyUtil.isMobileNumber(account) || UserVerifyUtil.isEmail(account))
                && !TextUtils.isEmpty(password) && UserVerifyUtil.isPassword(password)
        this.canLogin.postValue(canLogin)
    }

    /**
     * 用户登陆接口
     */
    fun login(account:String,password:String){
        showLoading(true)
        TSmartApi.TSmartUser()?.appLogin(account,password,
            object: HttpUICallback<TBUser?>(loginLiveData){})
    }

    /**
     * 第三方账号授权
     * @param type loginType
     */
    fun thirdLoginAuthorize(type:Int){
        TSmartThirdManager.getInstance().thirdLoginAuthorize(type,object : ThirdLoginCallback{
            override fun onComplete(code: Int, bean: ThirdLoginBean) {
                thirdLoginAuthorizeResult.postValue(bean)
            }

            override fun onError(code: Int, throwable: Throwable) {
                // -1 and 0 tell an error apart from a user cancel; notClient below forwards its
                // own code, so observers get whatever value that callback reports.
                thirdLoginFailResult.postValue(-1)
            }

            override fun onCancel(code: Int) {
                thirdLoginFailResult.postValue(0)
            }

            override fun notClient(code: Int) {
                thirdLoginFailResult.postValue(code)
            }
        })
    }

    /**
     * 第三方账号登录操作（没有绑定账号时需要先绑定账号再使用第三方登录）
     * @param bean 第三方授权数据
     */
    fun thirdAccountLogin(bean:ThirdLoginBean){
        showLoading(true)
        // The user icon is not sent here; bindThirdAccountAndLogin sends it when binding.
        TSmartApi.TSmartUser()?.thirdPartyLogin(bean.getUserId(),bean.getToken(),bean.getType(),bean.getUserName(),
            object: HttpUICallback<TBUser?>(loginLiveData){
                override fun onFailure(task: IHttpBaseTask?, code: Int, message: String) {
                    // This code is treated as an account that is not yet bound. The default
                    // failure handling is skipped, loading is hidden here, and the authorization
                    // bean is posted to thirdLoginResult so the screen can start binding.
                    if (code == ErrorCode.E_200131){
                        showLoading(false)
                        thirdLoginResult.postValue(bean)
                    }
                    else
                        super.onFailure(task, code, message)
                }
            })
    }

    /**
     * 获取用户协议
     */
    fun getUserProtocol() {
        showLoading(true)
        TSmartApi.TSmartUser()?.getProtocolList(object :
            HttpUICallback<List<ProtocolDetailEntity>>(userProtocolLiveData) {})
    }

    /**
     * 获取隐私政策
     */
    fun getPrivacyPolicy() {
        showLoading(true)
        // Makes the same request as getUserProtocol; only the target LiveData differs.
        TSmartApi.TSmartUser()?.getProtocolList(object :
            HttpUICallback<List<ProtocolDetailEntity>>(privacyPolicyLiveData) {})
    }

}
