/*
 * Singleton MQTT session for login without an account. init derives a key from the app package via
 * AppInfoUtils and builds the client, and connectCloud stores the client id and account and logs
 * in. Credentials are rebuilt from the current time on every attempt, so the reconnect runnable
 * that BaseMqtt schedules after an abnormal disconnect simply repeats cloudLogin. After each
 * successful connection the client subscribes to its own business response topic, where a
 * loginScan message becomes an HttpToken for the login callback.
 */
package com.velrivik.tsmart;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.velrivik.lib.itv.Tools;
import com.velrivik.tsmart.entity.MqttResponse;
import com.velrivik.tsmart.interfaces.ICloudDeviceManager;
import com.velrivik.tsmart.interfaces.ICloudUserManager;
import com.velrivik.tsmart.interfaces.INoAccountLoginCallback;
import com.velrivik.tsmart.interfaces.INoAccountMqtt;
import com.velrivik.tsmart.interfaces.ITBDevice;
import com.velrivik.tsmart.interfaces.InitOptions;
import com.velrivik.tsmart.interfaces.TSmartEnvironment;
import com.velrivik.tsmart.utils.AppInfoUtils;
import com.velrivik.tsmart.utils.EncryptUtil;
import com.velrivik.tsmart.utils.HttpToken;
import com.velrivik.tsmart.utils.MyLogger;

import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

/**
 * 云服务管理 mqtt连接以及topic收发
 */
public class NoAccountMqtt extends BaseMqtt implements INoAccountMqtt {
    private static NoAccountMqtt noAccountMqtt;
    private String aesKey;
    private String account;
    private INoAccountLoginCallback mILoginCallback;


    private NoAccountMqtt() {
    }

    /**
     * Creates the shared instance lazily, checking again inside the class lock so concurrent first
     * calls create only one object.
     */
    public static INoAccountMqtt instance() {
        if (noAccountMqtt == null) {
            synchronized (NoAccountMqtt.class) {
                if (noAccountMqtt == null) {
                    noAccountMqtt = new NoAccountMqtt();
                }
            }
        }
        return noAccountMqtt;
    }

    @Override
    public void init(@NonNull Context context) {
        init(context, null);
    }

    @Override
    public void init(@NonNull Context context, InitOptions options) {
        EncryptUtil.init();
        // Recomputed on every init call, even when initMqttClient then ignores a repeat.
        aesKey = AppInfoUtils.getSingInfo(context, context.getPackageName(), "SHA1").toUpperCase();
        initMqttClient(context, options);
    }

    @Override
    public void connectCloud(@NonNull String clientId,@NonNull String account) {
        // Stored so the reconnect runnable can log in again without the caller.
        this.clientId = clientId;
        this.account = account;
        cloudLogin();
    }

    private void cloudLogin() {
        // A missing client, client id or account reports status -1 straight to the user callback
        // and attempts nothing; because this bypasses onConnectChange, no reconnect is scheduled.
        if (null == mqttClient || TextUtils.isEmpty(clientId) || TextUtils.isEmpty(account)) {
            if (connectCallback != null) {
                connectCallback.onConnectChange(-1, "account:" + account + ";clientId:" + clientId + ";mqttClient:" + mqttClient);
            }
        } else {
            // Host and port are read again on each attempt, so changes in TSmartEnvironment apply
            // to the next login.
            mqttClient.setServerHost(TSmartEnvironment.getMqttHostPort());
            long currentTime = System.currentTimeMillis();
            // One timestamp feeds the username, the hash and the encryption; for account "u1" at
            // time 1700 the username is "any/u1/1700".
            String username = String.format("any/%s/%s", account, currentTime);
            String passwordStr = getSHA1(account, aesKey, String.valueOf(currentTime), username);
            // The hex hash's bytes are encrypted by EncryptUtil together with the timestamp's
            // decimal digits, and the result is sent as a hex string.
            byte[] password = EncryptUtil.encrypt(String.valueOf(currentTime).getBytes(), passwordStr.getBytes());

            mqttClient.setClientId(clientId);
            mqttClient.setUserName(username);
            mqttClient.setPassword(Tools.bytesToHexString(password));
            mqttClient.connect();
        }
    }


    @Override
    protected Runnable getReConnectRunnable() {
        return mReConnectRunnable;
    }

    private Runnable mReConnectRunnable = new Runnable() {
        @Override
        public void run() {
            // Removes any other queued copy first, so each scheduled run leads to a single login
            // attempt.
            removeRunnable(mReConnectRunnable);
            cloudLogin();
        }
    };


