/*
 * Runs the app side of an MQTT session on top of BaseMqtt. A single lazily created instance logs
 * in with a client id and token. It subscribes to and unsubscribes from per-device topics built as
 * productId/deviceUid/suffix, and it sends data points and pass-through bytes through the base
 * class's send helpers. Incoming payloads reach onMqttReceive, which reads the method field and
 * hands the bytes to a handler that parses them again with its own body type. Handlers notify
 * registered callbacks and update device objects found through the cloud device manager, which is
 * set from outside along with the cloud user manager.
 */
package com.velrivik.tsmart;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.velrivik.lib.itv.TBAttribute;
import com.velrivik.lib.mqtt.MqttSendCallback;
import com.velrivik.tsmart.entity.BindDeviceMsg;
import com.velrivik.tsmart.entity.DeviceOnlineStatus;
import com.velrivik.tsmart.entity.FirmwareUpdateResult;
import com.velrivik.tsmart.entity.MqttData;
import com.velrivik.tsmart.entity.MqttDataRec;
import com.velrivik.tsmart.entity.MqttResponse;
import com.velrivik.tsmart.entity.ShareMessage;
import com.velrivik.tsmart.entity.WarningMessage;
import com.velrivik.tsmart.interfaces.DeviceBindCallback;
import com.velrivik.tsmart.interfaces.DeviceOnlineStatusCallback;
import com.velrivik.tsmart.interfaces.FirmwareUpdateResultCallback;
import com.velrivik.tsmart.interfaces.IAppMqtt;
import com.velrivik.tsmart.interfaces.ICloudDeviceManager;
import com.velrivik.tsmart.interfaces.ICloudUserManager;
import com.velrivik.tsmart.interfaces.ITBDevice;
import com.velrivik.tsmart.interfaces.InitOptions;
import com.velrivik.tsmart.interfaces.MapChangeCallback;
import com.velrivik.tsmart.interfaces.ShareDevicePushCallback;
import com.velrivik.tsmart.interfaces.TSmartEnvironment;
import com.velrivik.tsmart.interfaces.WarningPushCallback;
import com.velrivik.tsmart.utils.MyLogger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * mqtt 消息管理
 */

public class AppMqtt extends BaseMqtt implements IAppMqtt {
    /**
     * Set only through setCloudUser and setCloudDeviceManager and may be null. The device manager
     * supplies the device list for common topics and the lookups used when applying pushed data
     * and online flags.
     */
    ICloudUserManager mCloudUser;
    ICloudDeviceManager mCloudDevice;
    /**
     * Kept so the reconnect runnable can log in again without the caller; it serves both as the
     * user name suffix and as the password.
     */
    private String token;
    /**
     * Cleared by release, so the next instance() call builds a fresh object with no callbacks or
     * managers set.
     */
    private static AppMqtt mManager;

    private WarningPushCallback warningPushCallback;
    private DeviceOnlineStatusCallback mOnlineStatusCallback;
    private FirmwareUpdateResultCallback mFirmwareUpdateResultCallback;
    private DeviceBindCallback mDeviceUnbindCallback;
    /**
     * Unlike the other callbacks, map listeners are a list, so several can be registered and the
     * same one can appear twice.
     */
    private List<MapChangeCallback> mapChangeCallback = new ArrayList<>();
    private ShareDevicePushCallback shareDevicePushCallback;

    /**
     * Double-checked creation locks on BaseMqtt.class, so concurrent first callers get the same
     * object.
     */
    public static IAppMqtt instance() {
        if (mManager == null) {
            synchronized (BaseMqtt.class) {
                if (mManager == null) {
                    mManager = new AppMqtt();
                }
            }
        }
        return mManager;
    }

    private AppMqtt() {
    }

    @Override
    public void release() {
        super.release();
        // Dropping the reference after the base release means later instance() calls no longer
        // return the released client.
        mManager = null;
    }

    @Override
    public void init(@NonNull Context context) {
        // Same as the two-argument init with no options.
        initMqttClient(context, null);
    }

