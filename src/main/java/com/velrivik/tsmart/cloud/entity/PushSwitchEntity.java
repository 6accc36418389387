/*
 * Holds a per-device push setting, a switch value and a type as mutable fields, and carries them
 * through an Android Parcel in the order deviceId, switchSetting, type.
 */
package com.velrivik.tsmart.cloud.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PushSwitchEntity implements Parcelable {

    private String deviceId;
    /**
     * Gson maps the JSON key switch, a Java keyword that cannot name a field, onto switchSetting;
     * renaming the field keeps that mapping, but removing the annotation breaks it.
     */
    @SerializedName("switch")
    private int switchSetting;

    private int type;

    public PushSwitchEntity() {
    }

    /**
     * Must read in the same order as writeToParcel writes; the ints start at 0 when unset.
     */
    protected PushSwitchEntity(Parcel in) {
        deviceId = in.readString();
        switchSetting = in.readInt();
        type = in.readInt();
    }

    public static final Creator<PushSwitchEntity> CREATOR = new Creator<PushSwitchEntity>() {
        @Override
        public PushSwitchEntity createFromParcel(Parcel in) {
            return new PushSwitchEntity(in);
        }

        @Override
        public PushSwitchEntity[] newArray(int size) {
            return new PushSwitchEntity[size];
        }
    };

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getSwitchSetting() {
        return switchSetting;
    }

    public void setSwitchSetting(int switchSetting) {
        this.switchSetting = switchSetting;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeInt(switchSetting);
        dest.writeInt(type);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