    @Override
    public void subscribeCommonTopic() {
        super.subscribeCommonTopic();
        if (mqttClient != null) {
            Map<String, Integer> commonTopicAndQOS = new HashMap<>(0);
            if (!TextUtils.isEmpty(clientId)) {
                /**
                 * 业务响应
                 */
                mqttClient.subscribeTopic(clientId + "/business/response", 1, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken iMqttToken) {
                        // Logs each QoS the broker granted; a failure is only logged, not retried.
                        int[] result = iMqttToken.getGrantedQos();
                        for (int r : result) {
                            Log.i("NoAccountMqtt", "订阅结果 =" + r);
                        }
                    }

                    @Override
                    public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                        Log.i("NoAccountMqtt", "订阅失败");
                    }
                });
            }

        }
    }

    @Override
    public void onMqttReceive(String topic, byte[] payload) {
        // Only business responses are handled here; every other topic is ignored by this class.
        if (topic.endsWith("/business/response")) {
            onBusiness(payload);
        }
    }

    @Override
    public void setLoginCallback(INoAccountLoginCallback loginCallback) {
        mILoginCallback = loginCallback;
    }

    @Override
    public void release() {
        super.release();
        if (mqttClient != null) {
            mqttClient.release();
            noAccountMqtt = null;
        }
    }

    /**
     * 业务 相关 实现
     *
     * @param payload
     */
    private void onBusiness(byte[] payload) {
        Type type = new TypeToken<MqttResponse<JsonObject>>() {
        }.getType();
        MqttResponse<JsonObject> response = mGson.fromJson(new String(payload), type);
        String method = response.method;
        // Only loginScan is acted on and other methods fall through silently; a payload without a
        // method makes the String switch throw NullPointerException.
        switch (method) {
            case "loginScan":
                onLoginResult(response.data);
                break;
        }
    }


    /**
     * 登录结果回调
     *
     * @param jsonObject
     */
    private void onLoginResult(JsonObject jsonObject) {
        // Without a login callback the data is never converted.
        if (mILoginCallback != null) {
            Type type = new TypeToken<HttpToken>() {
            }.getType();
            // Gson maps the data object straight onto HttpToken's fields.
            HttpToken httpToken = mGson.fromJson(jsonObject, type);
            mILoginCallback.loginSuccess(httpToken);
        }

    }

    /**
     * 获得SHA1
     *
     * @param key
     * @param salt
     * @param time
     * @param phone
     * @return
     */
    private String getSHA1(String key, String salt, String time, String phone) {
        try {
            String str = null;
            StringBuffer sb = new StringBuffer();
            String[] sortStr = {key, salt, time, phone};
            // Sorting the four inputs lexicographically makes the joined string independent of
            // argument order: "b", "d", "a", "c" join as "abcd".
            Arrays.sort(sortStr);
            for (int i = 0; i < 4; i++) {
                sb.append(sortStr[i]);
            }
            str = sb.toString();
            // 创建一个提供信息摘要算法的对象，初始化为SHA-1算法的对象
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            // 计算后获得字节数组,这就是那160位了
            byte[] bs = md.digest(str.getBytes());
            // 用来将字节转换成16进制表示的字符
            StringBuffer sb2 = new StringBuffer();
            // 对这160位进行处理
            // 把每个字节看作16进制的数字（2位），并将结果存入StringBuffer
            for (int i = 0; i < bs.length; i++) {
                // 将整数转换为16进制整数，其值以字符串的形式表示。
                String sTemp = Integer.toHexString(0xFF & bs[i]);
                // Bytes below 0x10 give one hex digit and get a leading zero, so 0x0a becomes "0a"
                // and the digest always yields 40 lowercase characters.
                if (sTemp.length() < 2)
                    sb2.append(0);
                sb2.append(sTemp);
            }
            return sb2.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is logged and yields an empty string, which cloudLogin then encrypts
            // like a normal hash.
            MyLogger.commLog().e("SHA1 Exception");
            return "";
        }
    }

    /**
     * The manager and device-topic hooks below are accepted and ignored in this session type.
     */
    @Override
    public void setCloudDeviceManager(ICloudDeviceManager cloudDeviceManager) {

    }

    @Override
    public void setCloudUser(ICloudUserManager cloudUserManager) {

    }

    @Override
    public void subscribeDeviceDataTopic(@NonNull ITBDevice device, int qos) {
        //DO nothing
    }

    @Override
    public void subscribeDeviceDataTopic(String devId, String pid, int qos) {
        //DO nothing
    }

    @Override
    public void unSubscribeDeviceDataTopic(@NonNull ITBDevice device) {
        //DO nothing
    }

    @Override
    public void unSubscribeDeviceDataTopic(String devId, String pid) {
        //DO nothing
    }
}
