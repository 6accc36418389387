/*
 * Holds one summary entry of a day number and three float values, and implements Parcelable so it
 * can be passed between Android components. writeToParcel writes day, weight, bodyFat and muscle
 * in that order. The Parcel constructor, reached through CREATOR, reads them back in the same
 * order.
 */
package com.velrivik.tsmart.cloud.entity.toilet;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthStatisticsSum implements Parcelable {
    private int day;

    private float weight;

    private float bodyFat;

    private float muscle;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getBodyFat() {
        return bodyFat;
    }

    public void setBodyFat(float bodyFat) {
        this.bodyFat = bodyFat;
    }

    public float getMuscle() {
        return muscle;
    }

    public void setMuscle(float muscle) {
        this.muscle = muscle;
    }

    @Override
    public String toString() {
        return "HealthStatisticsSum{" +
                "day=" + day +
                ", weight=" + weight +
                ", bodyFat=" + bodyFat +
                ", muscle=" + muscle +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, an int followed by three floats, must match the read order in the
        // Parcel constructor. Swapping two floats on only one side would silently exchange weight,
        // bodyFat or muscle values.
        dest.writeInt(this.day);
        dest.writeFloat(this.weight);
        dest.writeFloat(this.bodyFat);
        dest.writeFloat(this.muscle);
    }

    public HealthStatisticsSum() {
    }

    protected HealthStatisticsSum(Parcel in) {
        this.day = in.readInt();
        this.weight = in.readFloat();
        this.bodyFat = in.readFloat();
        this.muscle = in.readFloat();
    }

    /**
     * Android uses CREATOR to rebuild instances when unparceling. createFromParcel delegates to
     * the protected constructor, and newArray makes typed arrays of the requested size.
     */
    public static final Creator<HealthStatisticsSum> CREATOR = new Creator<HealthStatisticsSum>() {
        @Override
        public HealthStatisticsSum createFromParcel(Parcel source) {
            return new HealthStatisticsSum(source);
        }

        @Override
        public HealthStatisticsSum[] newArray(int size) {
            return new HealthStatisticsSum[size];
        }
    };
}
