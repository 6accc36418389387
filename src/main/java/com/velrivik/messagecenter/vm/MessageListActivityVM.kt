/*
 * Drives a paged message list for one of three message categories, chosen by the type code given
 * to init: that code picks which remote list, mark-all-read and delete calls are made. init must
 * run before the first page load so the type and ids are set. Each fetched page is converted to
 * MessageBean items, sorted newest first and posted to listData. Deletions post the removed items,
 * or null on failure, to deleteResult.
 */
package com.velrivik.messagecenter.vm

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.velrivik.base.BaseListViewModel
import com.velrivik.base.HttpPageUICallback
import com.velrivik.base.HttpUICallback
import com.velrivik.lib.httplib.http.IHttpBaseTask
import com.velrivik.messagecenter.entity.MessageBean
import com.velrivik.tsmart.cloud.entity.MessageEntity
import com.velrivik.tsmart.interfaces.TSmartApi
import java.text.SimpleDateFormat
import java.util.Date

class MessageListActivityVM : BaseListViewModel<MessageBean>() {
    var mUid: String? = null
    /**
     * Device whose messages are listed and marked read; only the 1002 calls use it.
     */
    var mDeviceId: String? = null

    /**
     * One pattern both parses message times for sorting and stamps items whose server time is
     * missing, so times from the server must keep this exact layout.
     */
    private val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    private var messageType = 1000 //1000:系统消息 1001:家庭消息 1002:设备消息
    /**
     * Receives the items removed by the last successful delete, or null when the delete request
     * failed.
     */
    var deleteResult = MutableLiveData<List<MessageBean>>()
    var messageAllReadLiveData = MutableLiveData<JsonObject>()
    /**
     * Sets the page size to 20, then immediately requests mark-all-read for the chosen category. A
     * type other than 1000, 1001 or 1002 makes no request here, and later makes loadListData fetch
     * nothing.
     */
    fun init(type: Int, uid: String?, deviceId: String?) {
        pageSize = 20
        messageType = type
        mUid = uid
        mDeviceId = deviceId
        when (messageType) {
            1000 -> {
                systemMessageAllRead()
            }
            1001 -> {
                familyMessageAllRead()
            }
            1002 -> {
                deviceMessageAllRead()
            }
        }
    }

    /**
     * Calls the base class first, then routes the page request to the category's fetch method;
     * each fetch ends by posting to listData, either a list or null.
     */
    override fun loadListData(pageIndex: Int) {
        super.loadListData(pageIndex)
        when (messageType) {
            1000 -> {
                getSystemMessage(pageIndex)
            }
            1001 -> {
                getFamilyMessage(pageIndex)
            }
            1002 -> {
                getDeviceMessage(pageIndex)
            }
        }
    }

    private fun getDeviceMessage(pageIndex: Int) {
        // Success records the server total before posting the page. Failure posts null, the same
        // value an empty page produces, so listData alone can't tell the two apart.
        TSmartApi.TSmartMessage()?.deviceMessageList(mDeviceId, pageIndex, pageSize, null, object :
            HttpPageUICallback<MessageEntity>() {
            override fun onSuccess(
                task: IHttpBaseTask?,
                totalData: Int,
                data: MutableList<MessageEntity>?
            ) {
                super.onSuccess(task, totalData, data)
                setTotal(totalData)
                onSuccessGetMessages(data, pageIndex)
            }

            override fun onFailure(task: IHttpBaseTask?, errorCode: Int, errorInfo: String?) {
                super.onFailure(task, errorCode, errorInfo)
                listData.postValue(null)
            }
        })
    }

