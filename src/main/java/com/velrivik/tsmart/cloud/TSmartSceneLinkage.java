/*
 * Builds the scene and linkage requests for the cloud API. Each public method copies its arguments
 * into a new map under fixed key names, appends one path constant to
 * TSmartEnvironment.getDeviceURL(), and passes the URL, the map and the caller's callback to the
 * inherited doJsonPostWithObject, returning the HttpTask it gives back. No state is kept between
 * calls; the only shared inputs are the path constants and the device URL, which is read again on
 * every call. The callbacks differ only in type parameter: page callbacks for the two list calls,
 * entity callbacks for the two detail calls, String for adding actions and conditions, and
 * JsonObject for all others.
 */
package com.velrivik.tsmart.cloud;

import com.google.gson.JsonObject;
import com.velrivik.lib.httplib.http.impl.HttpTask;
import com.velrivik.tsmart.cloud.entity.LinkageEntity;
import com.velrivik.tsmart.cloud.entity.SceneEntity;
import com.velrivik.tsmart.interfaces.HttpFormatCallback;
import com.velrivik.tsmart.interfaces.HttpPageDataCallback;
import com.velrivik.tsmart.interfaces.ITSmartSceneLinkage;
import com.velrivik.tsmart.interfaces.TSmartEnvironment;

import java.util.HashMap;
import java.util.Map;

public class TSmartSceneLinkage extends BaseApi implements ITSmartSceneLinkage {

    // Paths are appended to the device URL at request time, since the environment can change.
    private static final String SCENE_LIST = "/scene_linkage/scene/list";
    private static final String SCENE_ADD = "/scene_linkage/scene/add";
    private static final String SCENE_EDIT = "/scene_linkage/scene/edit";
    private static final String SCENE_DELETE = "/scene_linkage/scene/delete";

    private static final String SCENE_ADD_ACTION = "/scene_linkage/scene/action/add";
    private static final String SCENE_EDIT_ACTION = "/scene_linkage/scene/action/edit";
    private static final String SCENE_DELETE_ACTION = "/scene_linkage/scene/action/delete";
    private static final String SCENE_EXECUTE = "/scene_linkage/scene/execute";
    private static final String SCENE_DETAIL = "/scene_linkage/scene/detail";

    /**
     * The linkage paths follow the scene set and add condition paths. Linkages have an on-off path
     * where scenes have an execute path. Each constant below is used by exactly one method.
     */
    private static final String LINKAGE_LIST = "/scene_linkage/linkage/list";
    private static final String LINKAGE_ADD = "/scene_linkage/linkage/add";
    private static final String LINKAGE_EDIT = "/scene_linkage/linkage/edit";
    private static final String LINKAGE_DELETE = "/scene_linkage/linkage/delete";

    private static final String LINKAGE_ADD_ACTION = "/scene_linkage/linkage/action/add";
    private static final String LINKAGE_EDIT_ACTION = "/scene_linkage/linkage/action/edit";
    private static final String LINKAGE_DELETE_ACTION = "/scene_linkage/linkage/action/delete";

    private static final String LINKAGE_ADD_CONDITION = "/scene_linkage/linkage/condition/add";
    private static final String LINKAGE_EDIT_CONDITION = "/scene_linkage/linkage/condition/edit";
    private static final String LINKAGE_DELETE_CONDITION = "/scene_linkage/linkage/condition/delete";

    /**
     * The constant is named for execute, but the path ends in on-off. Its only user,
     * linkageExecute, sends an enable value with it.
     */
    private static final String POST_LINKAGE_EXECUTE = "/scene_linkage/linkage/on-off";
    private static final String LINKAGE_DETAIL = "/scene_linkage/linkage/detail";

