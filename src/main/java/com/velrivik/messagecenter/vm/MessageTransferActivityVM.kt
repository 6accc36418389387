/*
 * Sends the answer to a family invitation, an invite id plus a status code, and binds the response
 * to the familyInviteAccept LiveData through the callback.
 */
package com.velrivik.messagecenter.vm

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.velrivik.base.BaseViewModel
import com.velrivik.base.HttpUICallback
import com.velrivik.base.bean.XgEvent
import com.velrivik.lib.httplib.http.IHttpBaseTask
import com.velrivik.tsmart.interfaces.TSmartApi
import org.greenrobot.eventbus.EventBus

class MessageTransferActivityVM : BaseViewModel() {
    val familyInviteAccept = MutableLiveData<JsonObject?>()

    fun familyInviteAccept(inviteId: String, status: Int) {
        showLoading(true)
        TSmartApi.TSmartFamily()?.familyInviteAccept(inviteId,status, object : HttpUICallback<JsonObject?>(familyInviteAccept){
            override fun onSuccess(task: IHttpBaseTask?, t: JsonObject?) {
                super.onSuccess(task, t)
                // Only on success, after the base handling, an XgEvent carrying the
                // family-list-change action goes to the default EventBus for any subscriber of
                // that action.
                val event = XgEvent()
                event.setAction("com.velrivik.tsmart.base.TAG_FOR_FAMILY_LIST_CHANGE")
                EventBus.getDefault().post(event)
            }
        })
    }
}
