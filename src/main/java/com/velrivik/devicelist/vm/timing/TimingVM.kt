/*
 * Loads, saves and deletes a device's timers through TSmartApi and reports results through
 * LiveData. Listing writes into the inherited listData. Saving and deleting both write into
 * resultLiveData, which the screens use as a "done" signal. deviceId and isDemo must be set before
 * any call, because every request reads them.
 */
package com.velrivik.devicelist.vm.timing

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.velrivik.base.BaseListViewModel
import com.velrivik.base.HttpUICallback
import com.velrivik.tsmart.cloud.entity.TaskEntity
import com.velrivik.tsmart.interfaces.TSmartApi

/**
 * 设备的定时：列表（deviceTaskList）、新增、修改（按 taskName）和删除；taskData 是 cron 表达式（CronUtil）。
 * 演示设备（isDemo）不发请求：列表为空，保存和删除直接算完成。
 */
class TimingVM : BaseListViewModel<TaskEntity>() {
    var deviceId: String? = null
    var isDemo = false
    /** 保存、修改或删除成功（回复没有数据） */
    val resultLiveData = MutableLiveData<JsonObject?>()

    /**
     * pageIndex only goes to super; the request itself carries no page.
     */
    override fun loadListData(pageIndex: Int) {
        super.loadListData(pageIndex)
        if (isDemo) {
            listData.value = emptyList()
            return
        }
        // The callback delivers the reply into listData.
        TSmartApi.TSmartDevice().deviceTaskList(deviceId, object : HttpUICallback<List<TaskEntity>>(listData) {})
    }

    /**
     * taskName 为 null 时新增一个定时，名称取当前时间，在设备上唯一
     */
    fun saveTask(taskName: String?, cron: String, status: Int) {
        if (isDemo) {
            // An empty but non-null JsonObject, so observers that only check for non-null treat it
            // as success.
            resultLiveData.value = JsonObject()
            return
        }
        showLoading(true)
        // One callback serves both branches, so create and edit report to the same LiveData.
        val callback = object : HttpUICallback<JsonObject?>(resultLiveData) {}
        if (taskName == null) {
            // The name is the current time in milliseconds as a decimal string, for example
            // "1700000000000".
            TSmartApi.TSmartDevice().deviceTaskSave(System.currentTimeMillis().toString(), deviceId, cron, status, callback)
        } else {
            TSmartApi.TSmartDevice().deviceTaskEdit(taskName, deviceId, cron, status, callback)
        }
    }

    fun deleteTask(taskId: String?) {
        if (isDemo) {
            resultLiveData.value = JsonObject()
            return
        }
        showLoading(true)
        TSmartApi.TSmartDevice().deviceTaskDelete(taskId, object : HttpUICallback<JsonObject?>(resultLiveData) {})
    }
}
