/*
 * Pairs a user id with the id of that user's current family, both kept as plain strings with
 * getters and setters. The pair is Parcelable: writeToParcel writes userId and then familyId, and
 * the Parcel constructor reads them back in that same order.
 */
package com.velrivik.tsmart.cloud.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CurrentFamilyEntity implements Parcelable {

    public static final Creator<CurrentFamilyEntity> CREATOR = new Creator<CurrentFamilyEntity>() {
        @Override
        public CurrentFamilyEntity createFromParcel(Parcel in) {
            return new CurrentFamilyEntity(in);
        }

        @Override
        public CurrentFamilyEntity[] newArray(int size) {
            return new CurrentFamilyEntity[size];
        }
    };
    private String userId;
    private String familyId;

    public CurrentFamilyEntity() {
    }

    /**
     * Stores both ids as given. Neither one is checked, and either may be null.
     */
    public CurrentFamilyEntity(String userId, String familyId) {
        this.userId = userId;
        this.familyId = familyId;
    }

    protected CurrentFamilyEntity(Parcel in) {
        userId = in.readString();
        familyId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(familyId);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }
}
