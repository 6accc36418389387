/*
 * Loads the family list into the list model's listData. It also answers a family invite by id with
 * a given status, and that reply goes to familyInviteAcceptLiveData.
 */
package com.velrivik.tsmart.user.vm.family

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.velrivik.base.BaseListViewModel
import com.velrivik.base.HttpUICallback
import com.velrivik.tsmart.cloud.entity.FamilyEntity
import com.velrivik.tsmart.interfaces.TSmartApi

/**
 * 家庭管理。
 */
class FamilyManagementActivityVM : BaseListViewModel<FamilyEntity>() {

    /**
     * 获取家庭列表
     */
    override fun loadListData(pageIndex: Int) {
        // pageIndex reaches only the base class, because getFamilyList takes no page argument.
        super.loadListData(pageIndex)
        TSmartApi.TSmartFamily()?.getFamilyList(object :
            HttpUICallback<List<FamilyEntity>>(listData) {})
    }

    /**
     * 网络接口回调
     */
    val familyInviteAcceptLiveData = MutableLiveData<JsonObject>()

    /**
     * 处理家庭邀请
     */
    fun familyInviteAccept(inviteId: String, status: Int) {
        showLoading(true)
        // status is passed through unchanged, so its meaning is fixed by the caller and the
        // server.
        TSmartApi.TSmartFamily()?.familyInviteAccept(inviteId,
            status,
            object : HttpUICallback<JsonObject>(familyInviteAcceptLiveData) {})
    }
}
