// Stand-in for the Android Support Library's ActivityCompat (android.support.v4.app.ActivityCompat), which ARouter 1.5.2
// calls to start an Activity. A Gradle build's Jetifier rewrites those calls to androidx; here this class forwards them
// to androidx.core.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

/** ARouter 启动 Activity 用的兼容类，转给 androidx.core */
public class ActivityCompat {

    public static void startActivity(Context context, Intent intent, Bundle options) {
        ContextCompat.startActivity(context, intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }
}
