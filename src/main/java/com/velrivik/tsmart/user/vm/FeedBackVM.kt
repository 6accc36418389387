/*
 * Validates a feedback form and submits it. checkButtonClickable runs three checks in order: empty
 * contact, empty content, then phone-or-email format. It stops with a toast at the first check
 * that fails. feedBack sends the form and routes the reply into feedbackResult.
 */
package com.velrivik.tsmart.user.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.velrivik.base.BaseViewModel
import com.velrivik.base.HttpUICallback
import com.velrivik.base.utils.UserVerifyUtil
import com.velrivik.tsmart.cloud.TSmartOther
import com.velrivik.tsmart.user.R

/**
 * 用户反馈页面接口
 */
class FeedBackVM : BaseViewModel() {
    var feedbackResult: MutableLiveData<JsonObject?> = MutableLiveData()
    var canButtonClick: MutableLiveData<Boolean> = MutableLiveData()
    fun checkButtonClickable(account: String, content: String) {
        if (account.isEmpty()) { showToast(R.string.user_feedback_username_empty)
            return
        }
        if (content.isEmpty()) {
            showToast(R.string.user_feedback_content_empty)
            return
        }
        val canClick = !TextUtils.isEmpty(account) && (UserVerifyUtil.isMobileNumber(account)||UserVerifyUtil.isEmail(account))
        if (!canClick) {
            showToast(R.string.user_feedback_username_format_error)
            return
        }
        // Reached only when every check passes, so this always posts true; a failed check leaves
        // the earlier value in place.
        canButtonClick.postValue(canClick)
    }

    fun feedBack(type: Int, deviceId: String, contact: String, content: String) {
        showLoading(true)
        // A new TSmartOther is created for each submission.
        TSmartOther().appUserFeedback(type, deviceId, contact, content, object : HttpUICallback<JsonObject?>(feedbackResult) {})
    }
}
