/*
 * Serves as both the cloud device API and the app's in-memory device registry. Every request
 * builds a new map of named values and POSTs it through doJsonPostWithObject to
 * TSmartEnvironment.getDeviceURL() plus an HttpUrl path, returning the HttpTask. Only the success
 * path of getFamilyDeviceList fills the registry, so lookups return null until a family list has
 * loaded, and release() empties it again. The manager from setCloudMqtt is used only after such a
 * load, to resubscribe when a cloud connection is already up.
 */
package com.velrivik.tsmart.cloud;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.lib.httplib.http.impl.HttpTask;
import com.velrivik.tsmart.cloud.entity.DataPointDetailEntity;
import com.velrivik.tsmart.cloud.entity.DataPointEntity;
import com.velrivik.tsmart.cloud.entity.FirmwareUpdateVersion;
import com.velrivik.tsmart.cloud.entity.MessageInfo;
import com.velrivik.tsmart.cloud.entity.SceneEntityForDeviceList;
import com.velrivik.tsmart.cloud.entity.ShareMessageInfo;
import com.velrivik.tsmart.cloud.entity.ShareUser;
import com.velrivik.tsmart.cloud.entity.TBDevice;
import com.velrivik.tsmart.cloud.entity.TBProductCategory;
import com.velrivik.tsmart.cloud.entity.TaskEntity;
import com.velrivik.tsmart.interfaces.HttpFormatCallback;
import com.velrivik.tsmart.interfaces.HttpPageDataCallback;
import com.velrivik.tsmart.interfaces.ICloudMqttManager;
import com.velrivik.tsmart.interfaces.ITBDevice;
import com.velrivik.tsmart.interfaces.ITSmartDevice;
import com.velrivik.tsmart.interfaces.TSmartEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备模块：参数放进扁平的 map，以 JSON POST 到设备服务地址 + HttpUrl 路径；
 * 同时缓存 getFamilyDeviceList 取到的设备，供 MQTT 层（AppMqtt）和界面按 id/uid/mac 查找，
 * 并让已连接的 MQTT 订阅这些设备的 topic。
 */
public class TSmartDevice extends BaseApi implements ITSmartDevice {

    /**
     * 设备缓存，key 为 deviceId；主线程写入，AppMqtt 在 MQTT 的线程上读
     */
    private final Map<String, TBDevice> mDevices = Collections.synchronizedMap(new LinkedHashMap<String, TBDevice>());
    /**
     * Set by setCloudMqtt and nulled by release. While it is null, a loaded list is still cached
     * but no resubscription happens.
     */
    private ICloudMqttManager mCloudMqtt;

    @Override
    public void setCloudMqtt(ICloudMqttManager mCloudMqtt) {
        this.mCloudMqtt = mCloudMqtt;
    }

    @Override
    public void release() {
        // After release, lookups return null until the next successful getFamilyDeviceList.
        mDevices.clear();
        mCloudMqtt = null;
    }

    @Override
    public List<ITBDevice> getDevices() {
        // Both list getters return a snapshot. Copying a synchronized map's values goes through
        // its toArray, which holds the map's lock, so later puts do not change the returned list.
        // This one types the elements as ITBDevice; getDeviceList keeps them as TBDevice.
        return new ArrayList<ITBDevice>(mDevices.values());
    }

    @Override
    public List<TBDevice> getDeviceList() {
        return new ArrayList<>(mDevices.values());
    }

    @Override
    public ITBDevice findDeviceByDeviceId(String deviceId) {
        // The find methods return the same cached objects as the get lookups, typed as ITBDevice.
        return getDeviceByDeviceId(deviceId);
    }

    @Override
    public ITBDevice findDeviceByDeviceUid(String deviceUid) {
        return getDeviceByDeviceUid(deviceUid);
    }

    @Override
    public ITBDevice findDeviceByDeviceMac(String productId, String deviceMac) {
        return getDeviceByDeviceMac(productId, deviceMac);
    }

    @Override
    public TBDevice getDeviceByDeviceId(String deviceId) {
        // A direct map lookup that returns null for an unknown id or an empty cache.
        return mDevices.get(deviceId);
    }

