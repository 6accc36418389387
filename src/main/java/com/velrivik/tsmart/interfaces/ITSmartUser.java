/*
 * Declares the user-account API of the cloud SDK on top of ICloudUserManager. Synchronous members
 * cover the token, login state, callbacks and teardown. Each network operation takes a callback
 * typed for its result (HttpFormatCallback, or HttpPageDataCallback for the paged list) and
 * returns the HttpTask for that request. TSmartApi builds the TSmartUser implementation, calls its
 * init with the Application before exposing it, and calls release before dropping it.
 */
package com.velrivik.tsmart.interfaces;

import com.google.gson.JsonObject;
import com.velrivik.lib.httplib.http.impl.HttpTask;
import com.velrivik.tsmart.cloud.entity.AdEntity;
import com.velrivik.tsmart.cloud.entity.MaintainEntity;
import com.velrivik.tsmart.cloud.entity.ModifyUserInfo;
import com.velrivik.tsmart.cloud.entity.ProtocolDetailEntity;
import com.velrivik.tsmart.cloud.entity.RegionInfo;
import com.velrivik.tsmart.cloud.entity.SetupNetEntity;
import com.velrivik.tsmart.cloud.entity.TBUser;
import com.velrivik.tsmart.cloud.entity.ThirdUserInfo;
import com.velrivik.tsmart.cloud.entity.UserGuideData;
import com.velrivik.tsmart.cloud.entity.VerificationCodeType;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户模块接口
 */
public interface ITSmartUser extends ICloudUserManager {

    /**
     * refreshToken below comes in two overloads: one takes the token as an argument and one takes
     * none.
     */
    String getRefreshToken();

    void refreshToken(String refreshToken);

    void refreshToken();

    boolean hasLogin();

    void clearLoginData();

    /**
     * Takes the same TBUser-typed callback that the login methods below receive.
     */
    void updateLoginCallback(HttpFormatCallback<TBUser> loginCallback);

    void setKickCallback(AccountKickCallback kickCallback);

    void setMultipointLogin(boolean allowMultipointLogin);

    /**
     * checkVerificationCode takes the same VerificationCodeType enum, as its mode argument.
     */
    HttpTask sendVerificationCode(String account, VerificationCodeType type,
                                  HttpFormatCallback<JsonObject> formatCallback);

    /**
     * TSmartApi.release calls this and then sets its reference to null, so this instance is not
     * handed out again.
     */
    void release();

    HttpTask refreshUserInfo(HttpFormatCallback<TBUser> formatCallback);

    /**
     * Password, token and quick (phone plus code) logins all report a TBUser, the same type that
     * refreshUserInfo and updateLoginCallback use.
     */
    HttpTask appLogin(String account, String password, HttpFormatCallback<TBUser> formatCallback);

    HttpTask appTokenLogin(HttpFormatCallback<TBUser> formatCallback);

    HttpTask appQuickLogin(String phone, String verificationCode, HttpFormatCallback<TBUser> formatCallback);

    /**
     * forgotPassword, register and bindPhoneOrEmail take the same account, verification code and
     * password triple and report a JsonObject.
     */
    HttpTask forgotPassword(String account, String verificationCode, String newPassword,
                            HttpFormatCallback<JsonObject> formatCallback);

    HttpTask register(String account, String verificationCode, String password,
                      HttpFormatCallback<JsonObject> formatCallback);

    HttpTask bindPhoneOrEmail(String account, String verificationCode, String password,
                              HttpFormatCallback<JsonObject> formatCallback);

    /**
     * Two ways to change the password: by the old password here, or by an account and a code in
     * modifyPwdByCode.
     */
    HttpTask modifyPassword(String oldPassword, String newPassword, HttpFormatCallback<JsonObject> formatCallback);

    HttpTask modifyPwdByCode(String account, String code, String newPassword, HttpFormatCallback<JsonObject> formatCallback);

    HttpTask modifyAccount(String newAccount, String code, HttpFormatCallback<JsonObject> formatCallback);

    /**
     * Takes an avatar URL and reports a String result, unlike the JsonObject that the other
     * single-field setters report.
     */
    HttpTask modifyAvatar(String url, HttpFormatCallback<String> formatCallback);

