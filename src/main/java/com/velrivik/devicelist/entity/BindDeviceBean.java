/*
 * Holds one bound device's identity and descriptive fields plus two selection flags, and carries
 * them between Android components as a Parcelable. The Parcel constructor and writeToParcel must
 * handle the fields in the same order and with the same types. CREATOR rebuilds instances by
 * calling that constructor. Both selection flags start false in the no-arg constructor and are
 * parcelled as single bytes.
 */
package com.velrivik.devicelist.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BindDeviceBean implements Parcelable {
    private String id;
    private String gatewayUid;
    private String extAddr;
    private String deviceName;
    private String productId;
    private String model;
    private String version;
    /**
     * Kept as a raw int. isShared treats only the value 1 as shared, so 0, 2 or any other value
     * reads as not shared.
     */
    private int shared;
    private String picture;
    /**
     * Both flags are UI selection state rather than device data. The no-arg constructor resets
     * them to false, and they survive parcelling.
     */
    private boolean isCanSelected;
    private boolean isSelected;

    public BindDeviceBean() {
        isCanSelected = false;
        isSelected = false;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGatewayUid() {
        return gatewayUid;
    }

    public void setGatewayUid(String gatewayUid) {
        this.gatewayUid = gatewayUid;
    }

    public String getExtAddr() {
        return extAddr;
    }

    public void setExtAddr(String extAddr) {
        this.extAddr = extAddr;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isShared() {
        return shared == 1;
    }

    public int getShared() {
        return shared;
    }

    public void setShared(int shared) {
        this.shared = shared;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public boolean isCanSelected() {
        return isCanSelected;
    }

    public void setCanSelected(boolean canSelected) {
        isCanSelected = canSelected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Adding, removing or reordering a
     * field in one method but not the other shifts every later read. Each boolean comes back true
     * for any nonzero byte.
     */
    protected BindDeviceBean(Parcel in) {
        id = in.readString();
        gatewayUid = in.readString();
        extAddr = in.readString();
        deviceName = in.readString();
        productId = in.readString();
        model = in.readString();
        version = in.readString();
        shared = in.readInt();
        picture = in.readString();
        isCanSelected = in.readByte() != 0;
        isSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(gatewayUid);
        dest.writeString(extAddr);
        dest.writeString(deviceName);
        dest.writeString(productId);
        dest.writeString(model);
        dest.writeString(version);
        dest.writeInt(shared);
        dest.writeString(picture);
        // Each flag is stored as a byte of 1 or 0 and decoded by the != 0 test in the Parcel
        // constructor.
        dest.writeByte((byte) (isCanSelected ? 1 : 0));
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to recreate instances. newArray only allocates a
     * null-filled array of the requested size.
     */
    public static final Creator<BindDeviceBean> CREATOR = new Creator<BindDeviceBean>() {
        @Override
        public BindDeviceBean createFromParcel(Parcel in) {
            return new BindDeviceBean(in);
        }

        @Override
        public BindDeviceBean[] newArray(int size) {
            return new BindDeviceBean[size];
        }
    };
}
