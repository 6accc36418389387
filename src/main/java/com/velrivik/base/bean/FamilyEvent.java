/*
 * Wraps a single FamilyEntity so it can travel through a Parcel, written and read as one nested
 * parcelable.
 */
package com.velrivik.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivik.tsmart.cloud.entity.FamilyEntity;

public class FamilyEvent implements Parcelable {

    private FamilyEntity familyEntity;

    public FamilyEntity getFamilyEntity() {
        return familyEntity;
    }

    public void setFamilyEntity(FamilyEntity familyEntity) {
        this.familyEntity = familyEntity;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are part of the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null entity is allowed and comes back as null.
        dest.writeParcelable(this.familyEntity, flags);
    }

    public FamilyEvent() {
    }

    protected FamilyEvent(Parcel in) {
        // FamilyEntity's class loader lets the nested object be found and rebuilt; the read must
        // match the single write.
        this.familyEntity = in.readParcelable(FamilyEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<FamilyEvent> CREATOR = new Parcelable.Creator<FamilyEvent>() {
        @Override
        public FamilyEvent createFromParcel(Parcel source) {
            return new FamilyEvent(source);
        }

        @Override
        public FamilyEvent[] newArray(int size) {
            return new FamilyEvent[size];
        }
    };
}
