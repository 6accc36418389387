/*
 * Passes a permission result on as one success or failure call on the activity given to the
 * constructor, when that activity implements RequestPermissionCallBack; otherwise the result is
 * dropped.
 */
package com.velrivik.base.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * 把界面的权限申请结果转给它的 RequestPermissionCallBack：全部授予为成功，否则为失败。
 */
public class PermissionsManager {
    private final Activity activity;

    public PermissionsManager(Activity activity) {
        this.activity = activity;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!(activity instanceof RequestPermissionCallBack)) {
            return;
        }
        // An empty result array, as for an interrupted request, counts as failure. For example
        // {GRANTED} gives success, and {GRANTED, DENIED} gives failure.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        // The request code passes through unchanged, so one callback can tell several requests
        // apart.
        RequestPermissionCallBack callBack = (RequestPermissionCallBack) activity;
        if (granted) {
            callBack.onPermissionsSuccess(requestCode);
        } else {
            callBack.onPermissionsFailure(requestCode);
        }
    }

    public interface RequestPermissionCallBack {
        void onPermissionsSuccess(int requestCode);

        void onPermissionsFailure(int requestCode);
    }
}
