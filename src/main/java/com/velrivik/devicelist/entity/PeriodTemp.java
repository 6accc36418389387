/*
 * Stores one period entry made of an id, a name, a time and a temperature, with -1 marking time
 * and temperature as unset, and carries it between components as a Parcelable. The Parcel
 * constructor mirrors writeToParcel field by field. equals and hashCode use the same three fields,
 * so entries behave consistently as set members or map keys.
 */
package com.velrivik.devicelist.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class PeriodTemp implements Parcelable {
    private String id;
    private String pmName="";//不用判空
    /**
     * -1 is the unset default for both ints. A parcelled default instance keeps -1 because
     * writeInt and readInt carry the value unchanged.
     */
    private int time=-1;
    private int temperature=-1;

    public PeriodTemp() {
    }

    /**
     * Reads id, pmName, time and temperature in the order writeToParcel writes them, overwriting
     * the field-initializer defaults.
     */
    protected PeriodTemp(Parcel in) {
        id = in.readString();
        pmName = in.readString();
        time = in.readInt();
        temperature = in.readInt();
    }

    public static final Creator<PeriodTemp> CREATOR = new Creator<PeriodTemp>() {
        @Override
        public PeriodTemp createFromParcel(Parcel in) {
            return new PeriodTemp(in);
        }

        @Override
        public PeriodTemp[] newArray(int size) {
            return new PeriodTemp[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPmName() {
        return pmName;
    }

    public void setPmName(String pmName) {
        this.pmName = pmName;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(pmName);
        dest.writeInt(time);
        dest.writeInt(temperature);
    }

    /**
     * Only id, time and temperature are compared, so two entries that differ only in pmName count
     * as equal. A null or non-PeriodTemp argument is not equal, and two null ids are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PeriodTemp)) {
            return false;
        }
        PeriodTemp periodTemp=(PeriodTemp) obj;
        return Objects.equals(getId(), periodTemp.getId())
                && getTime()== periodTemp.getTime()
                && getTemperature()== periodTemp.getTemperature();
    }

    /**
     * Hashes exactly the fields equals compares and leaves pmName out, so equal entries share a
     * hash code.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, time, temperature);
    }
}
