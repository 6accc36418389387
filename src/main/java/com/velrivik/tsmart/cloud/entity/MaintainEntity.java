/*
 * Holds five string details of a repair contact and carries them through an Android Parcel.
 * writeToParcel and the Parcel constructor, called by CREATOR, handle the fields in the same
 * order: id, repairName, address, phone, linkUser.
 */
package com.velrivik.tsmart.cloud.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MaintainEntity implements Parcelable {
    private String id;
    private String repairName;
    private String address;
    private String phone;
    private String linkUser;

    /**
     * The order must mirror writeToParcel, since a Parcel is read by position; swapping address
     * and phone on only one side would hand each value to the other field.
     */
    protected MaintainEntity(Parcel in) {
        id = in.readString();
        repairName = in.readString();
        address = in.readString();
        phone = in.readString();
        linkUser = in.readString();
    }

    public MaintainEntity() {
    }

    public static final Creator<MaintainEntity> CREATOR = new Creator<MaintainEntity>() {
        @Override
        public MaintainEntity createFromParcel(Parcel in) {
            return new MaintainEntity(in);
        }

        @Override
        public MaintainEntity[] newArray(int size) {
            return new MaintainEntity[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRepairName() {
        return repairName;
    }

    public void setRepairName(String repairName) {
        this.repairName = repairName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLinkUser() {
        return linkUser;
    }

    public void setLinkUser(String linkUser) {
        this.linkUser = linkUser;
    }

    @Override
    public int describeContents() {
        // Zero, since only strings are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so any field that was never set comes back as null.
        dest.writeString(id);
        dest.writeString(repairName);
        dest.writeString(address);
        dest.writeString(phone);
        dest.writeString(linkUser);
    }
}
