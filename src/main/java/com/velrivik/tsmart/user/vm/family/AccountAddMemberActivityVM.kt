/*
 * Sends a request to add a member to a family by account. The family id comes from the entity
 * given earlier to init, and the reply reaches the screen through accountAddMemberLiveData, which
 * is handed to the callback.
 */
package com.velrivik.tsmart.user.vm.family

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.velrivik.base.BaseViewModel
import com.velrivik.base.HttpUICallback
import com.velrivik.tsmart.cloud.entity.FamilyEntity
import com.velrivik.tsmart.interfaces.TSmartApi

/**
 * 通过账号添加成员。
 */
class AccountAddMemberActivityVM : BaseViewModel() {

    /**
     * 家庭信息实体
     */
    private lateinit var mFamilyEntity: FamilyEntity
    /**
     * Call this before accountAddMember, because mFamilyEntity is lateinit and reading it unset
     * throws.
     */
    fun init(entity: FamilyEntity) {
        mFamilyEntity = entity
    }

    /**
     * 网络接口回调
     */
    val accountAddMemberLiveData = MutableLiveData<JsonObject>()

    /**
     * 通过账号添加成员
     */
    fun accountAddMember(
        memberName: String, memberAccount: String, isAdministrator: Boolean
    ) {
        showLoading(true)
        // The callee takes the account before the name, the reverse of this method's parameters.
        // isAdministrator true sends 0 and false sends 1.
        TSmartApi.TSmartFamily()?.accountAddMember(
            mFamilyEntity.id,
            memberAccount,
            memberName,
            if (isAdministrator) 0 else 1,
            object : HttpUICallback<JsonObject>(accountAddMemberLiveData) {}
        )
    }
}
