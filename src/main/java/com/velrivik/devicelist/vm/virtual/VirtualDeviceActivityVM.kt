/*
 * Builds a fixed list of six sample TBDevice entries that are all offline, and publishes it
 * through listData for an observer to show. Nothing is fetched from anywhere, and each call to
 * loadListData posts a new list.
 */
package com.velrivik.devicelist.vm.virtual

import androidx.lifecycle.MutableLiveData

import com.velrivik.base.BaseApplication
import com.velrivik.base.BaseViewModel
import com.velrivik.tsmart.cloud.entity.TBDevice

class VirtualDeviceActivityVM : BaseViewModel() {

    /**
     * Holds the list last posted by loadListData; its value is null until that method has run
     * once.
     */
    val listData = MutableLiveData<MutableList<TBDevice>>()

    /**
     * All six entries follow one pattern: productId is one of two literal ids chosen by
     * BaseApplication.HOST_TYPE, deviceId copies it, online is false, and imagePath is a string
     * key for the icon.
     */
    fun loadListData() {
        val listData: MutableList<TBDevice> = arrayListOf()

        listData.add(TBDevice.newTBDevice().apply {
            // Only the value 3 picks the second id; every other HOST_TYPE value, unexpected ones
            // included, takes the first.
            productId = if (BaseApplication.HOST_TYPE != 3) {
                "a017feb5c72d49da8cec49a0b86359b2"
            } else {
                "b8cd061ae0d34d9489469fc57844fb57"
            }
            deviceName = "风扇"
            // This runs after productId inside the same apply block, so it copies the id just
            // chosen rather than a default value.
            deviceId = productId
            online = false
            imagePath = "fengshan_icon"
        })
        listData.add(TBDevice.newTBDevice().apply {
            productId = if (BaseApplication.HOST_TYPE != 3) {
                "8c12d960d32b4795a981c47f57a57e58"
            } else {
                "db75ae781e0f42d8853e5cec9714bb16"
            }
            deviceName = "窗帘"
            deviceId = productId
            online = false
            imagePath = "chuanglian_icon"
        })
        listData.add(TBDevice.newTBDevice().apply {
            productId = if (BaseApplication.HOST_TYPE != 3) {
                "b497662a731b40d882907c567c954469"
            } else {
                "665ab7a637ea4738abcf58341f5f1dbf"
            }
            deviceName = "氛围灯"
            deviceId = productId
            online = false
            imagePath = "fenweiding_icon"
        })
        listData.add(TBDevice.newTBDevice().apply {
            productId = if (BaseApplication.HOST_TYPE != 3) {
                "50c0ca443714452b80ac9a4f6da21a61"
            } else {
                "1ce758c5a711498f93e4286e5c0ce987"
            }
            deviceName = "冰箱"
            deviceId = productId
            online = false
            imagePath = "bingxiang_icon"
        })
        listData.add(TBDevice.newTBDevice().apply {
            productId = if (BaseApplication.HOST_TYPE != 3) {
                "b65eba1afea84cb1addb55e13f3b60c2"
            } else {
                "7a45f0bbc4d34c72a04ff027df778f32"
            }
            deviceName = "空调"
            deviceId = productId
            online = false
            imagePath = "kongtiao_icon"
        })
        listData.add(TBDevice.newTBDevice().apply {
            productId = if (BaseApplication.HOST_TYPE != 3) {
                "00c0919fe3d846398eff63e0d9fa9dfd"
            } else {
                "937f1c9c66e448bf92f7eb30b008d786"
            }
            deviceName = "咖啡机"
            deviceId = productId
            online = false
            imagePath = "kafeiji_icon"
        })

        // postValue lets this run off the main thread. Observers get the list on the main thread,
        // and several posts made before delivery collapse into the last one.
        this.listData.postValue(listData)
    }
}