    private fun getFamilyMessage(pageIndex: Int) {
        // Same flow as the device list, but no device id is sent; null is passed as the first
        // argument.
        TSmartApi.TSmartMessage()?.familyMessageList(null, pageIndex, pageSize, null, object :
            HttpPageUICallback<MessageEntity>() {
            override fun onSuccess(
                task: IHttpBaseTask?,
                totalData: Int,
                data: MutableList<MessageEntity>?
            ) {
                super.onSuccess(task, totalData, data)
                setTotal(totalData)
                onSuccessGetMessages(data, pageIndex)
            }

            override fun onFailure(task: IHttpBaseTask?, errorCode: Int, errorInfo: String?) {
                super.onFailure(task, errorCode, errorInfo)
                listData.postValue(null)
            }
        })
    }

    private fun getSystemMessage(pageIndex: Int) {
        TSmartApi.TSmartMessage()?.systemMessageList(
            pageIndex, 20,
            object : HttpPageUICallback<MessageEntity>() {
                override fun onSuccess(
                    task: IHttpBaseTask?,
                    totalData: Int,
                    data: MutableList<MessageEntity>?
                ) {
                    super.onSuccess(task, totalData, data)
                    setTotal(totalData)
                    onSuccessGetMessages(data, pageIndex)
                }

                override fun onFailure(task: IHttpBaseTask?, errorCode: Int, errorInfo: String?) {
                    super.onFailure(task, errorCode, errorInfo)
                    listData.postValue(null)
                }
            })
    }

    /**
     * Turns one page of entities into beans; null or empty data posts null instead of an empty
     * list.
     */
    private fun onSuccessGetMessages(data: MutableList<MessageEntity>?, pageIndex: Int) {
        if (data?.isNotEmpty() == true) {
            val list = mutableListOf<MessageBean>()
            data.forEachIndexed { index, _ ->
                val bean = MessageBean()
                bean.setContent(data[index].getContent())
                bean.setId(data[index].getId())
                bean.setIsRead(data[index].getIsRead())
                // A missing server time is replaced by the current time in the sdf layout, so the
                // sort below can still parse every item.
                bean.setTime(if (data[index].getTime() != null) {
                    data[index].getTime()
                } else {
                    sdf.format(Date())
                })
                bean.setTitle(data[index].getTitle())
                bean.setText(data[index].getText())
                bean.setUrl(data[index].getUrl())
                bean.setMessageType(messageType)
                // The first page always starts with selection off. Later pages copy the flag from
                // the first item already in listData, so a page loaded while in selection mode
                // joins it. Example: loading page 2 while listData.value[0] has canSelect true
                // gives every new bean canSelect true.
                bean.setCanSelect(
                    if (pageIndex == 1) {
                        false
                    } else {
                        if (listData.value != null && listData.value?.get(0)?.getCanSelect() != null) {
                            listData.value?.get(0)?.getCanSelect()!!
                        } else {
                            false
                        }
                    }
                )
                bean.setSelect(false)
                list.add(bean)
            }
            // Compares o2 before o1 on epoch millis, which gives descending order; the ordering
            // applies within this page only, not across pages.
            if (list.size > 1) {
                // newest first
                list.sortWith { o1: MessageBean, o2: MessageBean ->
                    compareValues(
                        sdf.parse(o2.getTime()).time,
                        sdf.parse(o1.getTime()).time
                    )
                }
            }
            listData.postValue(list)
        } else {
            listData.postValue(null)
        }
    }

    /**
     * Collects the selected items and their ids before the call, so the success callback reports
     * the items that were selected at call time.
     */
    fun deleteDeviceMessage(listData: List<MessageBean>) {
        showLoading(true)
        val msgList = getDeleteMsgList(listData)
        val idArray = getIdArray(listData)
        val idStr = getIdString(idArray)
        // The device and family endpoints take the ids as one comma-joined string.
        TSmartApi.TSmartMessage()
            ?.deviceMessageDelete(idStr.toString(), object : HttpUICallback<JsonObject>() {
                override fun onSuccess(task: IHttpBaseTask?, t: JsonObject?) {
                    super.onSuccess(task, t)
                    onSuccessDeleteMessage(msgList)
                }

                override fun onFailure(task: IHttpBaseTask?, errorCode: Int, errorInfo: String?) {
                    super.onFailure(task, errorCode, errorInfo)
                    onFailureDeleteMessage(errorInfo)
                }
            })
    }