    @Override
    public void init(@NonNull Context context, InitOptions options) {
        initMqttClient(context, options);
    }

    @Override
    public void connectCloud(@NonNull String clientId, @NonNull String token) {
        // Both values are stored before logging in so that reconnect attempts reuse them.
        this.clientId = clientId;
        this.token = token;
        cloudLogin();
    }

    private void cloudLogin() {
        // Login needs a client plus a non-empty client id and token; otherwise the connect
        // callback, if any, gets code -1 with a text showing all three values and nothing is sent.
        if (mqttClient == null || TextUtils.isEmpty(clientId) || TextUtils.isEmpty(token)) {
            if (connectCallback != null) {
                connectCallback.onConnectChange(-1, "token:" + token + ";clientId" +
                        ":" + clientId + ";mqttClient:" + mqttClient);
            }
            return;
        }
        mqttClient.setServerHost(TSmartEnvironment.getMqttHostPort());
        mqttClient.setClientId(clientId);
        // For example, token "abc" gives user name "app/abc" and password "abc".
        mqttClient.setUserName("app/" + token);
        mqttClient.setPassword(token);
        mqttClient.connect();
    }

    @Override
    public void subscribeCommonTopic() {
        // The base class subscribes its own topics first; this adds the per-device and per-user
        // business topics.
        super.subscribeCommonTopic();
        if (mqttClient != null) {
            // Maps topic to QoS, all 0 here. Because keys are unique, the user response topic put
            // once per device ends up as a single entry. With no devices, the map is empty and no
            // user topic is added.
            Map<String, Integer> tempList = new HashMap<>(0);
            if (mCloudDevice != null) {
                List<ITBDevice> deviceList = mCloudDevice.getDevices();
                for (ITBDevice itbDevice : deviceList) {
                    // For product "p1" and device "u9" this gives "p1/u9/business/request" and
                    // "p1/u9/business".
                    tempList.put(itbDevice.getProductId() + "/" + itbDevice.getDeviceUid() + "/" +
                            "business/request", 0);
                    tempList.put(itbDevice.getProductId() + "/" + itbDevice.getDeviceUid() + "/" +
                            "business", 0);
                    tempList.put(mCloudUser.loginUser().getUserId() + "/business/response", 0);
                }
            }
            mqttClient.subscribeTopics(tempList);
        }
    }

    @Override
    public void unSubscribeCommonTopic() {
        // Mirrors subscribeCommonTopic topic for topic, but the user response topic is
        // unsubscribed once per device because there is no map to merge duplicates.
        super.unSubscribeCommonTopic();
        if (mqttClient != null) {
            if (mCloudDevice != null) {
                List<ITBDevice> deviceList = mCloudDevice.getDevices();
                for (ITBDevice itbDevice : deviceList) {
                    mqttClient.unsubscribeTopic(itbDevice.getProductId() + "/" + itbDevice.getDeviceUid() + "/" +
                            "business/request");
                    mqttClient.unsubscribeTopic(itbDevice.getProductId() + "/" + itbDevice.getDeviceUid() + "/" +
                            "business");
                    mqttClient.unsubscribeTopic(mCloudUser.loginUser().getUserId() + "/business/response");
                }
            }
        }
    }

    @Override
    public void subscribeDeviceDataTopic(ITBDevice device, int qos) {
        // A null device is ignored; the string overload does the work.
        if (device != null) {
            subscribeDeviceDataTopic(device.getProductId(), device.getDeviceUid(), qos);
        }
    }

    @Override
    public void subscribeDeviceDataTopic(String productId, String deviceUid, int qos) {
        if (mqttClient != null) {
            Map<String, Integer> tempList = new HashMap<>(0);
            // For "p1" and "u9" the topic is "p1/u9/upload/point/data" at the caller's QoS;
            // nothing happens without a client.
            tempList.put(productId + "/" + deviceUid + "/upload/point/data", qos);
            mqttClient.subscribeTopics(tempList);
        }
    }

    @Override
    public void unSubscribeDeviceDataTopic(ITBDevice device) {
        if (device != null) {
            unSubscribeDeviceDataTopic(device.getProductId(), device.getDeviceUid());
        }
    }

