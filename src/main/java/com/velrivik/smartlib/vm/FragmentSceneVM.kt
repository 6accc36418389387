/*
 * Backs a scene list screen for one family with the same flow as the linkage list. Every page load
 * refreshes the family list, then fetches, sorts and totals a page of scenes. On a network
 * exception or timeout it posts true to notNetWorkLiveData. Executing a scene needs only its id,
 * and the result goes to a callback built with sceneExecuteLiveData rather than to custom
 * overrides.
 */
package com.velrivik.smartlib.vm

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.velrivik.base.BaseListViewModel
import com.velrivik.base.HttpPageUICallback
import com.velrivik.base.HttpUICallback
import com.velrivik.lib.httplib.http.IHttpBaseTask
import com.velrivik.tsmart.cloud.entity.FamilyEntity
import com.velrivik.tsmart.cloud.entity.SceneEntity
import com.velrivik.tsmart.interfaces.ErrorCode
import com.velrivik.tsmart.interfaces.TSmartApi
import java.text.SimpleDateFormat

class FragmentSceneVM : BaseListViewModel<SceneEntity>() {
    private var mFamilyEntity: FamilyEntity? = null
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    val sceneExecuteLiveData: MutableLiveData<JsonObject> = MutableLiveData()
    val notNetWorkLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val familyListLiveData: MutableLiveData<List<FamilyEntity>> = MutableLiveData()

    fun init(entity: FamilyEntity) {
        mFamilyEntity = entity
    }

    override fun loadListData(pageIndex: Int) {
        super.loadListData(pageIndex)
        // This request is issued before the scene request on every page load, not just the first.
        getFamilyList()
        TSmartApi.TSmartSceneLinkage()?.sceneList(mFamilyEntity?.id,pageIndex, pageSize, object : HttpPageUICallback<SceneEntity>(listData){
            override fun onSuccess(
                iHttpBaseTask: IHttpBaseTask?,
                totalData: Int,
                data: MutableList<SceneEntity>
            ) {
                setTotal(totalData)
                // Only pages with two or more scenes are sorted, and super.onSuccess then passes
                // them on with the total already set.
                if(data.size>1){
                    data.sortWith(FragmentSceneSortBy(this))
                }
                super.onSuccess(iHttpBaseTask, totalData, data)
            }

            override fun onFailure(
                iHttpBaseTask: IHttpBaseTask?,
                errorCode: Int,
                message: String
            ) {
                super.onFailure(iHttpBaseTask, errorCode, message)
                // The loading indicator is cleared on any list failure, not only on network ones.
                showLoading(false)
                // error codes reported when the network is unavailable
                if(errorCode==ErrorCode.NET_EXCEPTION||errorCode==ErrorCode.TIMEOUT){
                    notNetWorkLiveData.postValue(true)
                }
            }
        })
    }

    private fun getFamilyList() {
        TSmartApi.TSmartFamily()?.getFamilyList(object : HttpUICallback<List<FamilyEntity>>(familyListLiveData) {

        })
    }

    fun sceneExecute(id: String){
        // Loading is shown before the request, and the safe call skips that request when
        // TSmartSceneLinkage() returns null.
        showLoading(true)
        TSmartApi.TSmartSceneLinkage()?.sceneExecute(id,object : HttpUICallback<JsonObject>(sceneExecuteLiveData) {

        })
    }
}
