/*
 * Wraps a single FamilyRoomEntity for passing through a Parcel, stored as one nested parcelable.
 */
package com.velrivik.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivik.tsmart.cloud.entity.FamilyRoomEntity;

public class FamilyRoomEvent implements Parcelable {

    private FamilyRoomEntity familyRoomEntity;

    public FamilyRoomEntity getFamilyRoomEntity() {
        return familyRoomEntity;
    }

    public void setFamilyRoomEntity(FamilyRoomEntity familyRoomEntity) {
        this.familyRoomEntity = familyRoomEntity;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The nested entity is the only value written, so the reading constructor must read
        // exactly one parcelable.
        parcel.writeParcelable(this.familyRoomEntity,i);
    }

    public FamilyRoomEvent() {
    }

    protected FamilyRoomEvent(Parcel in) {
        // The class loader of FamilyRoomEntity is given so the nested type can be found when it is
        // rebuilt from the parcel.
        this.familyRoomEntity = in.readParcelable(FamilyRoomEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so 0.
        return 0;
    }

    public static final Parcelable.Creator<FamilyRoomEvent> CREATOR = new Parcelable.Creator<FamilyRoomEvent>() {

        @Override
        public FamilyRoomEvent createFromParcel(Parcel parcel) {
            return new FamilyRoomEvent(parcel);
        }

        @Override
        public FamilyRoomEvent[] newArray(int i) {
            return new FamilyRoomEvent[i];
        }
    };
}
