/*
 * Parcelable with no state: writeToParcel writes nothing, and the creator builds a fresh empty
 * instance without reading from the parcel.
 */
package com.velrivik.tsmart.cloud.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 联动中的一个动作，随 LinkageEntity 一起打包；没有字段被读取。
 */
public class LinkageActionEntity implements Parcelable {

    public static final Creator<LinkageActionEntity> CREATOR = new Creator<LinkageActionEntity>() {
        @Override
        public LinkageActionEntity createFromParcel(Parcel in) {
            // Nothing is read because nothing is written; if fields are added, both this and
            // writeToParcel must change together.
            return new LinkageActionEntity();
        }

        @Override
        public LinkageActionEntity[] newArray(int size) {
            return new LinkageActionEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