    @Override
    public void unSubscribeDeviceDataTopic(String productId, String deviceUid) {
        if (mqttClient != null) {
            // Must build the same string as subscribeDeviceDataTopic for the unsubscribe to match.
            mqttClient.unsubscribeTopic(productId + "/" + deviceUid + "/upload/point/data");
        }
    }

    @Override
    public void sendDataPoint(ITBDevice device, List<TBAttribute> dps, MqttSendCallback sendCallback) {
        // device must not be null; its ext address is sent as the mac.
        sendDataPoint(device.getProductId(), device.getDeviceUid(), device.getExtAddr(), dps,
                sendCallback);
    }

    @Override
    public void sendDataPoint(String productId, String deviceUid, String mac,
                              List<TBAttribute> dps, MqttSendCallback sendCallback) {
        // Passes the download suffix to the BaseMqtt overload that builds and publishes the
        // message.
        sendDataPoint(productId, deviceUid, "/download/point/data", mac, dps, sendCallback);
    }

    @Override
    public void sendDataPoint(String productId, String deviceUid, String mac, int adapter,
                              List<TBAttribute> dps, MqttSendCallback sendCallback) {
        // Same as the mac-only overload but also passes the adapter value to the base sender.
        sendDataPoint(productId, deviceUid, "/download/point/data", mac, adapter, dps, sendCallback);
    }

    @Override
    public void sendSubDataPoint(String productId, String deviceUid,
                                 List<MqttData> data, MqttSendCallback sendCallback) {
        // Sends a prepared MqttData list instead of attributes, on the same download suffix.
        sendSubDataPoint(productId, deviceUid, "/download/point/data", data, sendCallback);
    }

    @Override
    public void subscribeMapPathTopic(String productId, String deviceUid,
                                      MapChangeCallback callback) {
        // The listener is added before subscribing, and mqttClient must already exist here. The
        // "business" topic it subscribes is the same one subscribeCommonTopic adds for known
        // devices.
        mapChangeCallback.add(callback);
        mqttClient.subscribeTopic(productId + "/" + deviceUid + "/" + "business", 0);
    }

    @Override
    public void unsubscribeMapPathTopic(String productId, String deviceUid,
                                        MapChangeCallback callback) {
        // Removes every registered map listener, not just the one passed, including ones added
        // through addMapPathListener.
        mapChangeCallback.clear();
        mqttClient.unsubscribeTopic(productId + "/" + deviceUid + "/" + "business");
    }

    @Override
    public void addMapPathListener(MapChangeCallback callback) {
        // Only registers the listener; no topic is subscribed, so map pushes arrive only on topics
        // subscribed elsewhere.
        mapChangeCallback.add(callback);
    }

    @Override
    public void removeMapPathListener(MapChangeCallback callback) {
        // ArrayList.remove drops only the first equal entry, so a listener added twice stays once.
        mapChangeCallback.remove(callback);
    }

    @Override
    public void sendPassData(ITBDevice device, byte[] passData, MqttSendCallback callback) {
        sendPassData(device.getProductId(), device.getDeviceUid(), passData, callback);
    }

    @Override
    public void sendPassData(String productId, String deviceUid, byte[] passData,
                             MqttSendCallback callback) {
        // The bytes are published unchanged on productId/deviceUid/download/passdata.
        sendMqttData(productId + "/" + deviceUid + "/download/passdata",
                passData, "", 0, callback);
    }

    @Override
    protected void handelMqttDisconnect(int cause) {
        // With a cloud user set, cause 4 is handed to needCheckHttpToken and the base handling is
        // skipped. All other causes, or no cloud user, go to the base class.
        if (4 == cause) {
            //token 过期
            if (mCloudUser != null) {
                mCloudUser.needCheckHttpToken();
            }else{
                super.handelMqttDisconnect(cause);
            }
        } else {
            super.handelMqttDisconnect(cause);
        }

    }

