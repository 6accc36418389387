/*
 * Copies the update fields of the SDK's UpdateResponse, so AppUpdateCallback users don't depend on
 * the SDK type. toTBUpdateResponse fills a new instance field by field.
 */
package com.velrivik.util.update

import com.xiaomi.market.sdk.UpdateResponse

/**
 * APO更新返回数据
 */
class TBUpdateResponse {
    /**
     * 更新日志
     */
    var updateLog: String? = null
    var versionName: String? = null
    /**
     * Numeric fields default to zero, and toTBUpdateResponse always overwrites them.
     */
    var versionCode: Int = 0
    /**
     * App更新包下载路径
     */
    var path: String? = null
    var apkSize: Long = 0L
    var apkHash: String? = null
    var diffSize: Long = 0L

    /**
     * Lists every field, for logging.
     */
    override fun toString(): String {
        return "TBUpdateResponse(updateLog=$updateLog, versionName=$versionName, versionCode=$versionCode, " +
                "path=$path, apkSize=$apkSize, apkHash=$apkHash, diffSize=$diffSize)"
    }

    companion object {
        fun toTBUpdateResponse(updateInfo: UpdateResponse): TBUpdateResponse {
            val tbUpdateResponse = TBUpdateResponse()
            updateInfo.let {
                tbUpdateResponse.updateLog = it.updateLog
                tbUpdateResponse.versionName = it.versionName
                tbUpdateResponse.versionCode = it.versionCode
                tbUpdateResponse.path = it.path
                tbUpdateResponse.apkSize = it.apkSize
                tbUpdateResponse.apkHash = it.apkHash
                tbUpdateResponse.diffSize = it.diffSize
            }
            return tbUpdateResponse
        }
    }
}
