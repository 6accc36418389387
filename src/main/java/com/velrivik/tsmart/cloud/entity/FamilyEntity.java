/*
 * Family record that can travel between components as a Parcelable. writeToParcel and the Parcel
 * constructor move its six fields in the same fixed order. The class has getters only, so values
 * come from a parcel or from code that writes the private fields.
 */
package com.velrivik.tsmart.cloud.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 家庭列表中的一项。flag 为 2 表示收到邀请、尚未加入（此时 inviteId、sender 有值）；
 * userType 为 0 或 3 的成员可以添加设备。
 */
public class FamilyEntity implements Parcelable {

    public static final Creator<FamilyEntity> CREATOR = new Creator<FamilyEntity>() {
        @Override
        public FamilyEntity createFromParcel(Parcel in) {
            return new FamilyEntity(in);
        }

        @Override
        public FamilyEntity[] newArray(int size) {
            return new FamilyEntity[size];
        }
    };
    private String id;
    private String familyName;
    private int flag;
    private int userType;
    private String inviteId;
    private String sender;

    /**
     * Leaves every String null and both flag and userType at 0. A bare instance therefore reads as
     * not a pending invitation and as userType 0.
     */
    public FamilyEntity() {
    }

    /**
     * Reads in writeToParcel's order: two strings, two ints, two strings. Swapping a readInt and a
     * readString position corrupts every later field.
     */
    protected FamilyEntity(Parcel in) {
        id = in.readString();
        familyName = in.readString();
        flag = in.readInt();
        userType = in.readInt();
        inviteId = in.readString();
        sender = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(familyName);
        dest.writeInt(flag);
        dest.writeInt(userType);
        dest.writeString(inviteId);
        dest.writeString(sender);
    }

    public String getId() {
        return id;
    }

    public String getFamilyName() {
        return familyName;
    }

    public int getFlag() {
        return flag;
    }

    public int getUserType() {
        return userType;
    }

    public String getInviteId() {
        return inviteId;
    }

    public String getSender() {
        return sender;
    }
}
