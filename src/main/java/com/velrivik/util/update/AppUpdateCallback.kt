/*
 * Receives the status code and converted info from an update check.
 */
package com.velrivik.util.update

/**
 * APO更新监听
 */
interface AppUpdateCallback {
    fun onAppUpdate(updateStatus: Int, updateInfo: TBUpdateResponse)
}
