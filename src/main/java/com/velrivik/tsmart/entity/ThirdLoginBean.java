/*
 * Carries one third-party login result, meaning the type, token and profile fields, and lets it
 * pass through an Android Parcel. writeToParcel and the Parcel constructor must handle the fields
 * in the same order. CREATOR is how Android rebuilds the object on the receiving side.
 */
package com.velrivik.tsmart.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * QQ / 微信授权得到的第三方账号信息：type 1 为 QQ，2 为微信。
 */
public class ThirdLoginBean implements Parcelable {

    /**
     * Android finds this field by its name when it unparcels the object. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an empty array.
     */
    public static final Creator<ThirdLoginBean> CREATOR = new Creator<ThirdLoginBean>() {
        @Override
        public ThirdLoginBean createFromParcel(Parcel in) {
            return new ThirdLoginBean(in);
        }

        @Override
        public ThirdLoginBean[] newArray(int size) {
            return new ThirdLoginBean[size];
        }
    };
    private int type;
    private String token;
    private String userGender;
    private String userIcon;
    private String userId;
    private String userName;

    public ThirdLoginBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: the int type first, then the five strings.
     * Adding a field means changing both methods the same way.
     */
    protected ThirdLoginBean(Parcel in) {
        type = in.readInt();
        token = in.readString();
        userGender = in.readString();
        userIcon = in.readString();
        userId = in.readString();
        userName = in.readString();
    }

    @Override
    public int describeContents() {
        // Holds no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(token);
        dest.writeString(userGender);
        dest.writeString(userIcon);
        dest.writeString(userId);
        dest.writeString(userName);
    }

    /**
     * Per the class comment, 1 and 2 are the known values, but nothing here limits what setType
     * stores.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserGender() {
        return userGender;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
