/*
 * Wraps the message-centre API for system, family and device messages. Each kind has list, delete
 * and mark-all-read calls. Each method fills a new HashMap and appends an HttpUrl path to
 * TSmartEnvironment.getDeviceURL(). It then hands the map to BaseApi's doJsonPostWithObject and
 * returns the resulting HttpTask. The class keeps no state, and paged lists report through
 * HttpPageDataCallback instead of HttpFormatCallback.
 */
package com.velrivik.tsmart.cloud;

import com.google.gson.JsonObject;
import com.velrivik.lib.httplib.http.impl.HttpTask;
import com.velrivik.tsmart.cloud.entity.MessageEntity;
import com.velrivik.tsmart.interfaces.HttpFormatCallback;
import com.velrivik.tsmart.interfaces.HttpPageDataCallback;
import com.velrivik.tsmart.interfaces.ITSmartMessage;
import com.velrivik.tsmart.interfaces.TSmartEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息中心模块：每个调用把参数放进一个扁平的 map，以 JSON POST 到设备服务地址 + HttpUrl 路径。
 */
public class TSmartMessage extends BaseApi implements ITSmartMessage {

    /**
     * Paging uses the keys pageNumber and pageSize, and neither value is validated here. System
     * messages carry no family or device id.
     */
    @Override
    public HttpTask systemMessageList(int pageNumber, int pageSize,
                                      HttpPageDataCallback<MessageEntity> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("pageNumber", pageNumber);
        map.put("pageSize", pageSize);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.SYSTEM_MESSAGE_LIST, map, callback);
    }

    /**
     * System deletes take a String array that is sent as one JSON value. The family and device
     * deletes take a single ids string instead.
     */
    @Override
    public HttpTask systemMessageDelete(String[] ids, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("ids", ids);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.SYSTEM_MESSAGE_DELETE, map, callback);
    }

    /**
     * The map is left empty, so the call marks every system message read without naming any ids.
     */
    @Override
    public HttpTask systemMessageAllRead(HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.SYSTEM_MESSAGE_ALL_READ, map, callback);
    }

    /**
     * type is a boxed Integer, so a caller may pass null and the map then holds a null value. The
     * family id is paired with the same paging keys as the system list.
     */
    @Override
    public HttpTask familyMessageList(String familyId, int pageNumber, int pageSize, Integer type,
                                      HttpPageDataCallback<MessageEntity> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("familyId", familyId);
        map.put("pageNumber", pageNumber);
        map.put("pageSize", pageSize);
        map.put("type", type);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.FAMILY_MESSAGE_LIST, map, callback);
    }

    /**
     * ids is one string here, unlike systemMessageDelete. Any splitting of several ids is up to
     * the caller's formatting.
     */
    @Override
    public HttpTask familyMessageDelete(String ids, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("ids", ids);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.FAMILY_MESSAGE_DELETE, map, callback);
    }

    /**
     * The body carries only the family id, so read status changes for that family's messages only.
     */
    @Override
    public HttpTask familyMessageAllReaded(String familyId, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("familyId", familyId);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.FAMILY_MESSAGE_ALL_READED, map, callback);
    }

    /**
     * This mirrors familyMessageList with a deviceId key in place of familyId. type is again a
     * nullable Integer.
     */
    @Override
    public HttpTask deviceMessageList(String deviceId, int pageNumber, int pageSize, Integer type,
                                      HttpPageDataCallback<MessageEntity> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("deviceId", deviceId);
        map.put("pageNumber", pageNumber);
        map.put("pageSize", pageSize);
        map.put("type", type);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.DEVICE_MESSAGE_LIST, map, callback);
    }

    /**
     * This is the same single-string form as familyMessageDelete, sent to the device-message path.
     */
    @Override
    public HttpTask deviceMessageDelete(String ids, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("ids", ids);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.DEVICE_MESSAGE_DELETE, map, callback);
    }

    /**
     * The body carries only the device id, scoping mark-all-read to one device.
     */
    @Override
    public HttpTask deviceMessageAllReaded(String deviceId, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("deviceId", deviceId);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.DEVICE_MESSAGE_ALL_READED, map, callback);
    }
}