    fun deleteFamilyMessage(listData: List<MessageBean>) {
        showLoading(true)
        val msgList = getDeleteMsgList(listData)
        val idArray = getIdArray(listData)
        val idStr = getIdString(idArray)
        TSmartApi.TSmartMessage()
            ?.familyMessageDelete(idStr.toString(), object : HttpUICallback<JsonObject>() {
                override fun onSuccess(task: IHttpBaseTask?, t: JsonObject?) {
                    super.onSuccess(task, t)
                    onSuccessDeleteMessage(msgList)
                }

                override fun onFailure(task: IHttpBaseTask?, errorCode: Int, errorInfo: String?) {
                    super.onFailure(task, errorCode, errorInfo)
                    onFailureDeleteMessage(errorInfo)
                }
            })
    }

    fun deleteSystemMessage(listData: List<MessageBean>) {
        showLoading(true)
        val msgList = getDeleteMsgList(listData)
        val idArray = getIdArray(listData)
        // Unlike the other two deletes, the system endpoint takes the id array directly.
        TSmartApi.TSmartMessage()
            ?.systemMessageDelete(idArray, object : HttpUICallback<JsonObject>() {
                override fun onSuccess(task: IHttpBaseTask?, t: JsonObject?) {
                    super.onSuccess(task, t)
                    onSuccessDeleteMessage(msgList)
                }

                override fun onFailure(task: IHttpBaseTask?, errorCode: Int, errorInfo: String?) {
                    super.onFailure(task, errorCode, errorInfo)
                    onFailureDeleteMessage(errorInfo)
                }
            })
    }

    private fun getDeleteMsgList(listData: List<MessageBean>): MutableList<MessageBean> {
        val msgList = mutableListOf<MessageBean>()
        listData.forEach {
            if (it.getSelect() == true) {
                msgList.add(it)
            }
        }
        return msgList
    }

    /**
     * Uses the same getSelect filter as getDeleteMsgList, so the ids line up one-to-one with the
     * items later reported in deleteResult.
     */
    private fun getIdArray(listData: List<MessageBean>): Array<String?> {
        val idList = mutableListOf<String?>()
        listData.forEach {
            if (it.getSelect() == true) {
                idList.add(it.getId())
            }
        }
        return idList.toTypedArray()
    }

    /**
     * Example: ids a and b build "a,b," and become "a,b"; an empty array returns an empty buffer.
     */
    private fun getIdString(idArray: Array<String?>): StringBuffer {
        val sb = StringBuffer()
        idArray.forEach {
            sb.append("$it,")
        }
        // drop the trailing comma
        if (sb.isNotEmpty()) {
            sb.deleteCharAt(sb.lastIndex)
        }
        return sb
    }

    fun onSuccessDeleteMessage(list: List<MessageBean>) {
        deleteResult.postValue(list)
    }

    /**
     * errorInfo is not forwarded; observers only see null.
     */
    fun onFailureDeleteMessage(errorInfo: String?) {
        deleteResult.postValue(null)
    }

    /**
     * The callback is built with messageAllReadLiveData and overrides nothing, so whatever the
     * base callback does with that LiveData is all the result handling. The family and system
     * variants below work the same way.
     */
    private fun deviceMessageAllRead() {
        TSmartApi.TSmartMessage()
            ?.deviceMessageAllReaded(mDeviceId, object :
                HttpUICallback<JsonObject>(messageAllReadLiveData) {})
    }

    private fun familyMessageAllRead() {
        TSmartApi.TSmartMessage()
            ?.familyMessageAllReaded(null, object :
                HttpUICallback<JsonObject>(messageAllReadLiveData) {})
    }

    private fun systemMessageAllRead() {
        TSmartApi.TSmartMessage()?.systemMessageAllRead(
            object :
                HttpUICallback<JsonObject>(messageAllReadLiveData) {})
    }
}
