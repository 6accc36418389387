/*
 * Read-only view of a logged-in user: tokens, identity and contact fields, account and login
 * types, device and network details, numeric region fields and the app user profile.
 */
package com.velrivik.tsmart.interfaces;

public interface ITBUser {

    String getToken();

    String getUserName();

    String getUserId();

    String getCompanyId();

    String getEmail();

    String getPhone();

    int getUserType();

    String getOs();

    String getBrand();

    String getIp();

    int getIdc();

    String getCountry();

    int getProvince();

    int getCity();

    int getPrefecture();

    int getRegisterType();

    int getLoginAccountType();

    boolean isAdmin();

    String getRefreshToken();

    IAppUserInfo getAppUserInfo();

}
