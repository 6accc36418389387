/*
 * Connects to a local device over TCP when the phone's Wi-Fi name contains a marker string. It
 * reports the connection state to JavaScript as "connectEvent" and passes data points in both
 * directions. init registers a Wi-Fi state receiver, schedules connectRunnable and sets this
 * module as the manager's connection callback. The runnable dials the subnet's ".1" address and is
 * guarded by the connecting flag. onStatusChanged stores the device and observes it while it is
 * connected. update forwards each attribute list as JSON through "dataPointEvent", and release
 * undoes init.
 */
package com.velrivik.lib.rn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velrivik.lib.itv.DataTypeEnum;
import com.velrivik.lib.itv.TBAttribute;
import com.velrivik.tsmart.interfaces.CommandCallback;
import com.velrivik.tsmart.interfaces.DeviceLocalConnectCallback;
import com.velrivik.tsmart.interfaces.ICommandReceive;
import com.velrivik.tsmart.interfaces.ITSmartLocalManager;
import com.velrivik.tsmart.interfaces.TSmartTcp;
import com.velrivik.tsmart.tcp.entity.TBLocalDevice;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.annotation.Nonnull;

import org.json.JSONException;
import org.json.JSONObject;

public class TBTcp extends ReactContextBaseJavaModule implements DeviceLocalConnectCallback, Observer, IReactModule {