    @Override
    public TBDevice getDeviceByDeviceUid(String deviceUid) {
        // Scans a snapshot in insertion order and returns the first match. A null deviceUid
        // matches a cached device whose uid is also null, because TextUtils.equals treats two
        // nulls as equal.
        for (TBDevice device : getDeviceList()) {
            if (TextUtils.equals(device.getDeviceUid(), deviceUid)) {
                return device;
            }
        }
        return null;
    }

    /**
     * 唯一调用方 AppMqtt 在第一个参数传的是消息里的设备 uid（网关与子设备共用 uid，以 mac 区分），
     * 所以按 deviceUid + extAddr 匹配。
     */
    @Override
    public TBDevice getDeviceByDeviceMac(String productId, String deviceMac) {
        // Both fields must match. For example, when a gateway and a sub-device share uid U,
        // passing U with the sub-device's mac skips the gateway, because its extAddr differs.
        for (TBDevice device : getDeviceList()) {
            if (TextUtils.equals(device.getDeviceUid(), productId)
                    && TextUtils.equals(device.getExtAddr(), deviceMac)) {
                return device;
            }
        }
        return null;
    }

    @Override
    public HttpTask deviceAll(HttpPageDataCallback<TBDevice> callback) {
        // Sends an empty JSON object. A capacity of 0 in these maps only sizes the empty table,
        // and it grows on the first put.
        Map<String, Object> map = new HashMap<>(0);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.DEVICE_ALL, map, callback);
    }

    @Override
    public HttpTask findMyDevices(String familyId, HttpFormatCallback<List<TBDevice>> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("familyId", familyId);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.FIND_MY_DEVICES, map, callback);
    }

    @Override
    public HttpTask getDeviceInfo(String deviceId, HttpFormatCallback<TBDevice> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("deviceId", deviceId);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.DEVICE_INFO, map, callback);
    }

    /**
     * 成功的结果先放进设备缓存（按 deviceId 覆盖），再交给调用方。
     */
    @Override
    public HttpTask getFamilyDeviceList(String familyId, String roomId, Boolean isOnline,
                                        final HttpPageDataCallback<TBDevice> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("familyId", familyId);
        map.put("roomId", roomId);
        // 所有调用方用这个 Boolean 表示"在/不在该房间内"（null 为整个家庭），按含义以 inRoom 发送
        map.put("inRoom", isOnline);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.FAMILY_DEVICE_LIST, map,
                new HttpPageDataCallback<TBDevice>() {
                    @Override
                    public void onSuccess(IHttpBaseTask httpTask, int total, List<TBDevice> data) {
                        // Each returned device replaces the entry with the same deviceId and keeps
                        // that entry's first insertion position. Devices missing from this reply
                        // stay cached until release.
                        for (TBDevice device : data) {
                            mDevices.put(device.getDeviceId(), device);
                        }
                        // AppMqtt 只在连接成功时按缓存订阅设备 topic，缓存填好后若已连接则再订阅一次
                        if (mCloudMqtt != null && mCloudMqtt.isCloudConnect()) {
                            mCloudMqtt.subscribeCommonTopic();
                        }
                        // The cache and subscription are updated before the caller's callback
                        // runs, so lookups made inside it already see the new devices.
                        callback.onSuccess(httpTask, total, data);
                    }

                    @Override
                    public void onFailure(IHttpBaseTask httpTask, int code, String message) {
                        // Failures leave the cache untouched and pass through unchanged.
                        callback.onFailure(httpTask, code, message);
                    }
                });
    }

    @Override
    public HttpTask deviceUnbind(String productId, String deviceId, String deviceUid, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        // 唯一调用方 MoreViewModel 在 productId 位置传的是家庭id，按含义以 familyId 发送
        map.put("familyId", productId);
        map.put("deviceId", deviceId);
        map.put("deviceUid", deviceUid);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.DEVICE_UNBIND, map, callback);
    }

    @Override
    public HttpTask deviceDataPointDetail(String dataPoint, HttpFormatCallback<DataPointDetailEntity> mHttpFormatCallback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("dataPoint", dataPoint);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.DEVICE_DATA_POINT_DETAIL, map, mHttpFormatCallback);
    }

    @Override
    public HttpTask deviceTaskList(String deviceId, HttpFormatCallback<List<TaskEntity>> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("deviceId", deviceId);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.FAMILY_DEVICE_TASK_LIST, map, callback);
    }

    @Override
    public HttpTask deviceTaskSave(String taskName, String deviceId, String taskData, Integer status, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("taskName", taskName);
        map.put("deviceId", deviceId);
        map.put("taskData", taskData);
        map.put("status", status);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.FAMILY_DEVICE_TASK_SAVE, map, callback);
    }

    @Override
    public HttpTask deviceTaskDelete(String taskId, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("taskId", taskId);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.FAMILY_DEVICE_TASK_DELETE, map, callback);
    }

    @Override
    public HttpTask deviceTaskEdit(String taskName, String deviceId, String taskData, Integer status, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("taskName", taskName);
        map.put("deviceId", deviceId);
        map.put("taskData", taskData);
        map.put("status", status);
        // Sends the same four fields as deviceTaskSave; only the endpoint differs.
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.FAMILY_DEVICE_TASK_EDIT, map, callback);
    }

    @Override
    public HttpTask setStatus(int status, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("status", status);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.SET_STATUS, map, callback);
    }

    @Override
    public HttpTask msgStatus(int type, int size, int state, HttpPageDataCallback<MessageInfo> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("type", type);
        map.put("size", size);
        map.put("state", state);
        // Unlike the msgStatus overload that takes a message id, this one is paged by type, size
        // and state and posts to the GET_MSG path.
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.GET_MSG, map, callback);
    }

    @Override
    public HttpTask getProductList(HttpFormatCallback<List<TBProductCategory>> callback) {
        Map<String, Object> map = new HashMap<>(0);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.PRODUCT_LIST, map, callback);
    }

    @Override
    public HttpTask getOnlyProductList(HttpFormatCallback<List<TBProductCategory>> callback) {
        Map<String, Object> map = new HashMap<>(0);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.COMPANY_PRODUCT_LIST, map, callback);
    }

    @Override
    public HttpTask gatewayTypeDevicesList(HttpFormatCallback<TBDevice> callback) {
        Map<String, Object> map = new HashMap<>(0);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.DEVICE_GATEWAYTYPEDEVICES_LIST, map, callback);
    }

    @Override
    public HttpTask subDeviceList(String deviceId, HttpFormatCallback<TBDevice> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("deviceId", deviceId);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.DEVICE_SUBDEVICE_LIST, map, callback);
    }

    @Override
    public HttpTask familyRoomDeviceAdd(String id, String roomId, String familyDeviceIds, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("id", id);
        map.put("roomId", roomId);
        map.put("familyDeviceIds", familyDeviceIds);
        // NetConnectingVM passes its familyId as id and the single deviceId from the bind reply as
        // familyDeviceIds.
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.FAMILY_ROOM_DEVICE_ADD, map, callback);
    }

    @Override
    public HttpTask familyRoomDeviceRemove(String id, String roomId, String familyDeviceIds, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("id", id);
        map.put("roomId", roomId);
        map.put("familyDeviceIds", familyDeviceIds);
        // Sends the same body as familyRoomDeviceAdd to the remove path.
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.FAMILY_ROOM_DEVICE_REMOVE, map, callback);
    }

    @Override
    public HttpTask familyDeviceBind(String familyDeviceIds, String productId, String deviceId, String roomId, Double latitude, Double longitude, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        // 调用方（setupnet MainActivity、NetConnectingVM）在 roomId 位置传设备 uid，按含义以 familyId、uid 发送
        map.put("familyId", familyDeviceIds);
        map.put("productId", productId);
        map.put("deviceId", deviceId);
        map.put("uid", roomId);
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        // For NetConnectingVM.bindDevice, the call familyDeviceBind(familyId, productId, null,
        // uid, 0.0, 0.0, cb) sends familyId, productId, deviceId null, uid, latitude 0.0 and
        // longitude 0.0.
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.FAMILY_DEVICE_BIND, map, callback);
    }

    @Override
    public HttpTask getSceneListForDeviceList(String familyId, int page, int size, HttpPageDataCallback<SceneEntityForDeviceList> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("familyId", familyId);
        map.put("page", page);
        map.put("size", size);
        // page and size are sent as given, with no range check here.
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.SCENE_FOR_HOME_LIST, map, callback);
    }

    @Override
    public HttpTask modifyDeviceName(String productId, String deviceId, String deviceName, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        // 唯一调用方 MoreViewModel 在 productId 位置传的是家庭id，按含义以 familyId 发送
        map.put("familyId", productId);
        map.put("deviceId", deviceId);
        map.put("deviceName", deviceName);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.MODIFY_DEVICE_NAME, map, callback);
    }

    @Override
    public HttpTask getShareMsg(int type, int page, int size, HttpPageDataCallback<ShareMessageInfo> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("type", type);
        map.put("page", page);
        map.put("size", size);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.GET_SHARE_MSG, map, callback);
    }

    @Override
    public HttpTask getShareUsers(String familyDeviceId, HttpFormatCallback<List<ShareUser>> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("familyDeviceId", familyDeviceId);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.SHARE_USERS, map, callback);
    }

    @Override
    public HttpTask delShareMsg(String ids, HttpPageDataCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("ids", ids);
        // ids is one String; its list format is left to the caller.
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.DEL_SHARE_MSG, map, callback);
    }

    @Override
    public HttpTask msgStatus(long id, int status, HttpFormatCallback<Integer> mHttpFormatCallback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("id", id);
        map.put("status", status);
        // Taking a long id and an int status, this overload marks one message and posts to
        // MSG_STATUS rather than GET_MSG.
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.MSG_STATUS, map, mHttpFormatCallback);
    }

    @Override
    public HttpTask checkFirmwareVersion(String pkg, HttpFormatCallback<List<FirmwareUpdateVersion>> callback) {
        Map<String, Object> map = new HashMap<>(0);
        // 两个调用方（MoreViewModel、FirmwareUpdateVM）传的都是设备id，按含义以 deviceId 发送
        map.put("deviceId", pkg);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.CHECK_FIRMWARE_VERSION, map, callback);
    }

    @Override
    public HttpTask firmwareUpdate(String deviceId, String version, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("deviceId", deviceId);
        // 唯一调用方 FirmwareUpdateVM 在 version 位置传的是升级任务id，按含义以 taskId 发送
        map.put("taskId", version);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.FIRMWARE_UPDATE, map, callback);
    }

    @Override
    public HttpTask inviteByCode2(String code, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("code", code);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.INVITE_BY_CODE2, map, callback);
    }

    @Override
    public HttpTask shareInvitionByAccount(String ids, String account, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("ids", ids);
        map.put("account", account);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.SHARE_INVITION_BY_ACCOUNT, map, callback);
    }

    @Override
    public HttpTask addInvition(String familyDeviceId, HttpFormatCallback<String> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("familyDeviceId", familyDeviceId);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.ADD_INVITION, map, callback);
    }

    @Override
    public HttpTask shareDeviceInfo(String sid, HttpFormatCallback<List<String>> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("sid", sid);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.SHARE_DEVICE_INFO, map, callback);
    }

    @Override
    public HttpTask removeSharedUser(String sid, String userId, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("sid", sid);
        map.put("userId", userId);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.REMOVE_SHARED_USER, map, callback);
    }

    @Override
    public HttpTask appAllPointList(String deviceId, HttpPageDataCallback<DataPointEntity> callback) {
        Map<String, Object> map = new HashMap<>(0);
        // 唯一调用方 DynamicDeviceActivityVM 传的是产品id，按含义以 productId 发送
        map.put("productId", deviceId);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.PRODUCT_APP_ALL_POINT_LIST, map, callback);
    }
}
