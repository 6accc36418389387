/*
 * HTTP API contract for devices, built on ICloudDeviceManager. Each call starts a request, returns
 * its HttpTask and reports through a callback whose type argument fixes how data is parsed.
 * HttpFormatCallback<T> parses data as T, HttpPageDataCallback<T> expects {total, rows} and yields
 * a List<T>, and String results receive the raw data text. The local getters return the concrete
 * TBDevice type rather than ITBDevice.
 */
package com.velrivik.tsmart.interfaces;

import com.google.gson.JsonObject;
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

import java.util.List;

public interface ITSmartDevice extends ICloudDeviceManager {

    public List<TBDevice> getDeviceList();

    public TBDevice getDeviceByDeviceId(String deviceId);

    public TBDevice getDeviceByDeviceUid(String deviceUid);

    public TBDevice getDeviceByDeviceMac(String productId, String deviceMac);

    /**
     * Paged callbacks expect data to be {total, rows} and take the row type X, not List<X>:
     * the reflective row-type lookup needs a Class type argument.
     */
    public HttpTask deviceAll(HttpPageDataCallback<TBDevice> callback);

    /**
     * data must be a JSON array. An empty or null data field yields an empty list, not null.
     */
    public HttpTask findMyDevices(String familyId, HttpFormatCallback<List<TBDevice>> callback);

    /**
     * An empty or null data field is read from an empty object, which gives a TBDevice with
     * default fields rather than null.
     */
    public HttpTask getDeviceInfo(String deviceId, HttpFormatCallback<TBDevice> callback);

    public HttpTask getFamilyDeviceList(String familyId, String roomId, Boolean isOnline, HttpPageDataCallback<TBDevice> callback);

    /**
     * A JsonObject result receives the data object as a tree, and empty data gives an empty
     * JsonObject.
     */
    public HttpTask deviceUnbind(String productId, String deviceId, String deviceUid, HttpFormatCallback<JsonObject> callback);

    public HttpTask deviceDataPointDetail(String dataPoint, HttpFormatCallback<DataPointDetailEntity> mHttpFormatCallback);


    public HttpTask deviceTaskList(String deviceId, HttpFormatCallback<List<TaskEntity>> callback);

    public HttpTask deviceTaskSave(String taskName, String deviceId, String taskData, Integer status, HttpFormatCallback<JsonObject> callback);

    public HttpTask deviceTaskDelete(String taskId, HttpFormatCallback<JsonObject> callback);

    public HttpTask deviceTaskEdit(String taskName, String deviceId, String taskData, Integer status, HttpFormatCallback<JsonObject> callback);

    public HttpTask setStatus(int status, HttpFormatCallback<JsonObject> callback);

    public HttpTask msgStatus(int type, int size, int state, HttpPageDataCallback<MessageInfo> callback);

    public HttpTask getProductList(HttpFormatCallback<List<TBProductCategory>> callback);

    public HttpTask getOnlyProductList(HttpFormatCallback<List<TBProductCategory>> callback);

    /**
     * The callback is typed as a single TBDevice, so data must be one JSON object for the parse to
     * succeed.
     */
    public HttpTask gatewayTypeDevicesList( HttpFormatCallback<TBDevice> callback);

    public HttpTask subDeviceList(String deviceId, HttpFormatCallback<TBDevice> callback);

    public HttpTask familyRoomDeviceAdd(String id, String roomId, String familyDeviceIds, HttpFormatCallback<JsonObject> callback);

    public HttpTask familyRoomDeviceRemove(String id, String roomId, String familyDeviceIds, HttpFormatCallback<JsonObject> callback);

    public HttpTask  familyDeviceBind(String familyDeviceIds, String productId, String deviceId, String roomId, Double latitude, Double longitude, HttpFormatCallback<JsonObject> callback);

    public HttpTask getSceneListForDeviceList(String familyId, int page, int size, HttpPageDataCallback<SceneEntityForDeviceList> callback);

    public HttpTask modifyDeviceName(String productId, String deviceId, String deviceName, HttpFormatCallback<JsonObject> callback);

    public HttpTask getShareMsg(int type, int page, int size, HttpPageDataCallback<ShareMessageInfo> callback);

    public HttpTask getShareUsers(String familyDeviceId , HttpFormatCallback<List<ShareUser>> callback);

    /**
     * With a paged callback, status 0 with empty or null data reports total 0 and an empty list.
     */
    public HttpTask delShareMsg(String ids, HttpPageDataCallback<JsonObject> callback);

    /**
     * For an Integer result, data such as 3 gives 3. An empty or null data field makes Gson read
     * an empty object as a number, which fails and is reported as DATA_FORMAT_EXCEPTION.
     */
    public HttpTask msgStatus(long id, int status, HttpFormatCallback<Integer> mHttpFormatCallback) ;

    public HttpTask checkFirmwareVersion(String pkg, HttpFormatCallback<List<FirmwareUpdateVersion>> callback);

    public HttpTask firmwareUpdate(String deviceId, String version, HttpFormatCallback<JsonObject> callback);




    public HttpTask inviteByCode2(String code , HttpFormatCallback<JsonObject> callback);

    public HttpTask shareInvitionByAccount(String ids, String account, HttpFormatCallback<JsonObject> callback);

    /**
     * A String result bypasses Gson: the text of the data field is passed as is, or an empty
     * string when data is absent.
     */
    public HttpTask addInvition(String familyDeviceId, HttpFormatCallback<String> callback);

    /**
     * Gson converts each element of the data array to a String.
     */
    public HttpTask shareDeviceInfo(String sid, HttpFormatCallback<List<String>> callback);

    public HttpTask removeSharedUser(String sid, String userId, HttpFormatCallback<JsonObject> callback);

    public HttpTask appAllPointList(String deviceId, HttpPageDataCallback<DataPointEntity> callback);

    void release();
}