    @Override
    protected Runnable getReConnectRunnable() {
        // The base class schedules whatever this returns, so reconnects run cloudLogin with the
        // stored id and token.
        return mReConnectRunnable;
    }

    private Runnable mReConnectRunnable = new Runnable() {
        @Override
        public void run() {
            // Removes any pending posting of itself before logging in again, so one reconnect does
            // not leave a duplicate queued.
            removeRunnable(getReConnectRunnable());
            cloudLogin();
        }
    };

    @Override
    public void setCloudUser(ICloudUserManager cloudUser) {
        // Each setter below holds one value: a new call replaces the previous one, and null turns
        // that feature off.
        this.mCloudUser = cloudUser;
    }

    @Override
    public void setCloudDeviceManager(ICloudDeviceManager cloudDevice) {
        this.mCloudDevice = cloudDevice;
    }

    @Override
    public void setWarningPushCallback(WarningPushCallback callback) {
        this.warningPushCallback = callback;
    }

    @Override
    public void setShareDevicePushCallback(ShareDevicePushCallback callback) {
        shareDevicePushCallback = callback;
    }

    @Override
    public void setOnlineStatusCallback(DeviceOnlineStatusCallback callback) {
        mOnlineStatusCallback = callback;
    }

    @Override
    public void setFirmwareUpdateResultCallback(FirmwareUpdateResultCallback callback) {
        this.mFirmwareUpdateResultCallback = callback;
    }

    @Override
    public void setDeviceUnbindCallback(DeviceBindCallback callback) {
        this.mDeviceUnbindCallback = callback;
    }

    private void warningMessage(byte[] message) {
        if (warningPushCallback != null) {
            Type type = new TypeToken<MqttResponse<WarningMessage>>() {
            }.getType();
            MqttResponse<WarningMessage> msg = mGson.fromJson(new String(message), type);
            warningPushCallback.onWarningPush(msg);
        }
    }

    private void shareMessage(byte[] message) {
        if (shareDevicePushCallback != null) {
            Type type = new TypeToken<MqttResponse<ShareMessage>>() {
            }.getType();
            MqttResponse<ShareMessage> msg = mGson.fromJson(new String(message), type);
            shareDevicePushCallback.onShareDevicePush(msg);
        }
    }

    private void bindDeviceMsg(byte[] message) {
        Type type = new TypeToken<MqttResponse<BindDeviceMsg>>() {
        }.getType();
        MqttResponse<BindDeviceMsg> msg = mGson.fromJson(new String(message), type);
        for (String uid : msg.data.uids) {
            if (mDeviceUnbindCallback != null) {
                mDeviceUnbindCallback.onDeviceUnbind(uid);
            }
            if (mCloudDevice != null) {
                unSubscribeDeviceDataTopic(mCloudDevice.findDeviceByDeviceUid(uid));
            }
        }
    }

    @Override
    public void onMqttReceive(String topic, byte[] message) {
        // The payload is first parsed with an untyped JSON body only to read method. Each handler
        // below then parses it again with its own body type. A missing method makes the switch
        // throw NullPointerException.
        Type type = new TypeToken<MqttResponse<JsonElement>>() {
        }.getType();
        // new String(byte[]) decodes with the platform default charset, which is UTF-8 on Android.
        MqttResponse<JsonElement> msg = mGson.fromJson(new String(message), type);
        switch (msg.method) {
            case "command":
                // Data point pushes get their list body parsed in updateDataPoint.
                updateDataPoint(message);
                break;
            case "bind":
                // Bind, syncTime, area, appointment and version messages are only logged; no
                // callback fires.
                MyLogger.commLog().i("MqttCommonMethod.BIND");
                break;
            case "syncTime":
                MyLogger.commLog().i("MqttCommonMethod.SYNC_TIME");
                break;
            case "area":
                MyLogger.commLog().i("MqttCommonMethod.AREA");
                break;
            case "upgradeProgress":
                firmwareUpdateResult(message);
                break;
            case "appointment":
                MyLogger.commLog().i("MqttCommonMethod.APPOINTMENT");
                break;
            case "version":
                MyLogger.commLog().i("MqttCommonMethod.VERSION");
                break;
            case "totalMap":
                // Each map listener gets the device uid from the common block together with the
                // map body.
                if (mapChangeCallback != null) {
                    for (MapChangeCallback callback : mapChangeCallback) {
                        // A string body is passed on as its text, any other body as its JSON.
                        callback.onMapChange(msg.common.uid, msg.data.isJsonPrimitive() ? msg.data.getAsString() : msg.data.toString());
                    }
                }
                break;
            case "path":
                if (mapChangeCallback != null) {
                    for (MapChangeCallback callback : mapChangeCallback) {
                        // Same body handling as totalMap, delivered through onPathChange.
                        callback.onPathChange(msg.common.uid, msg.data.isJsonPrimitive() ? msg.data.getAsString() : msg.data.toString());
                    }
                }
                break;
            case "online":
                // Online pushes are parsed as a list of statuses in deviceOnlineStatue.
                deviceOnlineStatue(message);
                break;
            default:
                // Any other method, including ones this class does not know, is passed on to
                // BaseMqtt.
                super.onMqttReceive(topic, message);
                break;
        }
    }