    HttpTask modifyNickname(String nickname, HttpFormatCallback<JsonObject> formatCallback);

    HttpTask modifySex(@TBUser.SEX int sex, HttpFormatCallback<JsonObject> formatCallback);

    HttpTask modifyBirthDay(String birthDay, HttpFormatCallback<JsonObject> formatCallback);

    HttpTask modifyHeight(int height, HttpFormatCallback<JsonObject> formatCallback);

    HttpTask modifyWeight(float weight, HttpFormatCallback<JsonObject> formatCallback);

    HttpTask modifyAddress(String city, String region, String street, String address,
                           HttpFormatCallback<JsonObject> formatCallback);

    /**
     * Updates several fields through one ModifyUserInfo and reports a whole TBUser rather than a
     * JsonObject.
     */
    HttpTask modifyUserInfo(ModifyUserInfo userInfo, HttpFormatCallback<TBUser> formatCallback);

    HttpTask userLogout(HttpFormatCallback<JsonObject> formatCallback);

    HttpTask getProtocolList(HttpFormatCallback<List<ProtocolDetailEntity>> callback);

    HttpTask delete(HttpFormatCallback<JsonObject> formatCallback);

    HttpTask isDelete(HttpFormatCallback<JsonObject> formatCallback);

    HttpTask getUserGuideList(String type, String phoneType, HttpFormatCallback<List<UserGuideData>> formatCallback);

    HttpTask setupNetInfo(String productKey, int connectMode, HttpFormatCallback<SetupNetEntity> formatCallback);

    HttpTask setupNetHelp(String productKey, HttpFormatCallback<String> formatCallback);

    HttpTask unbindThirdPartyAccount(int thirdPartyMode, HttpFormatCallback<JsonObject> formatCallback);

    HttpTask getCountry(int id, HttpFormatCallback<String> formatCallback);

    HttpTask getAddress(String countryName, String provinceName, String cityName,
                        HttpFormatCallback<String> formatCallback);

    HttpTask scanLoginTV(String tvCode, HttpFormatCallback<JsonObject> formatCallback);

    HttpTask thirdPartyAccountInfo(HttpFormatCallback<List<ThirdUserInfo>> formatCallback);

    /**
     * Reports a JsonObject, whereas thirdPartyBindAndLogin and thirdPartyLogin report a TBUser.
     */
    HttpTask thirdPartyBindLoginUser(String accessToken, int platform, String openId, String token, String nickName,
                                     HttpFormatCallback<JsonObject> formatCallback);

    HttpTask thirdPartyBindAndLogin(String accessToken, String openId, String code,
                                    int platform, String nickName, String avatar, String plateId,
                                    HttpFormatCallback<TBUser> formatCallback);

    HttpTask thirdPartyLogin(String openId, String code, int platform,String plateId, HttpFormatCallback<TBUser> formatCallback);

    HttpTask getRegion(int parentId, HttpFormatCallback<ArrayList<RegionInfo>> formatCallback);

    /**
     * Takes the same account and third-party fields as thirdPartyBindAndLoginCover but reports
     * only a JsonObject, while that variant reports a TBUser.
     */
    HttpTask thirdBindAccountCheck(String account, String accessToken, String openId, int platform,
								   String nickName, String avatar, String plateId,HttpFormatCallback<JsonObject> formatCallback);

    HttpTask thirdPartyBindAndLoginCover(String account, String accessToken, String openId,
                                         int platform, String nickName, String avatar, String plateId,
                                         HttpFormatCallback<TBUser> formatCallback);

    HttpTask getAdList(HttpFormatCallback<ArrayList<AdEntity>> formatCallback);

    HttpTask checkVerificationCode(String account, String verificationCode, VerificationCodeType mode,
                                   HttpFormatCallback<JsonObject> formatCallback);

    /**
     * The only paged request here: it takes currentPage and pageSize and delivers MaintainEntity
     * items through an HttpPageDataCallback.
     */
    HttpTask getRepairPointList(String country, String province, String city, String keyword, int currentPage, int pageSize,
                                HttpPageDataCallback<MaintainEntity> formatCallback);
}
