/*
 * Groups an update status with the related firmware package, upgrade task and firmware type
 * objects, exposed through getters and setters. Unlike the task and type it holds, this class is
 * not Parcelable.
 */
package com.velrivik.tsmart.cloud.entity;

public class FirmwareUpdateVersion {
    private Integer updateStatus;
    // 升级的固件包
    private FirmwareUpdatePackage upgradePackage;
    // 升级任务
    private FirmwareUpdateTask upgradeTask;
    // 固件类型
    private ProductFirmwareType productFirmwareType;

    public Integer getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(Integer updateStatus) {
        this.updateStatus = updateStatus;
    }

    /**
     * Accessors are named after the held types rather than the fields, so getFirmwareUpdatePackage
     * returns upgradePackage and getFirmwareUpdateTask returns upgradeTask.
     */
    public FirmwareUpdatePackage getFirmwareUpdatePackage() {
        return upgradePackage;
    }

    public void setFirmwareUpdatePackage(FirmwareUpdatePackage upgradePackage) {
        this.upgradePackage = upgradePackage;
    }

    public FirmwareUpdateTask getFirmwareUpdateTask() {
        return upgradeTask;
    }

    public void setFirmwareUpdateTask(FirmwareUpdateTask upgradeTask) {
        this.upgradeTask = upgradeTask;
    }

    public ProductFirmwareType getProductFirmwareType() {
        return productFirmwareType;
    }

    public void setProductFirmwareType(ProductFirmwareType productFirmwareType) {
        this.productFirmwareType = productFirmwareType;
    }
}
