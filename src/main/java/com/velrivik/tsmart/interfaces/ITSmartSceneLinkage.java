/*
 * Declares the cloud requests for scenes and linkages within a family. Both have list, add, edit,
 * delete and detail calls, and both have calls for their actions. Linkages also have calls for
 * conditions. Each call returns an HttpTask and answers through the callback passed in.
 */
package com.velrivik.tsmart.interfaces;

import com.google.gson.JsonObject;
import com.velrivik.lib.httplib.http.impl.HttpTask;
import com.velrivik.tsmart.cloud.entity.LinkageEntity;
import com.velrivik.tsmart.cloud.entity.SceneEntity;

/**
 * 情景与联动模块接口
 */
public interface ITSmartSceneLinkage {

    /**
     * Paged like the other lists: a page number and a page size, with results through
     * HttpPageDataCallback.
     */
    HttpTask sceneList(String familyId, int pageNumber, int pageSize,
                       HttpPageDataCallback<SceneEntity> callback);

    /**
     * actionIds is passed as one string, and isLink is an int flag.
     */
    HttpTask addScene(String familyId, String sceneName, String pic, int isLink, String actionIds,
                      HttpFormatCallback<JsonObject> callback);

    HttpTask editScene(String familyId, String id, String sceneName, String pic, int isLink,
                       String actionIds, HttpFormatCallback<JsonObject> callback);

    HttpTask deleteScene(String familyId, String id, HttpFormatCallback<JsonObject> callback);

    /**
     * Adding an action answers with a String, while edits and deletes answer with a JsonObject.
     */
    HttpTask addSceneAction(String familyId, String uid, String deviceId, String command,
                            Integer delay, HttpFormatCallback<String> callback);

    /**
     * An edit names the action by id and changes only its command and delay.
     */
    HttpTask editSceneAction(String familyId, String id, String command, Integer delay,
                             HttpFormatCallback<JsonObject> callback);

    /**
     * Deletes pass their ids as one string, so several actions can go in one request.
     */
    HttpTask deleteSceneAction(String familyId, String ids, HttpFormatCallback<JsonObject> callback);

    /**
     * Only the scene id is sent, with no familyId.
     */
    HttpTask sceneExecute(String id, HttpFormatCallback<JsonObject> callback);

    /**
     * Answers with one SceneEntity, the same type that sceneList pages hold.
     */
    HttpTask sceneDetail(String familyId, String id, HttpFormatCallback<SceneEntity> callback);

    HttpTask linkageList(String familyId, int pageNumber, int pageSize,
                         HttpPageDataCallback<LinkageEntity> callback);

    /**
     * conditionType is a boxed Integer, so it can be passed as null.
     */
    HttpTask addLinkage(String familyId, String linkageName, String pic, Integer conditionType,
                        String inputIds, String actionIds, HttpFormatCallback<JsonObject> callback);

    HttpTask editLinkage(String familyId, String id, String linkageName, String pic,
                         Integer conditionType, String inputIds, String actionIds,
                         HttpFormatCallback<JsonObject> callback);

    HttpTask deleteLinkage(String familyId, String id, HttpFormatCallback<JsonObject> callback);

    /**
     * Besides the device fields, this takes an actionType and sceneIds, and the result arrives as
     * a String.
     */
    HttpTask addLinkageAction(String familyId, Integer actionType, String uid, String deviceId,
                              String command, Integer delay, String sceneIds,
                              HttpFormatCallback<String> callback);

    /**
     * An edit takes a single sceneId, while adding takes sceneIds.
     */
    HttpTask editLinkageAction(String familyId, Integer actionType, String id, String command,
                               Integer delay, String sceneId, HttpFormatCallback<JsonObject> callback);

    HttpTask deleteLinkageAction(String familyId, String ids, HttpFormatCallback<JsonObject> callback);

    /**
     * A condition names its device by uid and deviceId. inputType, compareType, inputIndex,
     * inputValue and indexInfo describe the check.
     */
    HttpTask addLinkageCondition(String familyId, String uid, String deviceId, Integer inputType,
                                 Integer compareType, Integer inputIndex, String inputValue,
                                 String indexInfo, HttpFormatCallback<String> callback);

    /**
     * An edit names the condition by id and cannot change its uid or deviceId.
     */
    HttpTask editLinkageCondition(String familyId, String id, Integer inputType, Integer compareType,
                                  Integer inputIndex, String inputValue, String indexInfo,
                                  HttpFormatCallback<JsonObject> callback);

    HttpTask deleteLinkageCondition(String familyId, String ids, HttpFormatCallback<JsonObject> callback);

    /**
     * 开启或关闭联动（enable）
     */
    HttpTask linkageExecute(String familyId, String id, Integer enable,
                            HttpFormatCallback<JsonObject> callback);

    /**
     * Answers with one LinkageEntity, the same type that linkageList pages hold.
     */
    HttpTask linkageDetail(String familyId, String id, HttpFormatCallback<LinkageEntity> callback);
}
