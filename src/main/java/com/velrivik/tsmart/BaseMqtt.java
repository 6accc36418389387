/*
 * Wraps one MQTT client for the SDK. initMqttClient builds it once from InitOptions and the shared
 * TSmartEnvironment settings and registers this object for its connect and receive events; release
 * tears it down so init can run again. Connection changes go to the user callback first. Status 0
 * then cancels any pending reconnect and subscribes the common topics, and any other status
 * schedules the subclass's reconnect runnable on a main-looper Handler. Data points are wrapped in
 * an MqttResponse envelope, serialized with a Gson that carries the TBAttribute adapter, and
 * published on a topic built from product and device ids.
 */
package com.velrivik.tsmart;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.velrivik.lib.itv.TBAttribute;
import com.velrivik.lib.mqtt.MqttClientImpl;
import com.velrivik.lib.mqtt.MqttCommand;
import com.velrivik.lib.mqtt.MqttConnectCallback;
import com.velrivik.lib.mqtt.MqttReceiveCallback;
import com.velrivik.lib.mqtt.MqttSendCallback;
import com.velrivik.lib.mqtt.utils.MqttSerialManager;
import com.velrivik.tsmart.entity.MqttCommon;
import com.velrivik.tsmart.entity.MqttData;
import com.velrivik.tsmart.entity.MqttResponse;
import com.velrivik.tsmart.entity.NoticeMessage;
import com.velrivik.tsmart.interfaces.DeviceAttribueUpdateCallback;
import com.velrivik.tsmart.interfaces.ErrorCode;
import com.velrivik.tsmart.interfaces.IBaseMqttLight;
import com.velrivik.tsmart.interfaces.InitOptions;
import com.velrivik.tsmart.interfaces.NoticesPushCallback;
import com.velrivik.tsmart.interfaces.PassDataCallback;
import com.velrivik.tsmart.interfaces.TSmartEnvironment;
import com.velrivik.tsmart.utils.MyLogger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;

public abstract class BaseMqtt implements MqttConnectCallback, MqttReceiveCallback, IBaseMqttLight {
    /**
     * Created on the main looper in initMqttClient and cleared in release; while null,
     * postDelayedRunnable and removeRunnable do nothing, so no reconnect can be scheduled before
     * init or after release.
     */
    private Handler mHandler;
     /**
      * Milliseconds to wait before the reconnect runnable runs after an abnormal disconnect. It is
      * read when the delay is posted, so a change applies from the next disconnect on.
      */
     int autoReconnectDelay = 5 * 1000;
     /**
      * Guards initMqttClient so repeated calls keep the first client; release sets it back to
      * false so a later init builds a fresh one.
      */
     boolean init;
     MqttConnectCallback connectCallback;
     DeviceAttribueUpdateCallback mDeviceAttribueUpdateCallback;
     PassDataCallback passDataCallback;
    private NoticesPushCallback noticesPushCallback;
     Gson mGson;
     /**
      * Null until initMqttClient runs and again after release; the send, subscribe and
      * connect-state paths check it before use.
      */
     MqttClientImpl mqttClient;
     /**
      * Set by subclasses before connecting and returned as-is by getClientId.
      */
     String clientId;

    {
        // One Gson per instance with the TBAttribute adapter factory, so data points serialize as
        // objects with keys i, t, len, v and n and parse back the same way.
        mGson = buildGson();
    }

    /**
     * Must run before connecting or sending, since those paths need the client it builds; later
     * calls are ignored until release.
     */
    void initMqttClient(@NonNull Context context, InitOptions options) {
        if (!init) {
            init = true;
            mHandler = new Handler(Looper.getMainLooper());
            if (options == null) {
                // A null options object falls back to the InitOptions defaults.
                options = new InitOptions();
            }
            int connectTimeout = options.connectTimeout;
            // Timeouts below 10 are raised to 10: 3 becomes 10, while 30 is kept.
            if (connectTimeout < 10) {
                connectTimeout = 10;
            }
            // TLS is used only when requested and TSmartEnvironment yields an SSL context;
            // otherwise a null factory is passed to the builder.
            SSLSocketFactory factory = (options.useTLS && TSmartEnvironment.getSslContext(context) != null) ? TSmartEnvironment.getSslContext(context).getSocketFactory() : null;
            // Must run before the builder reads getMqttHostPort, so the host and port overrides
            // take effect for this client.
            changeHostAndPort(options);
            mqttClient = new MqttClientImpl.Builder()
                    .setConnectionTimeout(connectTimeout)
                    .setCleanSession(options.cleanSession)
                    .setSendDelay(options.sendDelay)
                    .setServerHost(TSmartEnvironment.getMqttHostPort())
                    .setSocketFactory(factory)
                    .setAliveInterval(options.aliveIntervalTimeout)
                    .openLog(TSmartEnvironment.openLog)
                    .build();
            // Registering this object routes connection events to onConnectChange and messages to
            // onMqttReceive, which subclasses extend.
            mqttClient.setConnectCallback(this);
            mqttClient.setReceiveCallback(this);
        }
    }