    /**
     * The last device reported to onStatusChanged. It can be null or disconnected.
     */
    private TBLocalDevice mDevice;
    private Gson mGson = new Gson();
    //是否连接中
    private boolean connecting;
    /**
     * Prevents registering twice, since initialize and RnPackages.init both call init.
     */
    private boolean init;
    private ReactApplicationContext mContext;
    /**
     * Bound to the main looper, so connectRunnable always runs on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Gson needs this Type token to parse a JSON array into List<TBAttributeTemp>.
     */
    private Type type = new TypeToken<List<TBAttributeTemp>>(){}.getType();
    private Runnable connectRunnable = new Runnable() {
        @Override
        public void run() {
            // Clears every pending post, so several queued connect requests collapse into this
            // single attempt.
            mHandler.removeCallbacksAndMessages(null);
            // The flag is cleared only by the connection callback or by disconnect. Until then,
            // later runs do nothing.
            if (!connecting) {
                connecting = true;
                Log.i("test", "connectRunnable:" + getIP(mContext));
                ITSmartLocalManager manager = TSmartTcp.getTSmartAP();
                manager.connectLocalDevice(getIP(mContext), 10086, new DeviceLocalConnectCallback() {
                    @Override
                    public void onStatusChanged(TBLocalDevice device) {
                        connecting = false;
                        // Passes the result to the outer onStatusChanged, which notifies
                        // JavaScript.
                        TBTcp.this.onStatusChanged(device);
                    }
                });
            }
        }
    };

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("test", "onReceive: " + intent.getAction());
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                String ssid = WifIUtil.getWiFiInfo(mContext);
                Log.i("test", "onReceive ssid: " + ssid);
                if (ssid.contains("T-Smart")) {
                    // The receiver can fire many times while connected. Each firing posts again,
                    // and the runnable then clears the rest.
                    mHandler.postDelayed(connectRunnable, 5000);
                }
            }
        }
    };


    public TBTcp(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }


    @Override
    public void initialize() {
        super.initialize();
        // React Native calls initialize. The init flag makes any second call to init a no-op.
        init(mContext);
        Log.i("test", "app initialize");
    }


    @Override
    public void init(Context context) {
        if (!init) {
            init = true;
            Log.i("test", "app init");
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            mContext.registerReceiver(mReceiver, filter);
            String ssid = WifIUtil.getWiFiInfo(mContext);
            if (ssid.contains("T-Smart")) {
                mHandler.postDelayed(connectRunnable, 3000);
            }
            // With this callback set, status changes reported by the manager also reach
            // onStatusChanged, not only the results of connect attempts.
            TSmartTcp.getTSmartAP().setConnectCallback(this);
        }
    }

    @Override
    public void release() {
        if (init) {
            mHandler.removeCallbacks(connectRunnable);
            mContext.unregisterReceiver(mReceiver);
            TSmartTcp.getTSmartAP().setConnectCallback(null);
            if (mDevice != null) {
                mDevice.deleteObserver(this);
                // The shared TCP manager is released only when a device has been reported.
                TSmartTcp.release();
            }
        }
        // Reset so that a later init registers the receiver and callback again.
        init = false;
    }

    @Override
    public void onStatusChanged(TBLocalDevice device) {
        mDevice = device;
        Log.i("test", "onStatusChanged：" + (device != null && device.isConnect()));
        // The event always has "connect". The uid, productId and ssid fields are added only when a
        // device exists.
        WritableMap map = Arguments.createMap();
        if (mDevice != null) {
            map.putString("uid", mDevice.getUid());
            map.putBoolean("connect", mDevice.isConnect());
            map.putString("productId", mDevice.getProductId());
            map.putString("ssid", WifIUtil.getWiFiInfo(mContext));
            // The module observes only while connected, so update fires only for a live
            // connection.
            if (mDevice.isConnect()) {
                mDevice.addObserver(this);
            } else {
                mDevice.deleteObserver(this);
            }
        } else {
            map.putBoolean("connect", false);
        }
        // The event goes to JavaScript listeners of "connectEvent".
        mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("connectEvent", map);
    }

    @ReactMethod
    public void disconnect(String uid) {
        Log.i("test", "disconnect:" + uid);
        // Clearing the flag lets the next connectRunnable dial again even if an earlier attempt
        // never answered.
        connecting = false;
        if (mDevice != null) {
            TSmartTcp.getTSmartAP().disconnectDevice(mDevice);
        }
    }

    @ReactMethod
    public void getCurrentDevice() {
        if (mDevice != null && mDevice.isConnect()) {
            onStatusChanged(mDevice);
        } else {
            // With no live connection, a connect attempt runs after 2 s. Its result reaches
            // JavaScript as a connectEvent, not as a return value.
            mHandler.postDelayed(connectRunnable, 2000);
        }
    }

    @ReactMethod
    public void sendCmd(String uid, String data, Callback callback) {
        Log.i("test", "sendCmd:" + uid + "==data==" + data);
        // The device is looked up by uid here and in sendDataPoints.
        TBLocalDevice device = TSmartTcp.getTSmartAP().getDeviceByUid(uid);
        try {
            // data must be JSON object text. If parsing fails, the error is only logged and the
            // callback is never invoked.
            JSONObject object = new JSONObject(data);
            TSmartTcp.getTSmartAP().sendLocalCommand(device, object,
                    2, new CommandCallback() {
                        @Override
                        public void onProgressMessage(ICommandReceive receive) {
                            if (callback != null) {
                                callback.invoke(receive.getResult());
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void sendDataPoints(String uid, String data, Callback callback) {
        Log.i("test", "sendDataPoints:" + uid + "==data==" + data);
        // data is a JSON array of objects with index, type and value. Each element becomes a
        // TBAttribute whose type goes through DataTypeEnum.getDataType.
        List<TBAttributeTemp> attributeTemps = mGson.fromJson(data, type);
        List<TBAttribute> tbAttributes = new ArrayList<>();
        for (TBAttributeTemp temp : attributeTemps) {
            tbAttributes.add(TBAttribute.newTBAttribute(temp.index,
                    DataTypeEnum.getDataType(temp.type), temp.value));
        }
        TSmartTcp.getTSmartAP().sendDataPoint(TSmartTcp.getTSmartAP().getDeviceByUid(uid), tbAttributes, false, new CommandCallback() {
            @Override
            public void onProgressMessage(ICommandReceive receive) {
                if (callback != null) {
                    callback.invoke(receive.getResult());
                }
            }
        });
    }

    @Override
    public void update(Observable o, Object arg) {
        // The observed device is expected to pass a List<TBAttribute> as the argument.
        List<TBAttribute> attributes = (List<TBAttribute>) arg;
        List<TBAttributeTemp> temps = new ArrayList<>();
        for (TBAttribute attr : attributes) {
            // Each attribute becomes a TBAttributeTemp, so Gson can write the list as the JSON
            // string JavaScript receives.
            temps.add(new TBAttributeTemp(attr.getI(), attr.getT(), attr.getLen(), attr.getAsString()));
        }
        Log.i("test", "updateDataPoints:" + attributes);
        mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("dataPointEvent", mGson.toJson(temps));
    }

    private String getIP(Context context) {
        String ip = "";
        WifiManager mWifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (mWifiManager != null) {
            ip = Formatter.formatIpAddress(mWifiManager.getDhcpInfo().ipAddress);
            // assume the gateway is the .1 address of the current subnet
            ip = ip.substring(0, ip.lastIndexOf(".")) + ".1";
        }

        return ip;
    }

    @Nonnull
    @Override
    public String getName() {
        return "TBTcp";
    }
}
