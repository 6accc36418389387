/*
 * Shows recent members in a paged list model and adds a chosen one to the family given to init.
 * The chosen entity's phone is sent as the account, or its email when phone is null, together with
 * its nickNameInFamily as the name. The reply lands in accountAddMemberLiveData.
 */
package com.velrivik.tsmart.user.vm.family

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.velrivik.base.BaseListViewModel
import com.velrivik.base.HttpUICallback
import com.velrivik.tsmart.cloud.entity.FamilyEntity
import com.velrivik.tsmart.cloud.entity.FamilyMembarEntity
import com.velrivik.tsmart.interfaces.TSmartApi

/**
 * 添加成员。
 */
class AddMemberActivityVM : BaseListViewModel<FamilyMembarEntity>() {

    /**
     * 家庭信息实体
     */
    private lateinit var mFamilyEntity: FamilyEntity
    fun init(entity: FamilyEntity) {
        mFamilyEntity = entity
    }

    /**
     * 获取最近的成员列表
     */
    override fun loadListData(pageIndex: Int) {
        // The base class call runs first. pageIndex is not passed on to recentMember.
        super.loadListData(pageIndex)
        TSmartApi.TSmartFamily()?.recentMember(object :
            HttpUICallback<List<FamilyMembarEntity>>(listData) {})
    }

    /**
     * 网络接口回调
     */
    val accountAddMemberLiveData = MutableLiveData<JsonObject>()

    /**
     * 通过账号添加成员
     */
    fun accountAddMember(
        entity: FamilyMembarEntity, isAdministrator: Boolean
    ) {
        // init must have run first. isAdministrator true sends 0 and false sends 1.
        showLoading(true)
        TSmartApi.TSmartFamily()?.accountAddMember(
            mFamilyEntity.id,
            entity.phone ?: entity.email,
            entity.nickNameInFamily,
            if (isAdministrator) 0 else 1,
            object : HttpUICallback<JsonObject>(accountAddMemberLiveData) {}
        )
    }
}
