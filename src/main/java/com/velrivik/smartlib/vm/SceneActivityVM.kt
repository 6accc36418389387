/*
 * Loads, creates, edits and deletes one family's scenes and scene actions through TSmartApi's
 * scene linkage service, and holds helpers that compare scene drafts. init must run before any
 * request, because every request reads mFamilyEntity.id. Each request turns on loading and passes
 * an HttpUICallback bound to one LiveData, and that callback publishes the server result to
 * observers.
 */
package com.velrivik.smartlib.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.velrivik.base.BaseViewModel
import com.velrivik.base.HttpUICallback
import com.velrivik.lib.httplib.http.IHttpBaseTask
import com.velrivik.tsmart.cloud.entity.FamilyEntity
import com.velrivik.tsmart.cloud.entity.SceneActionEntity
import com.velrivik.tsmart.cloud.entity.SceneEntity
import com.velrivik.tsmart.interfaces.TSmartApi

class SceneActivityVM : BaseViewModel() {

    /**
     * lateinit, so calling any request before init throws UninitializedPropertyAccessException.
     */
    private lateinit var mFamilyEntity: FamilyEntity

    val sceneDetailLiveData = MutableLiveData<SceneEntity?>()
    val addSceneLiveData = MutableLiveData<JsonObject?>()
    val deleteSceneLiveData = MutableLiveData<JsonObject?>()
    val removeActionLiveData = MutableLiveData<JsonObject?>()
    /**
     * Set to true only when an edit fails with code 200304.
     */
    val deletedLiveData = MutableLiveData<Boolean?>()

    fun init(entity: FamilyEntity) {
        mFamilyEntity = entity
    }

    fun sceneDetail(sceneId: String?) {
        // A null or empty id returns at once, with no loading and no request.
        if (TextUtils.isEmpty(sceneId)) return
        showLoading(true)
        TSmartApi.TSmartSceneLinkage()?.sceneDetail(mFamilyEntity.id, sceneId,
            object : HttpUICallback<SceneEntity>(sceneDetailLiveData) {
                override fun onSuccess(
                    iHttpBaseTask: IHttpBaseTask,
                    t: SceneEntity
                ) {
                    val sceneActions = t.sceneActions
                    // Sorts the actions in place by sort before super.onSuccess publishes the
                    // entity, so observers get the ordered list.
                    if (sceneActions.size > 1) {
                        sceneActions.sortBy { it.sort }
                    }
                    super.onSuccess(iHttpBaseTask, t)
                }
            }
        )
    }

    fun addScene(entity: SceneEntity) {
        showLoading(true)
        // An empty id marks a new scene and calls addScene; any other id calls editScene. Both
        // paths report to addSceneLiveData.
        if (TextUtils.isEmpty(entity.id)) {
            TSmartApi.TSmartSceneLinkage()?.addScene(
                mFamilyEntity.id,
                entity.sceneName,
                entity.pic,
                entity.isLink,
                getSceneActionIds(entity.sceneActions),
                object : HttpUICallback<JsonObject>(addSceneLiveData) {})
        } else {
            TSmartApi.TSmartSceneLinkage()?.editScene(
                mFamilyEntity.id,
                entity.id,
                entity.sceneName,
                entity.pic,
                entity.isLink,
                getSceneActionIds(entity.sceneActions),
                object : HttpUICallback<JsonObject>(addSceneLiveData) {
                    override fun onFailure(
                        iHttpBaseTask: IHttpBaseTask?,
                        errorCode: Int,
                        message: String
                    ) {
                        // The base failure handling runs first, and the deleted flag is posted
                        // after it.
                        super.onFailure(iHttpBaseTask, errorCode, message)
                        // 200304: the scene being edited has been deleted
                        if (errorCode == 200304) deletedLiveData.postValue(true)
                    }
                }
            )
        }
    }

    fun deleteScene(entity: SceneEntity) {
        showLoading(true)
        TSmartApi.TSmartSceneLinkage()?.deleteScene(
            mFamilyEntity.id,
            entity.id,
            object : HttpUICallback<JsonObject>(
                deleteSceneLiveData
            ) {})
    }

    fun removeAction(ids: String) {
        if (TextUtils.isEmpty(ids)) return
        showLoading(true)
        TSmartApi.TSmartSceneLinkage()?.deleteSceneAction(
            mFamilyEntity.id,
            ids,
            object : HttpUICallback<JsonObject>(
                removeActionLiveData
            ) {})
    }

    /**
     * Joins action ids with commas in list order, for example ids 3, 7 and 9 give "3,7,9". An
     * empty list gives "".
     */
    fun getSceneActionIds(list: List<SceneActionEntity>): String {
        val builder = StringBuilder()
        var count = 0
        for (sceneAction in list) {
            if (count > 0) {
                builder.append(",")
            }
            builder.append(sceneAction.id)
            count++
        }
        return builder.toString()
    }

    /**
     * A null src means a new scene. That draft counts as unchanged only when the name is blank,
     * pic parses to 1 or less, isLink is 1 and there are no actions. A non-numeric pic throws
     * NumberFormatException.
     */
    fun isChange(src: SceneEntity?, temp: SceneEntity): Boolean {
        if (src == null) {
            if (TextUtils.isEmpty(temp.sceneName) && Integer.parseInt(temp.pic) <= 1 && temp.isLink == 1 && TextUtils.isEmpty(
                    getSceneActionIds(temp.sceneActions)
                )
            ) return false
        } else {
            if (src.sceneName != temp.sceneName || src.pic != temp.pic || src.isLink != temp.isLink) return true
            // Compares the joined id strings, so the same actions in a new order count as a
            // change.
            return getSceneActionIds(src.sceneActions) != getSceneActionIds(temp.sceneActions)
        }
        return true
    }

    /**
     * Returns false if any action has a negative delay. An empty list returns true.
     */
    fun isOnlyDelay(list: List<SceneActionEntity>): Boolean {
        for (entity in list) {
            if (entity.delay < 0) return false
        }
        return true
    }
}
