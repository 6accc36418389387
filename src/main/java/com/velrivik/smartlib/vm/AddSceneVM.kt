/*
 * Loads one family's scenes page by page for a scene-picking screen and sorts each page. It turns
 * the items marked selected into a comma-joined id string, which is sent to add or edit a linkage
 * action. init must run before any load or send, because the family id comes from the lateinit
 * field it sets. Each request's outcome goes to a callback object built with one of the two
 * LiveData fields.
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
import com.velrivik.tsmart.interfaces.TSmartApi
import java.text.SimpleDateFormat

class AddSceneVM: BaseListViewModel<SceneEntity>() {
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    /**
     * lateinit: reading it before init throws UninitializedPropertyAccessException, so init has to
     * come first.
     */
    private lateinit var mFamilyEntity: FamilyEntity
    val addLinkageActionLiveData : MutableLiveData<String> = MutableLiveData()
    val editLinkageActionLiveData : MutableLiveData<JsonObject> = MutableLiveData()

    fun init(entity: FamilyEntity){
        mFamilyEntity = entity
    }

    override fun loadListData(pageIndex: Int) {
        super.loadListData(pageIndex)
        // If TSmartSceneLinkage() returns null, the safe call skips the request and no callback
        // runs.
        TSmartApi.TSmartSceneLinkage()?.sceneList(mFamilyEntity.id,pageIndex, pageSize, object : HttpPageUICallback<SceneEntity>(listData){
            override fun onSuccess(
                iHttpBaseTask: IHttpBaseTask?,
                totalData: Int,
                data: MutableList<SceneEntity>
            ) {
                setTotal(totalData)
                // Pages of zero or one item are passed on unsorted; the total is recorded before
                // the page reaches the base callback.
                if(data.size>1){
                    data.sortWith(AddSceneSortBy(this))
                }
                super.onSuccess(iHttpBaseTask, totalData, data)
            }
        })
    }
    fun getSelectedList(list: List<SceneEntity>): ArrayList<SceneEntity> {
        val selectedList = ArrayList<SceneEntity>()
        for (item in list) {
            if (item.isSelected) selectedList.add(item)
        }
        return selectedList
    }

    fun getSceneIds(list: ArrayList<SceneEntity>): String {
        val sceneIds = StringBuffer()
        if(list.isNotEmpty()){
            list.forEach {
                // Only the first element gets no leading comma, so ids 7, 8, 9 become "7,8,9"; an
                // empty list appends nothing.
                if(list.indexOf(it) != 0){
                    sceneIds.append(","+it.id)
                }else{
                    sceneIds.append(it.id)
                }
            }
        }
        return sceneIds.toString()
    }

    fun addLinkageAction(sceneId: String){
        TSmartApi.TSmartSceneLinkage()?.addLinkageAction(mFamilyEntity.id,1,null,null,null,null,sceneId,object :
            HttpUICallback<String>(addLinkageActionLiveData){
        })
    }

    fun editLinkageAction(actionId:String,sceneId: String){
        TSmartApi.TSmartSceneLinkage()?.editLinkageAction(mFamilyEntity.id,1,actionId,null,null,sceneId,object :
            HttpUICallback<JsonObject>(editLinkageActionLiveData){

        })
    }
}
