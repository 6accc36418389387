/*
 * Holds one MutableLiveData per account request and sends each request through the user service
 * returned by TSmartApi.TSmartUser(), wrapping the matching LiveData in an HttpUICallback. Each
 * method first calls showLoading(true). Because of the safe call, when TSmartUser() returns null
 * no request is made and no LiveData is touched. Register and forgot-password chain two requests:
 * the code is checked first, and the real request goes out only from that check's success
 * callback.
 */
package debug

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.velrivik.base.BaseViewModel
import com.velrivik.base.HttpUICallback
import com.velrivik.lib.httplib.http.IHttpBaseTask
import com.velrivik.tsmart.cloud.entity.TBUser
import com.velrivik.tsmart.cloud.entity.VerificationCodeType
import com.velrivik.tsmart.interfaces.TSmartApi

class MainActivityVM : BaseViewModel() {
    var loginLiveData = MutableLiveData<TBUser>()
    var registerLiveData = MutableLiveData<JsonObject>()
    var sendVerificationCodeLiveData = MutableLiveData<JsonObject>()
    /**
     * Passed to the code check in register and forgotPassword, ahead of the request that follows
     * it.
     */
    var checkVerificationCodeLiveData = MutableLiveData<JsonObject>()
    var forgotPasswordLiveData = MutableLiveData<JsonObject>()
    var modifyPasswordLiveData = MutableLiveData<JsonObject>()
    var logoutLiveData = MutableLiveData<JsonObject>()

    fun login(account: String, password: String) {
        showLoading(true)
        TSmartApi.TSmartUser()?.appLogin(account, password, object :
            HttpUICallback<TBUser>(loginLiveData) {})
    }

    fun register(account: String, password: String, code: String) {
        showLoading(true)
        TSmartApi.TSmartUser()?.checkVerificationCode(account, code,
            VerificationCodeType.createRegisterType(), object :
                HttpUICallback<JsonObject>(checkVerificationCodeLiveData) {
                // Overrides onSuccess without calling super, so a passed check sends the
                // registration instead of running the base callback's success handling.
                override fun onSuccess(iHttpBaseTask: IHttpBaseTask, t: JsonObject) {
                    TSmartApi.TSmartUser()?.register(
                        account, password, code,
                        object : HttpUICallback<JsonObject>(registerLiveData) {}
                    )
                }
            }
        )
    }

    fun forgotPassword(account: String, newPassword: String, code: String) {
        showLoading(true)
        TSmartApi.TSmartUser()?.checkVerificationCode(account, code,
            VerificationCodeType.createForgetPasswordType(), object :
                HttpUICallback<JsonObject>(checkVerificationCodeLiveData) {
                // Chained the same way as register: the reset request is sent only from the
                // check's success callback.
                override fun onSuccess(iHttpBaseTask: IHttpBaseTask, t: JsonObject) {
                    TSmartApi.TSmartUser()?.forgotPassword(
                        account, newPassword, code,
                        object : HttpUICallback<JsonObject>(forgotPasswordLiveData) {}
                    )
                }
            }
        )
    }

    fun modifyPassword(userName: String, newPassword: String, code: String) {
        showLoading(true)
        // The code goes straight to modifyPwdByCode with no separate check, passed before
        // newPassword, the reverse of this method's parameter order.
        TSmartApi.TSmartUser()?.modifyPwdByCode(
            userName,
            code,
            newPassword, object : HttpUICallback<JsonObject>(modifyPasswordLiveData) {})
    }

    /**
     * The result goes to sendVerificationCodeLiveData whatever the type, so callers cannot tell
     * the flows apart from the LiveData alone.
     */
    fun sendVerificationCode(account: String, type: VerificationCodeType) {
        showLoading(true)
        TSmartApi.TSmartUser()?.sendVerificationCode(
            account,
            type,
            object : HttpUICallback<JsonObject>(sendVerificationCodeLiveData) {})
    }

    fun logout() {
        showLoading(true)
        TSmartApi.TSmartUser()?.userLogout(object :
            HttpUICallback<JsonObject>(logoutLiveData) {})
    }
}
