/*
 * Gives JavaScript, under the module name "TBNative", access to current Wi-Fi information, the
 * system Wi-Fi settings screen and the device's time zone offset in whole hours. init and release
 * do nothing.
 */
package com.velrivik.lib.rn;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.TimeZone;

import javax.annotation.Nonnull;

public class TBNative extends ReactContextBaseJavaModule implements IReactModule {

    private ReactApplicationContext mContext;

    public TBNative(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }

    @Nonnull
    @Override
    public String getName() {
        return "TBNative";
    }

    /**
     * As a blocking synchronous method, it hands the string straight back to the JavaScript
     * caller.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getWiFiInfo() {
        return WifIUtil.getWiFiInfo(mContext);
    }

    @ReactMethod
    public void goWifiSetting() {
        Log.i("test", "goWifiSetting");
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // NEW_TASK is needed because the activity is started from an application context, not from
        // an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getCurrentTimeZone() {
        Log.i("test", "getCurrentTimeZone:");
        TimeZone tz = TimeZone.getDefault();
        // Integer division truncates toward zero and uses the raw offset, so daylight saving is
        // not included. For example, 19800000 ms gives "5" and -12600000 ms gives "-3".
        return "" + tz.getRawOffset() / 3600000;
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void release() {

    }

}
