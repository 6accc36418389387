/*
 * Room record that can be passed between Android components as a Parcelable; the parcel holds id
 * then roomName, and after construction only the room name can change.
 */
package com.velrivik.tsmart.cloud.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 家庭中的一个房间。
 */
public class FamilyRoomEntity implements Parcelable {

    public static final Creator<FamilyRoomEntity> CREATOR = new Creator<FamilyRoomEntity>() {
        @Override
        public FamilyRoomEntity createFromParcel(Parcel in) {
            return new FamilyRoomEntity(in);
        }

        @Override
        public FamilyRoomEntity[] newArray(int size) {
            return new FamilyRoomEntity[size];
        }
    };
    private String id;
    private String roomName;

    /**
     * Leaves both fields null until parsed data or the parcel constructor fills them.
     */
    public FamilyRoomEntity() {
    }

    /**
     * Reads in the same order writeToParcel writes; reordering either side would swap id and
     * roomName.
     */
    protected FamilyRoomEntity(Parcel in) {
        id = in.readString();
        roomName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(roomName);
    }

    public String getId() {
        return id;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
