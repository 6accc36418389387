/*
 * Hosts the home screen and opens the QR scan screen once the camera permission is held. The
 * activity stays in ActivityManager's list from onCreate to onDestroy. onRequestCameraPermission
 * either routes to the scanner at once or asks for the camera with request code 1.
 * onRequestPermissionsResult routes to the same scanner only when that request comes back granted.
 */
package com.velrivik.devicelist.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.velrivik.base.RequestPermission;
import com.velrivik.base.utils.ActivityManager;
import com.velrivik.base.utils.RouterRuler;
import com.velrivik.tsmart.devicelist.R;

public class MainActivity extends AppCompatActivity implements RequestPermission {
    private static final int REQUEST_CAMERA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout holds FragmentHomeDevice, which does the home's work.
        setContentView(R.layout.device_list_activity_main);
        // like the BaseActivity screens, so that a kick-out finds the home in front
        ActivityManager.getManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getManager().removeActivity(this);
    }

    /** The scan button: with the camera allowed, the scan screen opens. */
    @Override
    public void onRequestCameraPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            RouterRuler.getInstance().startScanQrActivity(this);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied or dismissed request arrives with an empty or non-granted result, so the
        // scanner stays closed. Only the first entry is checked because the camera is the only
        // permission asked for.
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            RouterRuler.getInstance().startScanQrActivity(this);
        }
    }
}
