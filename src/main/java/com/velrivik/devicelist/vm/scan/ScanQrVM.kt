/*
 * View model whose only added member returns the external-storage read permission string.
 */
package com.velrivik.devicelist.vm.scan

import com.velrivik.base.BaseViewModel

class ScanQrVM : BaseViewModel() {
    fun getStoragePermissionName(): String = "android.permission.READ_EXTERNAL_STORAGE"
}
