/*
 * Holds one day-of-week entry with its index, display label and a selected flag, and writes the
 * three fields to a Parcel in a fixed order.
 */
package com.velrivik.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WeekEntity implements Parcelable {

    private int index;//下标

    private String week;//星期几

    /**
     * New entries start unselected unless the three-argument constructor says otherwise.
     */
    private boolean select = false;

    public WeekEntity() {
    }

    public WeekEntity(int index, String week, boolean select) {
        this.index = index;
        this.week = week;
        this.select = select;
    }

    protected WeekEntity(Parcel in) {
        this.index = in.readInt();
        this.week = in.readString();
        // The flag is stored as a byte: 1 for true, 0 for false, and any nonzero byte reads as
        // true.
        this.select = in.readByte() != 0;
    }

    public static final Creator<WeekEntity> CREATOR = new Creator<WeekEntity>() {
        @Override
        public WeekEntity createFromParcel(Parcel in) {
            return new WeekEntity(in);
        }

        @Override
        public WeekEntity[] newArray(int size) {
            return new WeekEntity[size];
        }
    };

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order int, string, byte must match the read order in the Parcel constructor,
        // or fields would be read as the wrong types.
        parcel.writeInt(this.index);
        parcel.writeString(this.week);
        parcel.writeByte( this.select ? (byte) 1 : (byte) 0);
    }
}
