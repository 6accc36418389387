/*
 * Category name with its products, parcelled as the name followed by a typed list whose items use
 * TBProduct's own parcel format.
 */
package com.velrivik.tsmart.cloud.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 产品分类及其产品。
 */
public class TBProductCategory implements Parcelable {

    public static final Creator<TBProductCategory> CREATOR = new Creator<TBProductCategory>() {
        @Override
        public TBProductCategory createFromParcel(Parcel in) {
            return new TBProductCategory(in);
        }

        @Override
        public TBProductCategory[] newArray(int size) {
            return new TBProductCategory[size];
        }
    };
    private String typeName;
    private List<TBProduct> productList;

    public TBProductCategory() {
    }

    protected TBProductCategory(Parcel in) {
        typeName = in.readString();
        // createTypedArrayList rebuilds each item with TBProduct.CREATOR and pairs with
        // writeTypedList below, which also records a null list so that it reads back as null.
        productList = in.createTypedArrayList(TBProduct.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(typeName);
        dest.writeTypedList(productList);
    }

    public String getTypeName() {
        return typeName;
    }

    public List<TBProduct> getProductList() {
        return productList;
    }

    /**
     * Stores the given list reference without copying it.
     */
    public void setProductList(List<TBProduct> productList) {
        this.productList = productList;
    }
}
