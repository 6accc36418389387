/*
 * Holds one linkage with its header fields and two child lists, actions and input conditions, and
 * carries the whole graph through an Android Parcel. writeToParcel writes eleven scalar fields and
 * then both lists with writeTypedList, and the Parcel constructor reads them back in the same
 * order, rebuilding each list element through its own type's CREATOR. The no-arg constructor
 * starts pic at "1" and enable at 1, while every other field starts null or 0.
 */
package com.velrivik.tsmart.cloud.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LinkageEntity implements Parcelable {

    private String id;

    private String familyId;

    private String linkName;

    /**
     * This "1" default only survives on objects made with the no-arg constructor; the Parcel
     * constructor overwrites it, because field initializers run before the constructor body.
     */
    private String pic = "1";

    /**
     * The same holds for this default of 1: only the no-arg constructor keeps it.
     */
    private int enable = 1;

    private int conditionType;

    private String createUser;

    private String updateUser;

    private String createTime;

    private String updateTime;

    /**
     * Unlike the int delFlag in LinkageConditionEntity, this one is a String and is parcelled with
     * writeString and readString.
     */
    private String delFlag;

    private List<LinkageActionEntity> linkageActions;

    private List<LinkageConditionEntity> linkageInputs;

    protected LinkageEntity(Parcel in) {
        id = in.readString();
        familyId = in.readString();
        linkName = in.readString();
        pic = in.readString();
        enable = in.readInt();
        conditionType = in.readInt();
        createUser = in.readString();
        updateUser = in.readString();
        createTime = in.readString();
        updateTime = in.readString();
        delFlag = in.readString();
        // createTypedArrayList returns null when writeTypedList wrote a null list, so a null list
        // survives the round trip; each element is built by its type's CREATOR, so those types
        // must read exactly what they write.
        linkageActions = in.createTypedArrayList(LinkageActionEntity.CREATOR);
        // Actions are read before inputs because writeToParcel writes them in that order.
        linkageInputs = in.createTypedArrayList(LinkageConditionEntity.CREATOR);
    }

    public static final Creator<LinkageEntity> CREATOR = new Creator<LinkageEntity>() {
        @Override
        public LinkageEntity createFromParcel(Parcel in) {
            return new LinkageEntity(in);
        }

        @Override
        public LinkageEntity[] newArray(int size) {
            return new LinkageEntity[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getConditionType() {
        return conditionType;
    }

    public void setConditionType(int conditionType) {
        this.conditionType = conditionType;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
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

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    /**
     * Returns the held list itself, so a caller that changes it changes this entity.
     */
    public List<LinkageActionEntity> getLinkageActions() {
        return linkageActions;
    }

    public void setLinkageActions(List<LinkageActionEntity> linkageActions) {
        this.linkageActions = linkageActions;
    }

    public List<LinkageConditionEntity> getLinkageInputs() {
        return linkageInputs;
    }

    public void setLinkageInputs(List<LinkageConditionEntity> linkageInputs) {
        this.linkageInputs = linkageInputs;
    }

    public LinkageEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.familyId);
        dest.writeString(this.linkName);
        dest.writeString(this.pic);
        dest.writeInt(this.enable);
        dest.writeInt(this.conditionType);
        dest.writeString(this.createUser);
        dest.writeString(this.updateUser);
        dest.writeString(this.createTime);
        dest.writeString(this.updateTime);
        dest.writeString(this.delFlag);
        // writeTypedList writes the list length and then each element through its writeToParcel,
        // or a null marker for a null list.
        dest.writeTypedList(linkageActions);
        dest.writeTypedList(linkageInputs);
    }
}
