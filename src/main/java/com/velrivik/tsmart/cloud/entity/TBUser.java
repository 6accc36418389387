/*
 * Logged-in user profile and tokens, filled from login responses and handed to the rest of the app
 * through the ITBUser interface. Only the token pair and the contact fields email and phone can
 * change after parsing; every other field is read-only.
 */
package com.velrivik.tsmart.cloud.entity;

import androidx.annotation.IntDef;

import com.velrivik.tsmart.interfaces.IAppUserInfo;
import com.velrivik.tsmart.interfaces.ITBUser;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 登录用户：登录、刷新令牌等接口返回的 data，Gson 按字段名解析。
 */
public class TBUser implements ITBUser {

    /**
     * Plain int codes; the SEX annotation below lets lint limit where they are accepted, with no
     * check at runtime.
     */
    public static final int SEX_FEMALE = 0;
    public static final int SEX_MALE = 1;

    /**
     * 性别取值（AppUserInfo.sex）。
     */
    @IntDef({SEX_FEMALE, SEX_MALE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SEX {
    }

    /**
     * Session tokens; their setters let a caller store new values without replacing the whole user
     * object.
     */
    private String token;
    private String refreshToken;
    private String userName;
    private String userId;
    private String companyId;
    private String email;
    private String phone;
    /**
     * Numeric fields default to 0 and booleans to false when the response omits them, so 0 cannot
     * be told apart from a missing value.
     */
    private int userType;
    private String os;
    private String brand;
    private String ip;
    private int idc;
    private String country;
    private int province;
    private int city;
    private int prefecture;
    private int registerType;
    private int loginAccountType;
    private boolean admin;
    /**
     * Nested profile declared as the concrete AppUserInfo class so the parser knows what to build;
     * getAppUserInfo returns it as IAppUserInfo, and it is null when the response has no such
     * object.
     */
    private AppUserInfo appUserInfo;

    @Override
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getCompanyId() {
        return companyId;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    /**
     * Setters for contact details, so a changed email or phone can be stored on the existing user.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public int getUserType() {
        return userType;
    }

    @Override
    public String getOs() {
        return os;
    }

    @Override
    public String getBrand() {
        return brand;
    }

    @Override
    public String getIp() {
        return ip;
    }

    @Override
    public int getIdc() {
        return idc;
    }

    @Override
    public String getCountry() {
        return country;
    }

    @Override
    public int getProvince() {
        return province;
    }

    @Override
    public int getCity() {
        return city;
    }

    @Override
    public int getPrefecture() {
        return prefecture;
    }

    @Override
    public int getRegisterType() {
        return registerType;
    }

    @Override
    public int getLoginAccountType() {
        return loginAccountType;
    }

    @Override
    public boolean isAdmin() {
        return admin;
    }

    @Override
    public IAppUserInfo getAppUserInfo() {
        return appUserInfo;
    }
}
