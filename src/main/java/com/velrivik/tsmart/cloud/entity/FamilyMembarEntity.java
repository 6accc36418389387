package com.velrivik.tsmart.cloud.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 家庭成员。userType 为成员在家庭中的身份（2 为管理员）。
 */
public class FamilyMembarEntity implements Parcelable {

    public static final Creator<FamilyMembarEntity> CREATOR = new Creator<FamilyMembarEntity>() {
        @Override
        public FamilyMembarEntity createFromParcel(Parcel in) {
            return new FamilyMembarEntity(in);
        }

        @Override
        public FamilyMembarEntity[] newArray(int size) {
            return new FamilyMembarEntity[size];
        }
    };
    private String userId;
    private String familyId;
    private int userType;
    private String nickNameInFamily;
    private String phone;
    private String email;

    public FamilyMembarEntity() {
    }

    protected FamilyMembarEntity(Parcel in) {
        userId = in.readString();
        familyId = in.readString();
        userType = in.readInt();
        nickNameInFamily = in.readString();
        phone = in.readString();
        email = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(familyId);
        dest.writeInt(userType);
        dest.writeString(nickNameInFamily);
        dest.writeString(phone);
        dest.writeString(email);
    }

    public String getUserId() {
        return userId;
    }

    public String getFamilyId() {
        return familyId;
    }

    public int getUserType() {
        return userType;
    }

    public String getNickNameInFamily() {
        return nickNameInFamily;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }
}
