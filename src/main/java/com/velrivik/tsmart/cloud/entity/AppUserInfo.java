/*
 * Carries a user's profile fields. Other code reads them through the IAppUserInfo getters, while
 * the fields themselves stay public and writable. The object can be passed between Android
 * components as a Parcelable: writeToParcel writes all sixteen fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order. Adding,
 * removing or moving a field therefore means changing both methods together.
 */
package com.velrivik.tsmart.cloud.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrivik.tsmart.interfaces.IAppUserInfo;

public class AppUserInfo implements Parcelable, IAppUserInfo {
    /**
     * Android finds this static field by name when it rebuilds instances from a Parcel. newArray
     * only allocates the array and leaves every slot null.
     */
    public static final Creator<AppUserInfo> CREATOR = new Creator<AppUserInfo>() {
        @Override
        public AppUserInfo createFromParcel(Parcel in) {
            return new AppUserInfo(in);
        }

        @Override
        public AppUserInfo[] newArray(int size) {
            return new AppUserInfo[size];
        }
    };
    /**
     * 生日
     */
    public String birthday;
    /**
     * 性别
     */
    public int sex = 1;
    /**
     * 地址
     */
    public String address;
    /**
     * 地点
     */
    public String place;
    /**
     * 教育程度
     */
    public String education;
    /**
     * 头像地址
     */
    public String headImgUrl;
    /**
     * 身高
     */
    public int height;
    /**
     * 体重
     */
    public float weight;
    /**
     * 婚姻状况
     */
    public int maritalStatus;
    /**
     * 职业
     */
    public String occupation;
    /**
     * 个性化签名
     */
    public String personalizedSignature;
    /**
     * 电话号码
     */
    public String telephone;
    /**
     * 微信
     */
    public String wechat;
    /**
     * QQ号
     */
    public String qq;
    /**
     * 微博
     */
    public String weibo;
    /**
     * 公司
     */
    public String company;

    /**
     * Leaves sex at its field default of 1, and every other field at 0, 0.0 or null. The Parcel
     * constructor overwrites sex with the value that was written.
     */
    public AppUserInfo() {
    }

    /**
     * Reads values by type in the order they were written: string, int, four strings, int, float,
     * int, then seven strings. Reading one out of step shifts every later field.
     */
    protected AppUserInfo(Parcel in) {
        birthday = in.readString();
        sex = in.readInt();
        address = in.readString();
        place = in.readString();
        education = in.readString();
        headImgUrl = in.readString();
        height = in.readInt();
        weight = in.readFloat();
        maritalStatus = in.readInt();
        occupation = in.readString();
        personalizedSignature = in.readString();
        telephone = in.readString();
        wechat = in.readString();
        qq = in.readString();
        weibo = in.readString();
        company = in.readString();
    }

    /**
     * String fields are wrapped in single quotes, so a null field prints as 'null' inside the
     * quotes, for example address='null'.
     */
    @Override
    public String toString() {
        return "AppUserInfo{" +
                "birthday='" + birthday + '\'' +
                ", sex=" + sex +
                ", address='" + address + '\'' +
                ", place='" + place + '\'' +
                ", education='" + education + '\'' +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", height=" + height +
                ", weight=" + weight +
                ", maritalStatus=" + maritalStatus +
                ", occupation='" + occupation + '\'' +
                ", personalizedSignature='" + personalizedSignature + '\'' +
                ", telephone='" + telephone + '\'' +
                ", wechat='" + wechat + '\'' +
                ", qq='" + qq + '\'' +
                ", weibo='" + weibo + '\'' +
                ", company='" + company + '\'' +
                '}';
    }

    /**
     * Returns 0, which means no file descriptors are among the written values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract that the Parcel constructor follows. flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(birthday);
        dest.writeInt(sex);
        dest.writeString(address);
        dest.writeString(place);
        dest.writeString(education);
        dest.writeString(headImgUrl);
        dest.writeInt(height);
        dest.writeFloat(weight);
        dest.writeInt(maritalStatus);
        dest.writeString(occupation);
        dest.writeString(personalizedSignature);
        dest.writeString(telephone);
        dest.writeString(wechat);
        dest.writeString(qq);
        dest.writeString(weibo);
        dest.writeString(company);
    }

    /**
     * The getters return the public fields directly, so a direct write to a field shows up in the
     * next getter call.
     */
    @Override
    public String getBirthday() {
        return birthday;
    }

    @Override
    public int getSex() {
        return sex;
    }

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public String getPlace() {
        return place;
    }

    @Override
    public String getEducation() {
        return education;
    }

    @Override
    public String getHeadImgUrl() {
        return headImgUrl;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public float getWeight() {
        return weight;
    }

    @Override
    public int getMaritalStatus() {
        return maritalStatus;
    }

    @Override
    public String getOccupation() {
        return occupation;
    }

    @Override
    public String getPersonalizedSignature() {
        return personalizedSignature;
    }

    @Override
    public String getTelephone() {
        return telephone;
    }

    @Override
    public String getWechat() {
        return wechat;
    }

    @Override
    public String getQQ() {
        return qq;
    }

    @Override
    public String getWeibo() {
        return weibo;
    }

    @Override
    public String getCompany() {
        return company;
    }
}
