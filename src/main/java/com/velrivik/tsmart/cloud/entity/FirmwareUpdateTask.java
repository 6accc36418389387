/*
 * Holds one firmware upgrade task as sixteen nullable fields with plain getters and setters, and
 * moves it through an Android Parcel. writeToParcel and the protected Parcel constructor, which
 * CREATOR calls, write and read the same fields in the same fixed order, so the two lists must
 * always change together. Ten fields are Strings and six are boxed Integers, and either kind may
 * be null on both sides of the Parcel.
 */
package com.velrivik.tsmart.cloud.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Instances are mutable, and every setter stores whatever it is given, including null, without any
 * check.
 */
public class FirmwareUpdateTask implements Parcelable {
    private String id;
    private String upgradePackageId;
    private String startPackageId;
    private String startVersion;
    /**
     * Boxed Integer rather than int, so an absent number stays null; that is why writeToParcel
     * writes this and the five other Integer fields with writeValue.
     */
    private Integer startVersionNo;
    private Integer endVersionNo;
    private Integer upgradeType;
    private Integer upgradeMode;
    private String productId;
    private Integer packageType;
    private Integer status;
    private String testMac;
    private String createBy;
    private String updateBy;
    private String endVersion;
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUpgradePackageId() {
        return upgradePackageId;
    }

    public void setUpgradePackageId(String upgradePackageId) {
        this.upgradePackageId = upgradePackageId;
    }

    public String getStartPackageId() {
        return startPackageId;
    }

    public void setStartPackageId(String startPackageId) {
        this.startPackageId = startPackageId;
    }

    public String getStartVersion() {
        return startVersion;
    }

    public void setStartVersion(String startVersion) {
        this.startVersion = startVersion;
    }

    public Integer getStartVersionNo() {
        return startVersionNo;
    }

    public void setStartVersionNo(Integer startVersionNo) {
        this.startVersionNo = startVersionNo;
    }

    public Integer getEndVersionNo() {
        return endVersionNo;
    }

    public void setEndVersionNo(Integer endVersionNo) {
        this.endVersionNo = endVersionNo;
    }

    public Integer getUpgradeType() {
        return upgradeType;
    }

    public void setUpgradeType(Integer upgradeType) {
        this.upgradeType = upgradeType;
    }

    public Integer getUpgradeMode() {
        return upgradeMode;
    }

    public void setUpgradeMode(Integer upgradeMode) {
        this.upgradeMode = upgradeMode;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Integer getPackageType() {
        return packageType;
    }

    public void setPackageType(Integer packageType) {
        this.packageType = packageType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getTestMac() {
        return testMac;
    }

    public void setTestMac(String testMac) {
        this.testMac = testMac;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getEndVersion() {
        return endVersion;
    }

    public void setEndVersion(String endVersion) {
        this.endVersion = endVersion;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public int describeContents() {
        // Zero says the Parcel carries no file descriptors, which holds because only Strings and
        // Integers are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel is read back by position with no field names, so this sequence is the wire
        // format: inserting, dropping or reordering a write without doing the same in the Parcel
        // constructor shifts every later field, for example leaving a String read where an Integer
        // value was written.
        dest.writeString(this.id);
        dest.writeString(this.upgradePackageId);
        dest.writeString(this.startPackageId);
        dest.writeString(this.startVersion);
        // writeValue records a type tag before the number, so a null Integer comes back as null;
        // writeInt here would throw when unboxing a null.
        dest.writeValue(this.startVersionNo);
        dest.writeValue(this.endVersionNo);
        dest.writeValue(this.upgradeType);
        dest.writeValue(this.upgradeMode);
        dest.writeString(this.productId);
        dest.writeValue(this.packageType);
        dest.writeValue(this.status);
        dest.writeString(this.testMac);
        dest.writeString(this.createBy);
        dest.writeString(this.updateBy);
        dest.writeString(this.endVersion);
        dest.writeString(this.remark);
    }

    /**
     * Leaves every field null, for code that fills the task through setters.
     */
    public FirmwareUpdateTask() {
    }

    protected FirmwareUpdateTask(Parcel in) {
        this.id = in.readString();
        this.upgradePackageId = in.readString();
        this.startPackageId = in.readString();
        this.startVersion = in.readString();
        // readValue returns exactly what writeValue stored, null or an Integer, so the cast only
        // sees those two as long as the write order is kept.
        this.startVersionNo = (Integer) in.readValue(Integer.class.getClassLoader());
        this.endVersionNo = (Integer) in.readValue(Integer.class.getClassLoader());
        this.upgradeType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.upgradeMode = (Integer) in.readValue(Integer.class.getClassLoader());
        this.productId = in.readString();
        this.packageType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.testMac = in.readString();
        this.createBy = in.readString();
        this.updateBy = in.readString();
        this.endVersion = in.readString();
        this.remark = in.readString();
    }

    /**
     * Android uses this static field to rebuild tasks from a Parcel and to allocate typed arrays;
     * newArray only creates an array of empty slots of the requested size.
     */
    public static final Creator<FirmwareUpdateTask> CREATOR = new Creator<FirmwareUpdateTask>() {
        @Override
        public FirmwareUpdateTask createFromParcel(Parcel source) {
            return new FirmwareUpdateTask(source);
        }

        @Override
        public FirmwareUpdateTask[] newArray(int size) {
            return new FirmwareUpdateTask[size];
        }
    };
}
