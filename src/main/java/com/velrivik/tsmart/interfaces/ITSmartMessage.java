/*
 * Declares the message center requests for system, family and device messages. Each call returns
 * an HttpTask and reports its outcome through the callback passed in.
 */
package com.velrivik.tsmart.interfaces;

import com.google.gson.JsonObject;
import com.velrivik.lib.httplib.http.impl.HttpTask;
import com.velrivik.tsmart.cloud.entity.MessageEntity;

/**
 * 消息中心接口：系统消息、家庭消息、设备消息
 */
public interface ITSmartMessage {

    /**
     * Paged lists take a page number and a page size and answer through HttpPageDataCallback.
     */
    HttpTask systemMessageList(int pageNumber, int pageSize, HttpPageDataCallback<MessageEntity> callback);

    /**
     * System deletes take an array of ids, unlike the family and device deletes, which take one
     * comma-separated string.
     */
    HttpTask systemMessageDelete(String[] ids, HttpFormatCallback<JsonObject> callback);

    HttpTask systemMessageAllRead(HttpFormatCallback<JsonObject> callback);

    /**
     * type 为空时不按类型过滤
     */
    HttpTask familyMessageList(String familyId, int pageNumber, int pageSize, Integer type,
                               HttpPageDataCallback<MessageEntity> callback);

    /**
     * ids 为逗号分隔的消息id，如 "a,b"
     */
    HttpTask familyMessageDelete(String ids, HttpFormatCallback<JsonObject> callback);

    /**
     * Marks every message of the given family as read in a single request.
     */
    HttpTask familyMessageAllReaded(String familyId, HttpFormatCallback<JsonObject> callback);

    HttpTask deviceMessageList(String deviceId, int pageNumber, int pageSize, Integer type,
                               HttpPageDataCallback<MessageEntity> callback);

    HttpTask deviceMessageDelete(String ids, HttpFormatCallback<JsonObject> callback);

    /**
     * Marks every message of the given device as read, keyed by device id rather than family id.
     */
    HttpTask deviceMessageAllReaded(String deviceId, HttpFormatCallback<JsonObject> callback);
}
