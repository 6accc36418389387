/*
 * Wraps the family cloud API for families, rooms, members, invites, location, weather and counts.
 * Each method builds a new HashMap of request fields and appends an HttpUrl path to
 * TSmartEnvironment.getDeviceURL(). It then passes the map and the caller's callback to BaseApi's
 * doJsonPostWithObject and returns the HttpTask that call produces. No state is kept between
 * calls, so the methods can be called in any order. The callback's type parameter sets how the
 * response is decoded: JsonObject for acknowledgements, Integer for counts, and entity types or
 * lists for queries. Map keys are sent exactly as written, so renaming a key changes the request
 * the server receives.
 */
package com.velrivik.tsmart.cloud;

import com.google.gson.JsonObject;
import com.velrivik.lib.httplib.http.impl.HttpTask;
import com.velrivik.tsmart.cloud.entity.FamilyEntity;
import com.velrivik.tsmart.cloud.entity.FamilyLocation;
import com.velrivik.tsmart.cloud.entity.FamilyMembarEntity;
import com.velrivik.tsmart.cloud.entity.FamilyRoomEntity;
import com.velrivik.tsmart.cloud.entity.WeatherEntity;
import com.velrivik.tsmart.interfaces.HttpFormatCallback;
import com.velrivik.tsmart.interfaces.ITSmartFamily;
import com.velrivik.tsmart.interfaces.TSmartEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 家庭模块（家庭、房间、成员、邀请）：参数放进扁平的 map，以 JSON POST 到设备服务地址 + HttpUrl 路径。
 */
public class TSmartFamily extends BaseApi implements ITSmartFamily {

