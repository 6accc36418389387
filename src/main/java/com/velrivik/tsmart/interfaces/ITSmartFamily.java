/*
 * HTTP API contract for families, their members, rooms, location, weather and counts. Each method
 * returns the request's HttpTask and delivers the parsed data field through an HttpFormatCallback
 * whose type argument sets the result type.
 */
package com.velrivik.tsmart.interfaces;

import com.google.gson.JsonObject;
import com.velrivik.lib.httplib.http.impl.HttpTask;
import com.velrivik.tsmart.cloud.entity.FamilyEntity;
import com.velrivik.tsmart.cloud.entity.FamilyLocation;
import com.velrivik.tsmart.cloud.entity.FamilyMembarEntity;
import com.velrivik.tsmart.cloud.entity.FamilyRoomEntity;
import com.velrivik.tsmart.cloud.entity.WeatherEntity;

import java.util.List;

public interface ITSmartFamily {

    public HttpTask  familySetLocation(String city, String lat, String lon, HttpFormatCallback<JsonObject> callback);

    public HttpTask  familySetLocationId(String locationId, String familyId, HttpFormatCallback<JsonObject> callback);

    /**
     * Gson fills a WeatherEntity result from the data object, and empty data yields an instance
     * with default fields.
     */
    public HttpTask  getFamilyWeather(String familyId , HttpFormatCallback<WeatherEntity> callback);

    /**
     * Counts are parsed as Integer, so data 5 gives 5. An empty or null data field fails to parse
     * and is reported as DATA_FORMAT_EXCEPTION.
     */
    public HttpTask  getFamilyDeviceCount(String familyId, String roomId, HttpFormatCallback<Integer> callback);

    public HttpTask  getFamilySceneCount(String familyId, HttpFormatCallback<Integer> callback);

    public HttpTask  getFamilyLinkageCount(String familyId, int type, HttpFormatCallback<Integer> callback);

    public HttpTask  getFamilyLocation(String familyId, HttpFormatCallback<FamilyLocation> callback);

    public HttpTask  familyInviteAccept(String familyId, int status, HttpFormatCallback<JsonObject> callback);

    /**
     * The String result is the raw data text, or an empty string when data is absent.
     */
    public HttpTask  familyQrCodeGet(String familyId, int type , HttpFormatCallback<String> callback);

    public HttpTask   familyQrCodeAddMember(String token,String familyId, HttpFormatCallback<JsonObject> callback);

    /**
     * List results are empty, not null, when data is empty, null or an empty array.
     */
    public HttpTask   getFamilyList( HttpFormatCallback<List<FamilyEntity>> callback);

    public HttpTask   getFamilyMemberList( String familyId, HttpFormatCallback<List<FamilyMembarEntity>> callback);

    public HttpTask   leaveFamily( String familyId, HttpFormatCallback<JsonObject> callback);

    public HttpTask   removeMember( String userId, String familyId,int type, HttpFormatCallback<JsonObject> callback);

    public HttpTask   recentMember( HttpFormatCallback<List<FamilyMembarEntity>> callback);

    /**
     * JsonObject results receive the data object as a tree, or an empty JsonObject when data is
     * empty or null.
     */
    public HttpTask   setUserType(String userId, String familyId, int userType, int status, HttpFormatCallback<JsonObject> callback);

    public HttpTask   addFamily( String familyName, String[] roomNames, HttpFormatCallback<JsonObject> callback);

    public HttpTask   accountAddMember(String familyId, String account, String nickname, int familyPermission, HttpFormatCallback<JsonObject> callback);

    public HttpTask   editFamilyName(String familyName, String familyId, HttpFormatCallback<JsonObject> callback);

    public HttpTask  editMemberName(String userId, String familyId, String nickname, int familyPermission, HttpFormatCallback<JsonObject> callback);

    public HttpTask   getFamilyRoomList(String familyId, HttpFormatCallback<List<FamilyRoomEntity>> callback);

    public HttpTask   addRoom(String[] roomNames, String familyId, HttpFormatCallback<JsonObject> callback);

    public HttpTask   editRoomName(String roomName, String roomId, HttpFormatCallback<JsonObject> callback);

    public HttpTask   deleteRoom( String roomId, HttpFormatCallback<JsonObject> callback);
}
