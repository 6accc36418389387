/*
 * Callback that receives firmware upgrade progress as a list of results per call.
 */
package com.velrivik.tsmart.interfaces;

import com.velrivik.tsmart.entity.FirmwareUpdateResult;

import java.util.List;

/**
 * 固件升级进度（upgradeProgress）回调。
 */
public interface FirmwareUpdateResultCallback {

    void onFirmwareUpdateResult(List<FirmwareUpdateResult> results);
}
