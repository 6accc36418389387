/*
 * Holds one condition of a linkage as mutable fields and carries it through an Android Parcel. The
 * Parcel constructor, reached through CREATOR, and writeToParcel walk the same fourteen fields in
 * the same order, and LinkageEntity relies on this CREATOR to rebuild its list of conditions.
 */
package com.velrivik.tsmart.cloud.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LinkageConditionEntity implements Parcelable {

    private String id;

    private String linkageId;

    private String uid;

    private String deviceId;

    private String extAddr;

    /**
     * The five int fields, sort, compareType, inputIndex, inputType and delFlag, cannot be null
     * and start at 0 when never set, so a value of 0 cannot be told apart from an unset one.
     */
    private int sort;

    private int compareType;

    private int inputIndex;

    private String inputValue;

    private String indexInfo;

    private int inputType;

    private String createTime;

    private String updateTime;

    private int delFlag;

    /**
     * Reads in exactly the order writeToParcel writes, because the Parcel holds no field names:
     * swapping inputValue and indexInfo on only one side would put each string in the other field
     * without raising any error.
     */
    protected LinkageConditionEntity(Parcel in) {
        id = in.readString();
        linkageId = in.readString();
        uid = in.readString();
        deviceId = in.readString();
        extAddr = in.readString();
        sort = in.readInt();
        compareType = in.readInt();
        inputIndex = in.readInt();
        inputValue = in.readString();
        indexInfo = in.readString();
        inputType = in.readInt();
        createTime = in.readString();
        updateTime = in.readString();
        delFlag = in.readInt();
    }

    /**
     * Used by Android, and by LinkageEntity when it reads its typed list, to turn a Parcel into a
     * condition; newArray returns an array of null slots.
     */
    public static final Creator<LinkageConditionEntity> CREATOR = new Creator<LinkageConditionEntity>() {
        @Override
        public LinkageConditionEntity createFromParcel(Parcel in) {
            return new LinkageConditionEntity(in);
        }

        @Override
        public LinkageConditionEntity[] newArray(int size) {
            return new LinkageConditionEntity[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLinkageId() {
        return linkageId;
    }

    public void setLinkageId(String linkageId) {
        this.linkageId = linkageId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getExtAddr() {
        return extAddr;
    }

    public void setExtAddr(String extAddr) {
        this.extAddr = extAddr;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getCompareType() {
        return compareType;
    }

    public void setCompareType(int compareType) {
        this.compareType = compareType;
    }

    public int getInputIndex() {
        return inputIndex;
    }

    public void setInputIndex(int inputIndex) {
        this.inputIndex = inputIndex;
    }

    public String getInputValue() {
        return inputValue;
    }

    public void setInputValue(String inputValue) {
        this.inputValue = inputValue;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public String getIndexInfo() {
        return indexInfo;
    }

    public void setIndexInfo(String indexInfo) {
        this.indexInfo = indexInfo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    /**
     * Leaves the strings null and the ints 0, for filling through setters.
     */
    public LinkageConditionEntity() {
    }

    @Override
    public int describeContents() {
        // Zero, since no file descriptors are written.
        return 0;
    }

    /**
     * Strings go through writeString, which accepts null, and ints through writeInt; this field
     * order is the format the Parcel constructor expects, so any added field must be appended at
     * the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.linkageId);
        dest.writeString(this.uid);
        dest.writeString(this.deviceId);
        dest.writeString(this.extAddr);
        dest.writeInt(this.sort);
        dest.writeInt(this.compareType);
        dest.writeInt(this.inputIndex);
        dest.writeString(this.inputValue);
        dest.writeString(this.indexInfo);
        dest.writeInt(this.inputType);
        dest.writeString(this.createTime);
        dest.writeString(this.updateTime);
        dest.writeInt(this.delFlag);
    }
}
