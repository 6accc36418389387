/*
 * Gets the QR code string for the family passed to init and passes it to familyQrCodeGetLiveData
 * through the base callback. init must run before familyQrCodeGet, or the lateinit field throws.
 */
package com.velrivik.tsmart.user.vm.family

import androidx.lifecycle.MutableLiveData

import com.velrivik.base.BaseViewModel
import com.velrivik.base.HttpUICallback
import com.velrivik.tsmart.cloud.entity.FamilyEntity
import com.velrivik.tsmart.interfaces.TSmartApi

class QrAddMemberActivityVM : BaseViewModel() {

    private lateinit var mFamilyEntity : FamilyEntity

    val familyQrCodeGetLiveData : MutableLiveData<String> = MutableLiveData()

    fun init(entity: FamilyEntity) {
        mFamilyEntity = entity
    }

    /**
     * 获取家庭二维码
     */
    fun familyQrCodeGet() {
        TSmartApi.TSmartFamily()?.familyQrCodeGet(mFamilyEntity.id, 1, object : HttpUICallback<String>(familyQrCodeGetLiveData){

        })
    }

}
