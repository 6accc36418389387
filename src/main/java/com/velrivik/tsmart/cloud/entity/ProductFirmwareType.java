/*
 * Holds a firmware type record, an id, a serial number and two strings, carries it through an
 * Android Parcel, and has a toString that prints every field.
 */
package com.velrivik.tsmart.cloud.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductFirmwareType implements Parcelable {
    private String id;
    private String productI;
    private Integer serialNumber;
    private String desct;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductI() {
        return productI;
    }

    public void setProductI(String productI) {
        this.productI = productI;
    }

    public Integer getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(Integer serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getDesct() {
        return desct;
    }

    public void setDesct(String desct) {
        this.desct = desct;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and the number is not, and nulls print as the text
        // null; for example, an id of "7" with nothing else set gives ProductFirmwareType{id='7',
        // productI='null', serialNumber=null, desct='null'}.
        return "ProductFirmwareType{" + "id='" + id + '\'' + ", productI='" + productI + '\'' + ", " +
                "serialNumber=" + serialNumber + ", desct='" + desct + '\'' + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.productI);
        // writeValue keeps a null serialNumber null through the Parcel, which writeInt could not
        // do.
        dest.writeValue(this.serialNumber);
        dest.writeString(this.desct);
    }

    public ProductFirmwareType() {
    }

    /**
     * Reads the four fields in the order writeToParcel writes them; the cast takes back the
     * Integer or null that writeValue stored.
     */
    protected ProductFirmwareType(Parcel in) {
        this.id = in.readString();
        this.productI = in.readString();
        this.serialNumber = (Integer) in.readValue(Integer.class.getClassLoader());
        this.desct = in.readString();
    }

    public static final Creator<ProductFirmwareType> CREATOR = new Creator<ProductFirmwareType>() {
        @Override
        public ProductFirmwareType createFromParcel(Parcel source) {
            return new ProductFirmwareType(source);
        }

        @Override
        public ProductFirmwareType[] newArray(int size) {
            return new ProductFirmwareType[size];
        }
    };
}
