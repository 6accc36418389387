/*
 * Holds one ad's seven String fields and moves them through an Android Parcel. writeToParcel
 * writes the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order. An instance can also be built with the no-argument constructor and
 * setters, or with the all-fields constructor. No field is checked, so any of them may be null.
 */
package com.velrivik.tsmart.cloud.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 启动广告；由 AdEntityDao 按 advertisingId 缓存，经 Intent 的 "ad" 传给 AdActivity。
 */
public class AdEntity implements Parcelable {

    /**
     * The Parcelable mechanism uses this CREATOR to rebuild instances: createFromParcel delegates
     * to the Parcel constructor, and newArray only allocates an array of nulls of the requested
     * size.
     */
    public static final Creator<AdEntity> CREATOR = new Creator<AdEntity>() {
        @Override
        public AdEntity createFromParcel(Parcel in) {
            return new AdEntity(in);
        }

        @Override
        public AdEntity[] newArray(int size) {
            return new AdEntity[size];
        }
    };
    private String advertisingId;
    private String id;
    private String title;
    private String imageName;
    private String imagePath;
    private String linkPath;
    private String filePath;

    public AdEntity() {
    }

    /**
     * The arguments follow the field order, which is also the parcel order. Every argument is a
     * String, so swapping two of them still compiles and silently stores values in the wrong
     * fields.
     */
    public AdEntity(String advertisingId, String id, String title, String imageName, String imagePath,
                    String linkPath, String filePath) {
        this.advertisingId = advertisingId;
        this.id = id;
        this.title = title;
        this.imageName = imageName;
        this.imagePath = imagePath;
        this.linkPath = linkPath;
        this.filePath = filePath;
    }

    /**
     * Must read in exactly the order writeToParcel writes: advertisingId, id, title, imageName,
     * imagePath, linkPath, filePath. A field added to one method but not the other shifts every
     * later value into the wrong field. A null written by writeString comes back as null.
     */
    protected AdEntity(Parcel in) {
        advertisingId = in.readString();
        id = in.readString();
        title = in.readString();
        imageName = in.readString();
        imagePath = in.readString();
        linkPath = in.readString();
        filePath = in.readString();
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are among the flattened contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(advertisingId);
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(imageName);
        dest.writeString(imagePath);
        dest.writeString(linkPath);
        dest.writeString(filePath);
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getLinkPath() {
        return linkPath;
    }

    public void setLinkPath(String linkPath) {
        this.linkPath = linkPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
