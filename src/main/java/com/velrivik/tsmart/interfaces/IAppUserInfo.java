/*
 * Read-only view of a logged-in user's profile, made entirely of getters with no setters.
 */
package com.velrivik.tsmart.interfaces;

/**
 * 登录用户的个人资料（ITBUser.getAppUserInfo），由 cloud.entity.AppUserInfo 实现。
 */
public interface IAppUserInfo {

    String getBirthday();

    int getSex();

    String getAddress();

    String getPlace();

    String getEducation();

    String getHeadImgUrl();

    /**
     * Height is an int while weight below is a float.
     */
    int getHeight();

    float getWeight();

    /**
     * Sex and marital status are plain int codes, and no mapping is defined here.
     */
    int getMaritalStatus();

    String getOccupation();

    String getPersonalizedSignature();

    String getTelephone();

    String getWechat();

    String getQQ();

    String getWeibo();

    String getCompany();
}
