/*
 * Acts on one family member, set once through init: it renames them, changes their type, or
 * removes them from the family. Each request sends the member's familyId and userId, plus a flag
 * worked out from userType. Rename and type change override onSuccess so the screen receives the
 * value it asked for instead of the server reply, while removal hands the reply to
 * removeMemberLiveData.
 */
package com.velrivik.tsmart.user.vm.family

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.velrivik.base.BaseViewModel
import com.velrivik.base.HttpUICallback
import com.velrivik.lib.httplib.http.IHttpBaseTask
import com.velrivik.tsmart.cloud.entity.FamilyMembarEntity
import com.velrivik.tsmart.interfaces.TSmartApi

/**
 * 家庭成员设置。
 */
class FamilyMemberActivityVM : BaseViewModel() {

    /**
     * 家庭成员信息实体
     */
    lateinit var mFamilyMembarEntity: FamilyMembarEntity
    fun init(entity: FamilyMembarEntity) {
        mFamilyMembarEntity = entity
    }

    /**
     * 更改家庭成员备注名
     */
    val editMemberNameLiveData = MutableLiveData<String>()

    /**
     * 更改家庭成员备注名
     */
    fun editMemberName(memberName: String) {
        showLoading(true)
        // The new name comes before familyId here. For the flag, userType 2 sends 1, and any other
        // userType, such as 0 or 1, sends 0.
        TSmartApi.TSmartFamily()?.editMemberName(memberName,
            mFamilyMembarEntity.familyId,
            mFamilyMembarEntity.userId,
            if (mFamilyMembarEntity.userType == 2) 1 else 0,
            object : HttpUICallback<JsonObject>() {
                override fun onSuccess(
                    iHttpBaseTask: IHttpBaseTask, t: JsonObject
                ) {
                    // super runs first so the base success handling still happens. Only a
                    // successful call posts memberName, so on failure editMemberNameLiveData keeps
                    // its last value.
                    super.onSuccess(iHttpBaseTask, t)
                    editMemberNameLiveData.postValue(memberName)
                }
            })
    }

    /**
     * 设置用户类别
     */
    val setUserTypeLiveData = MutableLiveData<Boolean>()

    /**
     * 设置用户类别
     */
    fun setUserType(checked: Boolean) {
        showLoading(true)
        // checked true sends 0 and false sends 1, and the last flag comes from userType as in
        // editMemberName. mFamilyMembarEntity.userType itself is not changed by this call.
        TSmartApi.TSmartFamily()?.setUserType(mFamilyMembarEntity.userId,
            mFamilyMembarEntity.familyId,
            if (checked) 0 else 1,
            if (mFamilyMembarEntity.userType == 2) 1 else 0,
            object : HttpUICallback<JsonObject>() {
                override fun onSuccess(
                    iHttpBaseTask: IHttpBaseTask, t: JsonObject
                ) {
                    super.onSuccess(iHttpBaseTask, t)
                    // Posts the requested checked value only after success, so observers see the
                    // state the server accepted.
                    setUserTypeLiveData.postValue(checked)
                }
            })
    }

    /**
     * 移除家庭成员
     */
    val removeMemberLiveData = MutableLiveData<JsonObject>()

    /**
     * 移除家庭成员
     */
    fun removeMember() {
        showLoading(true)
        // Uses the same userType flag as the other two calls, with 2 sending 1 and anything else
        // sending 0.
        TSmartApi.TSmartFamily()?.removeMember(mFamilyMembarEntity.familyId,
            mFamilyMembarEntity.userId,
            if (mFamilyMembarEntity.userType == 2) 1 else 0,
            object : HttpUICallback<JsonObject>(removeMemberLiveData) {})
    }
}
