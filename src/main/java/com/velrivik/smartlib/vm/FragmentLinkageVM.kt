/*
 * Backs a linkage list screen for one family. Each page load also refreshes the family list,
 * fetches a page of linkages, sorts it and records the total, and it posts true to
 * notNetWorkLiveData on network trouble. Running a single linkage sends that linkage's enable
 * flag. The same entity comes back on either success or failure, on separate LiveData, so the
 * screen knows which row the result belongs to. The family is nullable here, so loading before
 * init sends a null family id rather than throwing.
 */
package com.velrivik.smartlib.vm

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.velrivik.base.BaseListViewModel
import com.velrivik.base.HttpPageUICallback
import com.velrivik.base.HttpUICallback
import com.velrivik.lib.httplib.http.IHttpBaseTask
import com.velrivik.tsmart.cloud.entity.FamilyEntity
import com.velrivik.tsmart.cloud.entity.LinkageEntity
import com.velrivik.tsmart.interfaces.ErrorCode
import com.velrivik.tsmart.interfaces.TSmartApi
import java.text.SimpleDateFormat

class FragmentLinkageVM : BaseListViewModel<LinkageEntity>() {
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    private var mFamilyEntity: FamilyEntity? = null
    val linkageExecuteLiveData: MutableLiveData<LinkageEntity> = MutableLiveData()
    val linkageExecuteFailureLiveData: MutableLiveData<LinkageEntity> = MutableLiveData()
    val notNetWorkLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val familyListLiveData: MutableLiveData<List<FamilyEntity>> = MutableLiveData()

    fun init(entity: FamilyEntity) {
        mFamilyEntity = entity
    }

    override fun loadListData(pageIndex: Int) {
        super.loadListData(pageIndex)
        // The family list is requested again on every page load, including later pages.
        getFamilyList()
        TSmartApi.TSmartSceneLinkage()?.linkageList(mFamilyEntity?.id,pageIndex, pageSize, object : HttpPageUICallback<LinkageEntity>(listData){
            override fun onSuccess(
                iHttpBaseTask: IHttpBaseTask?,
                totalData: Int,
                data: MutableList<LinkageEntity>
            ) {
                setTotal(totalData)
                if(data.size>1){
                    data.sortWith(FragmentLinkageSortBy(this))
                }
                super.onSuccess(iHttpBaseTask, totalData, data)
            }

            override fun onFailure(
                iHttpBaseTask: IHttpBaseTask?,
                errorCode: Int,
                message: String
            ) {
                super.onFailure(iHttpBaseTask, errorCode, message)
                // The loading indicator is cleared after the base failure handling, on any list
                // error.
                showLoading(false)
                // error codes reported when the network is unavailable
                if(errorCode==ErrorCode.NET_EXCEPTION||errorCode==ErrorCode.TIMEOUT){
                    // postValue hands the value to the main thread, so it can be called from a
                    // network callback thread; several posts before delivery collapse into the
                    // last one.
                    notNetWorkLiveData.postValue(true)
                }
            }
        })
    }

    private fun getFamilyList() {
        TSmartApi.TSmartFamily()?.getFamilyList(object : HttpUICallback<List<FamilyEntity>>(familyListLiveData) {

        })
    }

    fun sceneExecute(id: String,entity: LinkageEntity){
        showLoading(true)
        // The callback gets no LiveData; the overrides below post the passed entity themselves
        // after the base handling.
        TSmartApi.TSmartSceneLinkage()?.linkageExecute(mFamilyEntity?.id,id,entity.enable,object : HttpUICallback<JsonObject>(){
            override fun onSuccess(iHttpBaseTask: IHttpBaseTask, t: JsonObject) {
                super.onSuccess(iHttpBaseTask, t)
                linkageExecuteLiveData.postValue(entity)
            }

            override fun onFailure(
                iHttpBaseTask: IHttpBaseTask?,
                errorCode: Int,
                message: String
            ) {
                super.onFailure(iHttpBaseTask, errorCode, message)
                linkageExecuteFailureLiveData.postValue(entity)
            }
        })
    }
}