    /**
     * Asks for one page of a family's scenes. pageNumber and pageSize go into the body as given,
     * with no range check, so zero or negative values reach the request unchanged.
     */
    @Override
    public HttpTask sceneList(String familyId, int pageNumber, int pageSize,
                              HttpPageDataCallback<SceneEntity> callback) {
        // The starting capacity of 0 is only an initial size, and the map grows on the first put.
        // HashMap accepts null values, so a null argument is stored under its key rather than left
        // out; the same holds in every method below.
        Map<String, Object> map = new HashMap<>(0);
        map.put("familyId", familyId);
        map.put("pageNumber", pageNumber);
        map.put("pageSize", pageSize);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + SCENE_LIST, map, callback);
    }

    /**
     * Creates a scene, so no id is sent. editScene posts the same five fields plus id to the edit
     * path. isLink is an int and actionIds is a single String, both forwarded untouched.
     */
    @Override
    public HttpTask addScene(String familyId, String sceneName, String pic,
                             int isLink, String actionIds,
                             HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("familyId", familyId);
        map.put("sceneName", sceneName);
        map.put("pic", pic);
        map.put("isLink", isLink);
        map.put("actionIds", actionIds);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + SCENE_ADD, map, callback);
    }

    /**
     * The body is addScene's body plus the scene id, which picks the record. Every field is always
     * sent, whether or not the caller changed it.
     */
    @Override
    public HttpTask editScene(String familyId, String id, String sceneName,
                              String pic, int isLink, String actionIds,
                              HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("familyId", familyId);
        map.put("id", id);
        map.put("sceneName", sceneName);
        map.put("pic", pic);
        map.put("isLink", isLink);
        map.put("actionIds", actionIds);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + SCENE_EDIT, map, callback);
    }

    /**
     * Identifies the scene by family and scene id. The reply is delivered to a JsonObject
     * callback.
     */
    @Override
    public HttpTask deleteScene(String familyId, String id, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("familyId", familyId);
        map.put("id", id);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + SCENE_DELETE, map, callback);
    }

    /**
     * Adds an action to a scene. This callback is typed to String, unlike the JsonObject callbacks
     * used for editing and deleting scene actions. Because delay is an Integer, a null delay is
     * put into the map as null.
     */
    @Override
    public HttpTask addSceneAction(String familyId, String uid,
                                   String deviceId, String command,
                                   Integer delay, HttpFormatCallback<String> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("familyId", familyId);
        map.put("uid", uid);
        map.put("deviceId", deviceId);
        map.put("command", command);
        map.put("delay", delay);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + SCENE_ADD_ACTION, map, callback);
    }

    /**
     * Edits an action by its own id. The uid and deviceId sent by addSceneAction are not part of
     * this body; only command and delay go with the id.
     */
    @Override
    public HttpTask editSceneAction(String familyId, String id,
                                    String command, Integer delay,
                                    HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("familyId", familyId);
        map.put("id", id);
        map.put("command", command);
        map.put("delay", delay);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + SCENE_EDIT_ACTION, map, callback);
    }

    /**
     * Takes ids as one String under the key "ids", where deleteScene takes a single id. The string
     * is forwarded without being split or checked.
     */
    @Override
    public HttpTask deleteSceneAction(String familyId, String ids
            , HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("familyId", familyId);
        map.put("ids", ids);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + SCENE_DELETE_ACTION, map, callback);
    }

    /**
     * This is the only request in this class that sends no familyId. The body holds the scene id
     * alone.
     */
    @Override
    public HttpTask sceneExecute(String id, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("id", id);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + SCENE_EXECUTE, map, callback);
    }

    /**
     * The same familyId and id body as deleteScene, but sent to the detail path. The callback is
     * typed to SceneEntity instead of JsonObject.
     */
    @Override
    public HttpTask sceneDetail(String familyId, String id, HttpFormatCallback<SceneEntity> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("familyId", familyId);
        map.put("id", id);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + SCENE_DETAIL, map, callback);
    }

    /**
     * Has the same shape as sceneList: familyId plus the unchecked page numbers. It is posted to
     * the linkage list path, with a page callback of LinkageEntity.
     */
    @Override
    public HttpTask linkageList(String familyId, int pageNumber, int pageSize,
                                HttpPageDataCallback<LinkageEntity> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("familyId", familyId);
        map.put("pageNumber", pageNumber);
        map.put("pageSize", pageSize);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + LINKAGE_LIST, map, callback);
    }

    /**
     * Creates a linkage from a name, a pic, a conditionType and two id strings: inputIds for
     * conditions and actionIds for actions. conditionType is an Integer, so null is allowed and
     * stored as null.
     */
    @Override
    public HttpTask addLinkage(String familyId, String linkageName,
                               String pic, Integer conditionType,
                               String inputIds, String actionIds,
                               HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("familyId", familyId);
        map.put("linkageName", linkageName);
        map.put("pic", pic);
        map.put("conditionType", conditionType);
        map.put("inputIds", inputIds);
        map.put("actionIds", actionIds);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + LINKAGE_ADD, map, callback);
    }

    /**
     * The body is addLinkage's body plus the linkage id, which selects the record to edit.
     */
    @Override
    public HttpTask editLinkage(String familyId, String id,
                                String linkageName, String pic,
                                Integer conditionType, String inputIds,
                                String actionIds,
                                HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("familyId", familyId);
        map.put("id", id);
        map.put("linkageName", linkageName);
        map.put("pic", pic);
        map.put("conditionType", conditionType);
        map.put("inputIds", inputIds);
        map.put("actionIds", actionIds);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + LINKAGE_EDIT, map, callback);
    }

    /**
     * The familyId and id body used for deletion. The callback's type is spelled out in full but
     * is the same JsonObject as elsewhere.
     */
    @Override
    public HttpTask deleteLinkage(String familyId, String id, HttpFormatCallback<com.google.gson.JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("familyId", familyId);
        map.put("id", id);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + LINKAGE_DELETE, map, callback);
    }

    /**
     * Adds a linkage action. It carries an actionType and the device fields uid and deviceId, and
     * also sceneIds, a plural key holding one String. Like the other add calls for parts, it uses
     * a String callback.
     */
    @Override
    public HttpTask addLinkageAction(String familyId, Integer actionType,
                                     String uid, String deviceId,
                                     String command, Integer delay,
                                     String sceneIds, HttpFormatCallback<String> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("familyId", familyId);
        map.put("actionType", actionType);
        map.put("uid", uid);
        map.put("deviceId", deviceId);
        map.put("command", command);
        map.put("delay", delay);
        map.put("sceneIds", sceneIds);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + LINKAGE_ADD_ACTION, map, callback);
    }

    /**
     * Edits a linkage action by id. Here the scene key is the singular "sceneId", while
     * addLinkageAction uses "sceneIds". uid and deviceId are not sent.
     */
    @Override
    public HttpTask editLinkageAction(String familyId, Integer actionType,
                                      String id, String command,
                                      Integer delay, String sceneId,
                                      HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("familyId", familyId);
        map.put("actionType", actionType);
        map.put("id", id);
        map.put("command", command);
        map.put("delay", delay);
        map.put("sceneId", sceneId);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + LINKAGE_EDIT_ACTION, map, callback);
    }

    /**
     * Deletes linkage actions named by one ids String. This matches deleteSceneAction's body, sent
     * to the linkage path.
     */
    @Override
    public HttpTask deleteLinkageAction(String familyId, String ids, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("familyId", familyId);
        map.put("ids", ids);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + LINKAGE_DELETE_ACTION, map, callback);
    }

    /**
     * Adds one condition for a device. It has eight body fields: the family, the device pair uid
     * and deviceId, three Integer type and index values (each may be null), and the two strings
     * inputValue and indexInfo. The callback is typed to String.
     */
    @Override
    public HttpTask addLinkageCondition(String familyId, String uid,
                                        String deviceId, Integer inputType,
                                        Integer compareType, Integer inputIndex,
                                        String inputValue, String indexInfo
            , HttpFormatCallback<String> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("familyId", familyId);
        map.put("uid", uid);
        map.put("deviceId", deviceId);
        map.put("inputType", inputType);
        map.put("compareType", compareType);
        map.put("inputIndex", inputIndex);
        map.put("inputValue", inputValue);
        map.put("indexInfo", indexInfo);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + LINKAGE_ADD_CONDITION, map, callback);
    }

    /**
     * Edits a condition by id with the same value fields as addLinkageCondition, minus uid and
     * deviceId.
     */
    @Override
    public HttpTask editLinkageCondition(String familyId, String id,
                                         Integer inputType, Integer compareType,
                                         Integer inputIndex, String inputValue,
                                         String indexInfo,
                                         HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("familyId", familyId);
        map.put("id", id);
        map.put("inputType", inputType);
        map.put("compareType", compareType);
        map.put("inputIndex", inputIndex);
        map.put("inputValue", inputValue);
        map.put("indexInfo", indexInfo);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + LINKAGE_EDIT_CONDITION, map, callback);
    }

    /**
     * Deletes conditions by one ids String, as the other delete calls for parts do.
     */
    @Override
    public HttpTask deleteLinkageCondition(String familyId, String ids,
                                           HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("familyId", familyId);
        map.put("ids", ids);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + LINKAGE_DELETE_CONDITION, map, callback);
    }

    /**
     * Despite its name, this posts to the on-off path and sends an enable value with the linkage
     * id. Whether the linkage is switched on or off is decided by enable, not by the method name.
     */
    @Override
    public HttpTask linkageExecute(String familyId, String id,
                                   Integer enable,
                                   HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("familyId", familyId);
        map.put("id", id);
        map.put("enable", enable);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + POST_LINKAGE_EXECUTE, map, callback);
    }

    /**
     * The family and id body sent to the linkage detail path, with a callback typed to
     * LinkageEntity.
     */
    @Override
    public HttpTask linkageDetail(String familyId, String id,
                                  HttpFormatCallback<LinkageEntity> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("familyId", familyId);
        map.put("id", id);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + LINKAGE_DETAIL, map, callback);
    }
}
