/*
 * Backs the add and edit address screen. It validates the input, fetches region levels by parent
 * id, and wraps each RegionInfo as an ISelectAble for the address selector. It also saves or
 * fetches an address made of province, city and prefecture. Server results go to the matching
 * LiveData through HttpUICallback.
 */
package com.velrivik.tsmart.user.vm

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.velrivik.base.BaseViewModel
import com.velrivik.base.HttpUICallback
import com.velrivik.base.view.addressselector.DataProvider
import com.velrivik.base.view.addressselector.ISelectAble
import com.velrivik.tsmart.cloud.entity.RegionInfo
import com.velrivik.tsmart.interfaces.TSmartApi
import com.velrivik.tsmart.user.R

import java.util.ArrayList

class AddAddressVM : BaseViewModel() {
    var canButtonClick = MutableLiveData<Boolean>()
    val modifyAddressResult = MutableLiveData<JsonObject>()
    val getAddressResult = MutableLiveData<String>()
    val getRegionInfoResult = MutableLiveData<ArrayList<RegionInfo>>()

    /**
     * Only ever posts true. An empty region or address shows a toast instead, and canButtonClick
     * keeps whatever value it had.
     */
    fun checkButtonClickable(region: String, address: String) {
        if (region.isEmpty() || address.isEmpty()) {
            showToast(R.string.user_add_address_region_empty)
        } else {
            canButtonClick.postValue(true)
        }
    }

    /**
     * The region list arrives only through getRegionInfoResult, so a caller feeding the selector
     * must observe that LiveData.
     */
    fun getRegionInfo(parentId: Int, receiver: DataProvider.DataReceiver) {
        TSmartApi.TSmartUser()?.getRegion(
            parentId,
            object : HttpUICallback<ArrayList<RegionInfo>>(getRegionInfoResult) {})
    }

    /**
     * Each wrapper reads name and id from the list at call time, and getArg returns the wrapper
     * itself. For example, a list of 3 regions gives 3 wrappers in the same order, and an empty
     * list gives a new empty list.
     */
    fun getDatas(list: ArrayList<RegionInfo>): ArrayList<ISelectAble> {
        return if (list.size > 0) {
            val infoList = ArrayList<ISelectAble>(list.size)
            for (j in 0 until list.size) {
                infoList.add(object : ISelectAble {
                    override fun getName(): String = list[j].name

                    override fun getId(): Int = list[j].id

                    override fun getArg(): Any {
                        return this
                    }
                })
            }
            infoList
        } else {
            ArrayList<ISelectAble>()
        }
    }

    fun modifyAddress(
        address: String,
        province: String,
        city: String,
        prefecture: String,
    ) {
        showLoading(true)
        TSmartApi.TSmartUser()?.modifyAddress(
            address,
            province,
            city,
            prefecture, object : HttpUICallback<JsonObject>(modifyAddressResult) {})
    }

    /**
     * With an empty province no request is made and getAddressResult is left untouched. City and
     * prefecture may be empty.
     */
    fun getAddress(province: String, city: String, prefecture: String) {
        if (province.isNotEmpty()) {
            TSmartApi.TSmartUser()?.getAddress(
                province,
                city,
                prefecture,
                object : HttpUICallback<String>(getAddressResult) {})
        }
    }
}
