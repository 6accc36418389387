/*
 * Shows one family's settings and keeps them current from the server, reporting results through
 * LiveData fields the screen observes. init must run before loadListData, editFamilyName or
 * leaveFamily, because each one reads the lateinit familyEntity. loadListData sends two separate
 * requests: one swaps familyEntity for the server copy with the same id, and the other loads the
 * members and posts the logged-in user's own entry. Renaming and leaving show loading first, then
 * post the new name, the leave result, or a flag that says leaving is not allowed.
 */
package com.velrivik.tsmart.user.vm.family

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject
import com.velrivik.base.BaseApplication
import com.velrivik.base.BaseListViewModel
import com.velrivik.base.HttpUICallback
import com.velrivik.base.utils.SingleToast
import com.velrivik.lib.httplib.http.IHttpBaseTask
import com.velrivik.tsmart.cloud.entity.FamilyEntity
import com.velrivik.tsmart.cloud.entity.FamilyMembarEntity
import com.velrivik.tsmart.interfaces.HttpFormatCallback
import com.velrivik.tsmart.interfaces.TSmartApi

class FamilySettingActivityVM : BaseListViewModel<FamilyMembarEntity>(){

    /**
     * Reading this before init throws UninitializedPropertyAccessException. loadListData replaces
     * it with the fresh server copy, so later leaveFamily calls check the current flag.
     */
    lateinit var familyEntity : FamilyEntity

    var familyLiveData : MutableLiveData<FamilyEntity> = MutableLiveData()

    var selfLiveData : MutableLiveData<FamilyMembarEntity> = MutableLiveData()

    var editFamilyNameLiveData :  MutableLiveData<String> = MutableLiveData()

    var leaveFamilyLiveData : MutableLiveData<JsonObject> = MutableLiveData()

    /**
     * Set to true both for flag 0 and for the server's not-allowed code, and never set to false in
     * this class.
     */
    var unableLeaveFamilyLiveData : MutableLiveData<Boolean> = MutableLiveData()

    fun init(entity: FamilyEntity) {
        familyEntity = entity
    }

    override fun loadListData(pageIndex : Int) {
        super.loadListData(pageIndex)
        // If no family in the returned list has the current id, familyEntity and familyLiveData
        // stay unchanged. For example, with ids [3, 7] and current id 7, the second entry is taken
        // and the loop stops.
        TSmartApi.TSmartFamily()?.getFamilyList(object : HttpUICallback<List<FamilyEntity>>() {
            override fun onSuccess(action: IHttpBaseTask, data: List<FamilyEntity>) {
                for (family in data){
                    if (family.id == familyEntity.id){
                        familyEntity = family
                        familyLiveData.postValue(family)
                        break
                    }
                }
            }
        })
        // This runs without waiting for the family request above, so it uses the id held when the
        // call is made; the two responses can arrive in either order.
        TSmartApi.TSmartFamily()?.getFamilyMemberList(familyEntity.id, object : HttpUICallback<List<FamilyMembarEntity>>(listData) {
            override fun onSuccess(action: IHttpBaseTask, data: List<FamilyMembarEntity>) {
                // Posts the logged-in user's member entry, or null when it isn't in the list
                selfLiveData.postValue(data.firstOrNull { member -> member.userId == TSmartApi.TSmartUser()?.loginUser()?.userId })
                // The list is handed to the base callback that was built with listData. Skipping
                // this call would leave the list rows unfilled.
                super.onSuccess(action, data)
            }
        })
    }

    /**
     * 编辑家庭名称
     * @param familyName 家庭名称
     */
    fun editFamilyName(familyName : String) {
        showLoading(true)
        TSmartApi.TSmartFamily()?.editFamilyName(familyName, familyEntity.id, object : HttpFormatCallback<JsonObject>(){
            override fun onSuccess(action: IHttpBaseTask?, data: JsonObject?) {
                showLoading(false)
                // Posts the name that was sent, not anything from the response. familyEntity keeps
                // the old name until loadListData replaces it.
                editFamilyNameLiveData.postValue(familyName)
            }

            override fun onFailure(action: IHttpBaseTask?, code: Int, error: String?) {
                showLoading(false)
                SingleToast.show(BaseApplication.baseApp, error)
            }
        })
    }

    /**
     * 离开家庭
     */
    fun leaveFamily(){
        // A family with flag 0 can't be left by this user
        if (familyEntity.getFlag() == 0){
            // In this branch no request is sent and no loading is shown.
            unableLeaveFamilyLiveData.postValue(true)
        }else{
            showLoading(true)
            // Success goes to leaveFamilyLiveData through the base callback; the not-allowed code
            // skips the base failure handler, so it hides the loading itself.
            TSmartApi.TSmartFamily()?.leaveFamily(familyEntity.id, object : HttpUICallback<JsonObject>(leaveFamilyLiveData){
                override fun onFailure(action: IHttpBaseTask?, code: Int, error: String) {
                    // Server code for a member that is not allowed to leave
                    if (code == 200144) {
                        showLoading(false)
                        unableLeaveFamilyLiveData.postValue(true)
                    } else {
                        super.onFailure(action, code, error)
                    }
                }
            })
        }
    }

}