    private static Gson buildGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapterFactory(GsonTypeAdapter.FACTORY);
        return builder.create();
    }

    @CallSuper
    @Override
    public void release() {
        if (mHandler != null) {
            // Passing null drops every pending runnable and message, including a queued reconnect.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mqttClient != null) {
            // Common topics are unsubscribed while the client still exists; only then is the
            // client released and dropped.
            unSubscribeCommonTopic();
            mqttClient.release();
            mqttClient = null;
        }
        init = false;
    }

    /**
     * Writes the overrides into TSmartEnvironment's static settings, so they persist for later
     * clients too. A port is stored with a leading colon: "8883" becomes ":8883", and ":8883"
     * stays as it is. Empty or null values leave the current settings untouched.
     */
    private void changeHostAndPort(InitOptions options) {
        if (!TextUtils.isEmpty(options.mqttHost)) {
            TSmartEnvironment.setMqttHost(options.mqttHost);
        }
        if (!TextUtils.isEmpty(options.mqttPort)) {
            if (!options.mqttPort.startsWith(":")) {
                TSmartEnvironment.setMqttPort(":" + options.mqttPort);
            } else {
                TSmartEnvironment.setMqttPort(options.mqttPort);
            }
        }
    }


    /**
     * 断开云端事件
     */
    @Override
    public void disConnectCloud() {
        if (mqttClient != null) {
            mqttClient.disconnect();
        }
    }

    @Override
    public boolean isCloudConnect() {
        // False before init and after release, as well as whenever the client reports no
        // connection.
        return null != mqttClient && mqttClient.isConnected();
    }


    @Override
    public void setConnectCallback(MqttConnectCallback callback) {
        this.connectCallback = callback;
    }

    @Override
    public void setDeviceAttributeUpdateCallback(DeviceAttribueUpdateCallback callback) {
        this.mDeviceAttribueUpdateCallback = callback;
    }


    @CallSuper
    @Override
    public void onConnectChange(int connectStatus, String connectStatusMsg) {
        // The user callback hears every status before the reconnect logic runs.
        if (connectCallback != null) {
            connectCallback.onConnectChange(connectStatus, connectStatusMsg);
        }

        // Status 0 is handled as connected: a queued reconnect is cancelled and the common topics
        // are subscribed again, so subscriptions are renewed after each successful connection.
        if (connectStatus == 0) {
            removeRunnable(getReConnectRunnable());
            subscribeCommonTopic();
        } else {
            /**
             * 非正常断开
             */
            handelMqttDisconnect(connectStatus);
        }
    }

    /**
     * Subclasses may override this to change reconnect handling; the default posts the subclass's
     * runnable after autoReconnectDelay on the main-looper handler.
     */
    protected void handelMqttDisconnect(int connectStatus) {
        postDelayedRunnable(getReConnectRunnable(), autoReconnectDelay);
    }

    /**
     * 设置mqtt自动重连的延迟时间 5*1000 ms
     *
     * @param delay 单位 ms
     */
    @Override
    public void setAutoReconnectDelay(int delay) {
        // Not validated; a delay of 0 or less lets the handler run the reconnect as soon as
        // possible.
        autoReconnectDelay = delay;
    }


    @Override
    public String getClientId() {
        return clientId;
    }


    /**
     * Empty hook; subclasses add their own subscriptions here, and it runs on each status-0
     * connect.
     */
    @Override
    public void subscribeCommonTopic() {

    }


    @Override
    public void unSubscribeCommonTopic() {

    }


    @Override
    public boolean unSubscribeCustomTopic(@NonNull String topic) {
        // True means the request was handed to the client, not that the broker confirmed it; false
        // means there is no client.
        if (mqttClient != null) {
            mqttClient.unsubscribeTopic(topic);
            return true;
        }
        return false;
    }

    @Override
    public void subscribeCustomTopic(@NonNull String customTopic, int qos) {
        if (mqttClient != null) {
            mqttClient.subscribeTopic(customTopic, qos).getResponse();
        }
    }

    /**
     * 数据透传通道，回调数据为byte[]
     *
     * @param passDataCallback
     */
    @Override
    public void setPassDataCallback(PassDataCallback passDataCallback) {
        this.passDataCallback = passDataCallback;
    }


    @Override
    public void setNoticesPushCallback(NoticesPushCallback callback) {
        this.noticesPushCallback = callback;
    }


    /**
     * 通用数据发送接口
     * 如果要发送非common topic数据 调用次方法，请确保topic和payload的正确性
     */
    void sendMqttData(String targetTopic, byte[] payload, String sendInfo, int qos, MqttSendCallback sendCallback) {
        // ack is off and the serial is the caller's sendInfo, which sendDataPoint fills with the
        // envelope serial, so the command carries the same serial as the message body.
        MqttCommand command = new MqttCommand();
        command.setAck(false);
        command.setTopic(targetTopic);//设置topic
        command.setQos(qos);
        command.setSerial(sendInfo);
        command.setPayload(payload);
        command.setCallback(sendCallback);
        // With no client, the callback, if any, is told right away with result 2.
        if (mqttClient == null) {
            command.setResult(2);
            if (sendCallback != null) {
                sendCallback.onSendComplete(command);
            }
        } else {
            mqttClient.publish(command);
        }
    }


    /**
     * 通过父设备发送子设备的数据点
     *
     * @param productId     父设备pid
     * @param targetDevId   父设备devId
     * @param reportTopic
     * @param data          子设备数据点
     * @param messageSender 回调
     */
    void sendSubDataPoint(String productId, String targetDevId, String reportTopic, List<MqttData> data, MqttSendCallback messageSender) {
        // Forwards the prepared list unchanged; the parent device's ids decide the topic.
        sendDataPoint(productId,
                targetDevId,
                reportTopic,
                data,
                messageSender);
    }

    /**
     * Wraps one attribute list in a single MqttData with cmd fixed at 99 and the given mac.
     */
    void sendDataPoint(String productId, String targetDevId, String reportTopic, String mac, List<TBAttribute> data, MqttSendCallback messageSender) {
        List<MqttData> mqttDataList = new ArrayList<>();
        MqttData mqttData = new MqttData();
        mqttData.mac = mac;
        mqttData.cmd = 99;
        mqttData.command = data;
        mqttDataList.add(mqttData);
        sendDataPoint(productId,
                targetDevId,
                reportTopic,
                mqttDataList,
                messageSender);
    }

    /**
     * Same as the overload above, but cmd comes from the caller.
     */
    void sendDataPoint(String productId, String targetDevId, String reportTopic, String mac, int cmd, List<TBAttribute> data, MqttSendCallback messageSender) {
        List<MqttData> mqttDataList = new ArrayList<MqttData>();
        MqttData mqttData = new MqttData();
        mqttData.mac = mac;
        mqttData.cmd = cmd;
        mqttData.command = data;
        mqttDataList.add(mqttData);
        sendDataPoint(productId,
                targetDevId,
                reportTopic,
                mqttDataList,
                messageSender);
    }


    /**
     * 数据点发送通用接口
     *
     * @param productId     父设备 产品id
     * @param targetDevId   父设备 DevId
     * @param reportTopic   发布的topic后缀
     * @param messageSender 回调
     */
    private void sendDataPoint(String productId, String targetDevId, String reportTopic, List<MqttData> data, MqttSendCallback messageSender) {
        // Empty ids or a null or empty list end here: the callback gets a new command with result
        // ErrorCode.ARGUMENT_EMPTY, and nothing is published.
        if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(targetDevId) || data == null || data.isEmpty()) {
            MqttCommand command = new MqttCommand();
            command.setResult(ErrorCode.ARGUMENT_EMPTY);
            if (messageSender != null) {
                messageSender.onSendComplete(command);
            }
            return;
        }
        MqttResponse<List<MqttData>> response = new MqttResponse<>();
        MyLogger.commLog().i("sendDataPoint:" + data);
        MqttCommon commons = new MqttCommon();
        response.method = "command";
        commons.timestamp = System.currentTimeMillis();
        // Each call draws a serial from the shared MqttSerialManager; it goes into the envelope
        // and, through sendMqttData, into the command.
        commons.serial = MqttSerialManager.getInstance().getSerial();
        commons.productId = productId;
        commons.uid = targetDevId;
        response.common = commons;
        response.data = data;
        // reportTopic is appended as given, so it must supply its own separator: product "p1",
        // device "d9" and "/report" give "p1/d9/report".
        String targetTopic = commons.productId + "/" + commons.uid + reportTopic;
        // Serialized with mGson, so TBAttribute entries in data go through GsonTypeAdapter;
        // getBytes uses the platform default charset.
        byte[] message = mGson.toJson(response).getBytes();
        // Data points are always published at QoS 0.
        sendMqttData(targetTopic, message, commons.serial, 0, messageSender);
    }

    @CallSuper
    @Override
    public void onMqttReceive(String topic, byte[] payload) {
        // Notices are matched by suffix only, so any topic ending in /notice/release, whatever its
        // prefix, is parsed as a notice and never reaches the pass-through callback.
        if (topic.endsWith("/notice/release")) {
            noticeMessage(payload);
        } else {
            if (passDataCallback != null) {
                passDataCallback.onReceivePassData(topic, payload);
            }
        }
    }


    private void noticeMessage(byte[] payload) {
        // Without a notice callback the payload is not parsed at all; with one, malformed JSON
        // makes fromJson throw.
        if (noticesPushCallback != null) {
            Type type = new TypeToken<MqttResponse<NoticeMessage>>() {
            }.getType();
            String data = new String(payload);
            MqttResponse<NoticeMessage> response = mGson.fromJson(data, type);
            noticesPushCallback.onNoticesPush(response);
        }
    }


    /**
     * Should return the same instance on every call, since removeRunnable cancels a queued
     * runnable by identity.
     */
    protected abstract Runnable getReConnectRunnable();


    /**
     * The runnable executes on the main thread after the delay.
     */
    void postDelayedRunnable(Runnable runnable, long time) {
        if (mHandler != null) {
            mHandler.postDelayed(runnable, time);
        }
    }

    void removeRunnable(Runnable runnable) {
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
        }

    }


}