    /**
     * Reparses the payload as a list of MqttDataRec. The whole response goes to the base class's
     * attribute callback, then each record is applied to its matching device.
     */
    private void updateDataPoint(byte[] message) {
        Type type = new TypeToken<MqttResponse<List<MqttDataRec>>>() {
        }.getType();
        MqttResponse<List<MqttDataRec>> msg = mGson.fromJson(new String(message), type);
        // A missing data list skips both the callback and the per-device updates.
        if (msg.data != null) {
            if (mDeviceAttribueUpdateCallback != null){
                mDeviceAttribueUpdateCallback.onDeviceAttributeUpdate(msg);
            }
            for (MqttDataRec mqttDataRec : msg.data) {
                if (mCloudDevice != null) {
                    // Devices are matched on the pair of the message's common uid and the record's
                    // mac; records with no match are skipped silently.
                    ITBDevice itbDevice = mCloudDevice.findDeviceByDeviceMac(msg.common.uid,
                            mqttDataRec.mac);
                    if (itbDevice != null) {
                        itbDevice.notifyDataPointUpdate(mqttDataRec.command);
                        MyLogger.commLog().i(itbDevice.getExtAddr() + ";updateDataPoint:" + mqttDataRec.command);
                    }
                }
            }
        }
    }

    private void firmwareUpdateResult(byte[] message) {
        Type type = new TypeToken<MqttResponse<List<FirmwareUpdateResult>>>() {
        }.getType();
        MqttResponse<List<FirmwareUpdateResult>> msg = mGson.fromJson(new String(message), type);
        // msg.data must be present, since it is logged before the callback check.
        MyLogger.debugLog().d("firmwareUpdateResult:" + msg.data.toString());
        if (mFirmwareUpdateResultCallback != null) {
            // The callback receives the whole result list as parsed, with no per-device lookup.
            mFirmwareUpdateResultCallback.onFirmwareUpdateResult(msg.data);
        }
    }

    private void deviceOnlineStatue(byte[] message) {
        Type type = new TypeToken<MqttResponse<List<DeviceOnlineStatus>>>() {
        }.getType();
        MqttResponse<List<DeviceOnlineStatus>> msg = mGson.fromJson(new String(message), type);
        // The device objects' online flags are updated whether or not an online status callback is
        // registered.
        if (mOnlineStatusCallback != null) {
            mOnlineStatusCallback.onlineStatusChange(msg.data);
        }
        if (mCloudDevice != null) {
            for (DeviceOnlineStatus deviceOnlineStatus : msg.data) {
                // Statuses are matched by device id, not uid or mac; unmatched ids are skipped.
                ITBDevice itbDevice = mCloudDevice.findDeviceByDeviceId(deviceOnlineStatus.getDeviceId());
                if (itbDevice != null) {
                    itbDevice.setOnline(deviceOnlineStatus.isOnline());
                }
            }
        }
    }

}