    /**
     * Location is sent as three strings, a city name plus latitude and longitude as text rather
     * than numbers. No parsing or range check happens here, so any string, including an empty one,
     * is passed through unchanged.
     */
    @Override
    public HttpTask familySetLocation(String city, String lat, String lon, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("city", city);
        map.put("lat", lat);
        map.put("lon", lon);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.FAMILY_SET_LOCATION, map, callback);
    }

    /**
     * Links a family to a location by id. It sends an id pair instead of the raw city and
     * coordinates that familySetLocation sends.
     */
    @Override
    public HttpTask familySetLocationId(String locationId, String familyId, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("locationId", locationId);
        map.put("familyId", familyId);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.FAMILY_SET_LOCATIONID, map, callback);
    }

    /**
     * Only the family id goes in the body. The reply is decoded as a WeatherEntity because of the
     * callback's type parameter.
     */
    @Override
    public HttpTask getFamilyWeather(String familyId, HttpFormatCallback<WeatherEntity> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("familyId", familyId);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.FAMILY_WEATHER_GET, map, callback);
    }

    /**
     * Both ids go into the map as given, including null. No filtering or defaulting of roomId
     * happens here. The count arrives as an Integer through the callback.
     */
    @Override
    public HttpTask getFamilyDeviceCount(String familyId, String roomId, HttpFormatCallback<Integer> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("familyId", familyId);
        map.put("roomId", roomId);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.FAMILY_DEVICE_COUNT, map, callback);
    }

    @Override
    public HttpTask getFamilySceneCount(String familyId, HttpFormatCallback<Integer> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("familyId", familyId);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.FAMILY_SCENE_COUNT, map, callback);
    }

    /**
     * The int type is boxed into the map next to the family id, and its range is not checked here.
     * This type is also passed to familyQrCodeGet.
     */
    @Override
    public HttpTask getFamilyLinkageCount(String familyId, int type, HttpFormatCallback<Integer> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("familyId", familyId);
        map.put("type", type);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.FAMILY_LINKAGE_COUNT, map, callback);
    }

    /**
     * Reads the family's location back as a FamilyLocation. The body carries only the family id.
     */
    @Override
    public HttpTask getFamilyLocation(String familyId, HttpFormatCallback<FamilyLocation> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("familyId", familyId);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.FAMILY_LOCATION_GET, map, callback);
    }

    @Override
    public HttpTask familyInviteAccept(String familyId, int status, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        // 所有调用方传入的都是邀请id（FamilyEntity.inviteId），按其含义以 inviteId 发送
        map.put("inviteId", familyId);
        // The status int is sent as is under its own key, beside the invite id set on the line
        // above.
        map.put("status", status);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.FAMILY_INVITE_ACCEPT, map, callback);
    }

    /**
     * The reply is decoded as a String rather than a JsonObject. The type int is sent next to the
     * family id.
     */
    @Override
    public HttpTask familyQrCodeGet(String familyId, int type, HttpFormatCallback<String> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("familyId", familyId);
        map.put("type", type);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.FAMILY_QR_CODE, map, callback);
    }

    @Override
    public HttpTask familyQrCodeAddMember(String token, String familyId, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        // The token goes first and is sent unchanged. The second value's key is explained on the
        // next comment.
        map.put("token", token);
        // 唯一调用方 ScanSuccessViewModel 传 (二维码内容, 当前用户id)，第二个值按含义以 userId 发送
        map.put("userId", familyId);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.FAMILY_QR_CODE_MEMBER_ADD, map, callback);
    }

    /**
     * The map is left empty, so the body carries no fields. The reply is decoded as a List of
     * FamilyEntity.
     */
    @Override
    public HttpTask getFamilyList(HttpFormatCallback<List<FamilyEntity>> callback) {
        Map<String, Object> map = new HashMap<>(0);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.FAMILY_LIST, map, callback);
    }

    /**
     * Returns the member list decoded as FamilyMembarEntity items. The body carries only the
     * family id.
     */
    @Override
    public HttpTask getFamilyMemberList(String familyId, HttpFormatCallback<List<FamilyMembarEntity>> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("familyId", familyId);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.FAMILY_MEMBER_LIST, map, callback);
    }

    /**
     * The body carries only the family id. The reply is a plain JsonObject acknowledgement.
     */
    @Override
    public HttpTask leaveFamily(String familyId, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("familyId", familyId);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.LEAVE_FAMILY, map, callback);
    }

    @Override
    public HttpTask removeMember(String userId, String familyId, int type, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        // 唯一调用方 FamilyMemberActivityVM 传 (familyId, userId, type)，按调用方的顺序对应键
        map.put("userId", familyId);
        map.put("familyId", userId);
        // type is sent unchanged after the two swapped ids.
        map.put("type", type);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.REMOVE_MEMBER, map, callback);
    }

    /**
     * Like getFamilyList, this sends an empty body and decodes the reply as a member list.
     */
    @Override
    public HttpTask recentMember(HttpFormatCallback<List<FamilyMembarEntity>> callback) {
        Map<String, Object> map = new HashMap<>(0);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.RECENT_MEMBER, map, callback);
    }

    /**
     * Unlike removeMember and editMemberName, every key here matches its parameter name. userType
     * and status are sent as boxed ints.
     */
    @Override
    public HttpTask setUserType(String userId, String familyId, int userType, int status, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("userId", userId);
        map.put("familyId", familyId);
        map.put("userType", userType);
        map.put("status", status);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.SET_USER_TYPE, map, callback);
    }

    /**
     * The roomNames array goes into the map as one value, and its JSON form is left to the
     * serializer in BaseApi. A null or empty array is not checked here.
     */
    @Override
    public HttpTask addFamily(String familyName, String[] roomNames, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("familyName", familyName);
        map.put("roomNames", roomNames);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.ADD_FAMILY, map, callback);
    }

    /**
     * The four fields go out under keys that match the parameter names. familyPermission is a
     * boxed int.
     */
    @Override
    public HttpTask accountAddMember(String familyId, String account, String nickname, int familyPermission, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("familyId", familyId);
        map.put("account", account);
        map.put("nickname", nickname);
        map.put("familyPermission", familyPermission);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.ACCOUNT_ADD_MEMBER, map, callback);
    }

    /**
     * The new name comes before the family id in both the parameters and the map.
     */
    @Override
    public HttpTask editFamilyName(String familyName, String familyId, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("familyName", familyName);
        map.put("familyId", familyId);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.EDIT_FAMILY_NAME, map, callback);
    }

    @Override
    public HttpTask editMemberName(String userId, String familyId, String nickname, int familyPermission, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        // 唯一调用方 FamilyMemberActivityVM 传 (昵称, familyId, userId, 权限)，按调用方的顺序对应键
        map.put("userId", nickname);
        map.put("familyId", familyId);
        map.put("nickname", userId);
        // The permission value is sent unchanged; only the two string keys above are crossed.
        map.put("familyPermission", familyPermission);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.EDIT_MEMBER_NAME, map, callback);
    }

    /**
     * Returns the rooms of one family, decoded as FamilyRoomEntity items.
     */
    @Override
    public HttpTask getFamilyRoomList(String familyId, HttpFormatCallback<List<FamilyRoomEntity>> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("familyId", familyId);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.FAMILY_ROOM_LIST, map, callback);
    }

    /**
     * The parameter order is the reverse of addFamily, with names first and the family id second.
     * The array is sent as one value.
     */
    @Override
    public HttpTask addRoom(String[] roomNames, String familyId, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("roomNames", roomNames);
        map.put("familyId", familyId);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.ADD_ROOM, map, callback);
    }

    /**
     * Renames by room id alone, with no family id in the body.
     */
    @Override
    public HttpTask editRoomName(String roomName, String roomId, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("roomName", roomName);
        map.put("roomId", roomId);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.EDIT_ROOM_NAME, map, callback);
    }

    /**
     * The body carries only the room id. The reply is a JsonObject acknowledgement.
     */
    @Override
    public HttpTask deleteRoom(String roomId, HttpFormatCallback<JsonObject> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("roomId", roomId);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.DELETE_ROOM, map, callback);
    }
}
