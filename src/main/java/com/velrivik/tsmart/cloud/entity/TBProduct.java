/*
 * Product entry for the add-device list that can be passed between screens as a Parcelable. Four
 * server fields sit beside three local display fields, so one list can mix category heading rows
 * with product rows.
 */
package com.velrivik.tsmart.cloud.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 可添加的产品。title、titleName、tag 只在本地列表中使用：title 为 true 的项是分类标题行，
 * titleName 为所属分类名，tag 为分类序号。
 */
public class TBProduct implements Parcelable {

    public static final Creator<TBProduct> CREATOR = new Creator<TBProduct>() {
        @Override
        public TBProduct createFromParcel(Parcel in) {
            return new TBProduct(in);
        }

        @Override
        public TBProduct[] newArray(int size) {
            return new TBProduct[size];
        }
    };
    private String name;
    private String image;
    private String productCode;
    private String productTypeId;
    /**
     * Gson and other serializers that honor transient skip these three, so parsed products have
     * title false and null titleName and tag; the parcel still carries them.
     */
    private transient boolean title;
    private transient String titleName;
    private transient String tag;

    public TBProduct() {
    }

    /**
     * Field order must match writeToParcel exactly: four strings, the flag byte, then two strings.
     */
    protected TBProduct(Parcel in) {
        name = in.readString();
        image = in.readString();
        productCode = in.readString();
        productTypeId = in.readString();
        // Any non-zero byte reads as true, which matches the 1 or 0 written below.
        title = in.readByte() != 0;
        titleName = in.readString();
        tag = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(productCode);
        dest.writeString(productTypeId);
        // The flag is written as one byte: 1 for true, 0 for false.
        dest.writeByte((byte) (title ? 1 : 0));
        dest.writeString(titleName);
        dest.writeString(tag);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getProductTypeId() {
        return productTypeId;
    }

    public boolean isTitle() {
        return title;
    }

    public void setTitle(boolean title) {
        this.title = title;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
