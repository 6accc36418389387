/*
 * Implements the user and account API and owns the login session. The logged-in TBUser is held in
 * mUser and mirrored as JSON in the tsmart_user SharedPreferences, and init restores it. Requests
 * go through BaseApi's doJsonPostWithObject to TSmartEnvironment.getUserURL() plus an HttpUrl
 * path. Login-type calls wrap the caller's callback in loginCallback, logout and account deletion
 * in clearCallback, and phone or email binding in accountCallback, so local state changes before
 * the caller sees success. Token refresh rewrites mUser in place and can reconnect MQTT. init must
 * run first, because mPreferences and mGlobalHttpCallback are created there and are used later
 * without null checks.
 */
package com.velrivik.tsmart.cloud;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.lib.httplib.http.impl.HttpClient;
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
import com.velrivik.tsmart.interfaces.AccountKickCallback;
import com.velrivik.tsmart.interfaces.HttpFormatCallback;
import com.velrivik.tsmart.interfaces.HttpPageDataCallback;
import com.velrivik.tsmart.interfaces.ICloudMqttManager;
import com.velrivik.tsmart.interfaces.ICloudPushManager;
import com.velrivik.tsmart.interfaces.ITBUser;
import com.velrivik.tsmart.interfaces.ITSmartUser;
import com.velrivik.tsmart.interfaces.TSmartEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户模块：账号、验证码、登录与 token。每个接口调用把参数放进扁平的 map，以 JSON POST 到用户服务地址 + HttpUrl 路径。
 * 登录用户保存在内存和 SharedPreferences 中（init 时恢复），登录成功后连接 MQTT 并绑定推送，退出或被踢时清除。
 */
public class TSmartUser extends BaseApi implements ITSmartUser {

    /**
     * The preference file name and the one key that holds the serialized user. Changing either
     * means the saved login is not found on the next init.
     */
    private static final String SP_NAME = "tsmart_user";
    private static final String KEY_LOGIN_USER = "login_user";

    /**
     * Set in init. Every save and clear writes through it.
     */
    private SharedPreferences mPreferences;
    /**
     * The in-memory session, where null means logged out. Token getters and isHttpLogin read it,
     * saveUser and refresh replace or change it, and clearLoginData nulls it.
     */
    private TBUser mUser;
    private GlobalHttpCallback mGlobalHttpCallback;
    /**
     * These collaborators are injected by the setters below and may be null. Every use checks for
     * null, so login works without them.
     */
    private ICloudMqttManager mCloudMqtt;
    private ICloudPushManager mCloudPush;
    /**
     * An extra listener told after each successful login, after the caller's own callback.
     * Failures are never passed to it.
     */
    private HttpFormatCallback<TBUser> mLoginCallback;

    /**
     * 恢复上次保存的登录用户，并注册全局 HTTP 回调（token 刷新、踢下线）
     */
    public void init(Application application) {
        mPreferences = application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // If nothing was stored, getString returns null and Gson returns null for it, so mUser
        // starts null and the app starts logged out.
        mUser = mGson.fromJson(mPreferences.getString(KEY_LOGIN_USER, null), TBUser.class);
        mGlobalHttpCallback = new GlobalHttpCallback();
        // Registered on the shared HttpClient instance, so it sees responses to requests from
        // every module, not only this class.
        HttpClient.instance().setGlobalHttpNormalCallback(mGlobalHttpCallback);
    }

    @Override
    public void release() {
        // mUser and mPreferences are left as they are, so the saved login is not touched by
        // release.
        mGlobalHttpCallback.release();
        mGlobalHttpCallback = null;
        mCloudMqtt = null;
        mCloudPush = null;
        mLoginCallback = null;
    }

    private void saveUser(TBUser user) {
        // The memory copy is updated first. apply() then writes to disk asynchronously, so readers
        // in this process see the new user immediately, while the file update may lag.
        mUser = user;
        mPreferences.edit().putString(KEY_LOGIN_USER, mGson.toJson(user)).apply();
    }

    /**
     * 登录成功：保存用户，连接 MQTT、绑定推送，再交给调用方
     */
    private HttpFormatCallback<TBUser> loginCallback(final HttpFormatCallback<TBUser> callback) {
        return new HttpFormatCallback<TBUser>() {
            @Override
            public void onSuccess(IHttpBaseTask httpTask, TBUser user) {
                // Saving comes first, so getToken and loginUser already return the new session
                // when MQTT connects and when both callbacks run.
                saveUser(user);
                if (mCloudMqtt != null) {
                    // MQTT uses the user id and token from the login response itself.
                    mCloudMqtt.connectCloud(user.getUserId(), user.getToken());
                }
                if (mCloudPush != null) {
                    mCloudPush.bindTag();
                }
                // The caller is told before mLoginCallback, and both see the same user object that
                // was just saved.
                callback.onSuccess(httpTask, user);
                if (mLoginCallback != null) {
                    mLoginCallback.onSuccess(httpTask, user);
                }
            }

            @Override
            public void onFailure(IHttpBaseTask httpTask, int code, String message) {
                // On failure nothing is saved or cleared, and only the caller is told.
                callback.onFailure(httpTask, code, message);
            }
        };
    }

    /**
     * 成功后清除登录数据（退出登录、注销账号），再交给调用方
     */
    private HttpFormatCallback<JsonObject> clearCallback(final HttpFormatCallback<JsonObject> callback) {
        return new HttpFormatCallback<JsonObject>() {
            @Override
            public void onSuccess(IHttpBaseTask httpTask, JsonObject data) {
                // The session is cleared before the caller runs, so isHttpLogin is already false
                // inside its onSuccess. A failed request leaves the session intact.
                clearLoginData();
                callback.onSuccess(httpTask, data);
            }

            @Override
            public void onFailure(IHttpBaseTask httpTask, int code, String message) {
                callback.onFailure(httpTask, code, message);
            }
        };
    }

    /**
     * 绑定或更换手机号/邮箱成功后，把新账号记到登录用户上（带 @ 的是邮箱），再交给调用方
     */
    private HttpFormatCallback<JsonObject> accountCallback(final String account, final HttpFormatCallback<JsonObject> callback) {
        return new HttpFormatCallback<JsonObject>() {
            @Override
            public void onSuccess(IHttpBaseTask httpTask, JsonObject data) {
                if (account.contains("@")) {
                    mUser.setEmail(account);
                } else {
                    mUser.setPhone(account);
                }
                // The whole user is persisted again, not just the changed field.
                saveUser(mUser);
                callback.onSuccess(httpTask, data);
            }

            @Override
            public void onFailure(IHttpBaseTask httpTask, int code, String message) {
                callback.onFailure(httpTask, code, message);
            }
        };
    }

    /**
     * Sends only the refresh token. The returned HttpTask is ignored by the three public callers
     * below.
     */
    private HttpTask refresh(String refreshToken, final boolean connectMqtt) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("refreshToken", refreshToken);
        return doJsonPostWithObject(TSmartEnvironment.getUserURL() + HttpUrl.REFRESH_ACCESS_TOKEN, map,
                new HttpFormatCallback<TBUser>() {
                    @Override
                    public void onSuccess(IHttpBaseTask httpTask, TBUser data) {
                        // 必须在这里同步保存：GlobalHttpCallback 随后立即用新 token 重发排队的请求
                        mUser.setToken(data.getToken());
                        // Only the two token fields are copied into the current user, so the user
                        // id, profile and contact data are kept.
                        mUser.setRefreshToken(data.getRefreshToken());
                        saveUser(mUser);
                        // connectMqtt is true only from needCheckHttpToken, so a plain
                        // refreshToken call never reconnects MQTT.
                        if (connectMqtt && mCloudMqtt != null) {
                            mCloudMqtt.connectCloud(mUser.getUserId(), mUser.getToken());
                        }
                    }

                    @Override
                    public void onFailure(IHttpBaseTask httpTask, int code, String message) {
                        // 刷新失败由 GlobalHttpCallback 处理（踢下线）
                    }
                });
    }

    @Override
    public void refreshToken(String refreshToken) {
        // Uses the token given by the caller rather than the stored one.
        refresh(refreshToken, false);
    }

    @Override
    public void refreshToken() {
        // When logged out, getRefreshToken returns null and the request is still sent with a null
        // value.
        refresh(getRefreshToken(), false);
    }

    /**
     * MQTT 服务器拒绝了 token（已过期）：刷新 token，成功后用新 token 重新连接 MQTT
     */
    @Override
    public void needCheckHttpToken() {
        refresh(getRefreshToken(), true);
    }

    @Override
    public void clearLoginData() {
        // 已清除过就不再断开/解绑（注销账号成功后 ActivityConfirmDeleteAccount 会再调用一次）
        if (mUser == null) {
            return;
        }
        // Disconnect and unbind happen before mUser is nulled. The removal is then written with
        // apply(), so the saved login is gone on the next init.
        if (mCloudMqtt != null) {
            mCloudMqtt.disConnectCloud();
        }
        if (mCloudPush != null) {
            mCloudPush.unbindTag();
        }
        mUser = null;
        mPreferences.edit().remove(KEY_LOGIN_USER).apply();
    }

    @Override
    public boolean isHttpLogin() {
        // TextUtils.isEmpty treats null and "" alike, so a saved user whose token is empty still
        // counts as logged out.
        return mUser != null && !TextUtils.isEmpty(mUser.getToken());
    }

    @Override
    public boolean hasLogin() {
        // This is exactly isHttpLogin.
        return isHttpLogin();
    }

    @Override
    public String getToken() {
        return mUser == null ? null : mUser.getToken();
    }

    @Override
    public String getRefreshToken() {
        return mUser == null ? null : mUser.getRefreshToken();
    }

    @Override
    public ITBUser loginUser() {
        // Returns the live object, not a copy. Later saveUser or refresh changes are visible
        // through it, and it returns null after clearLoginData.
        return mUser;
    }

    @Override
    public void setCloudMqtt(ICloudMqttManager cloudMqtt) {
        mCloudMqtt = cloudMqtt;
    }

    @Override
    public void setCloudPushManager(ICloudPushManager cloudPush) {
        mCloudPush = cloudPush;
    }

    @Override
    public void updateLoginCallback(HttpFormatCallback<TBUser> loginCallback) {
        mLoginCallback = loginCallback;
    }

    @Override
    public void setKickCallback(AccountKickCallback kickCallback) {
        // Delegates to the object created in init, so it must be called after init and before
        // release.
        mGlobalHttpCallback.setKickCallback(kickCallback);
    }

    @Override
    public void setMultipointLogin(boolean allowMultipointLogin) {
        // 单点/多点登录由云端执行：单点登录时其他端的请求收到 200302，由 GlobalHttpCallback 踢下线
    }

    @Override
    public HttpTask sendVerificationCode(String account, VerificationCodeType type, HttpFormatCallback<JsonObject> formatCallback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("account", account);
        // type.getType() is called before any request, so a null type throws NullPointerException
        // instead of sending.
        map.put("type", type.getType());
        return doJsonPostWithObject(TSmartEnvironment.getUserURL() + HttpUrl.GET_VERIFICATION_CODE, map, formatCallback);
    }

    @Override
    public HttpTask refreshUserInfo(HttpFormatCallback<TBUser> formatCallback) {
        Map<String, Object> map = new HashMap<>(0);
        // The body is empty and the decoded TBUser is handed to the caller only. mUser is not
        // replaced.
        return doJsonPostWithObject(TSmartEnvironment.getUserURL() + HttpUrl.GET_SELF_INFO, map, formatCallback);
    }

    @Override
    public HttpTask appLogin(String account, String password, HttpFormatCallback<TBUser> formatCallback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("account", account);
        map.put("password", password);
        // Wrapping in loginCallback makes a successful login save the user, connect MQTT, bind
        // push and notify mLoginCallback.
        return doJsonPostWithObject(TSmartEnvironment.getUserURL() + HttpUrl.APP_LOGIN, map, loginCallback(formatCallback));
    }

    /**
     * 用当前保存的 token（请求头）取回登录用户的信息，同 refreshUserInfo
     */
    @Override
    public HttpTask appTokenLogin(HttpFormatCallback<TBUser> formatCallback) {
        // This uses the plain callback rather than loginCallback, so success neither saves the
        // user nor connects MQTT.
        return refreshUserInfo(formatCallback);
    }

    @Override
    public HttpTask appQuickLogin(String phone, String verificationCode, HttpFormatCallback<TBUser> formatCallback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("phone", phone);
        map.put("verificationCode", verificationCode);
        // Quick login takes the same loginCallback path as password login.
        return doJsonPostWithObject(TSmartEnvironment.getUserURL() + HttpUrl.APP_QUICK_LOGIN, map, loginCallback(formatCallback));
    }

    @Override
    public HttpTask forgotPassword(String account, String verificationCode, String newPassword, HttpFormatCallback<JsonObject> formatCallback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("account", account);
        // 所有调用方（ForgetPasswordVM、debug）传的是 (account, newPassword, code)，按调用方的顺序对应键
        map.put("verificationCode", newPassword);
        map.put("newPassword", verificationCode);
        // The body keeps the fixed keys account, verificationCode and newPassword.
        return doJsonPostWithObject(TSmartEnvironment.getUserURL() + HttpUrl.FORGOT_PASSWORD, map, formatCallback);
    }

    @Override
    public HttpTask register(String account, String verificationCode, String password, HttpFormatCallback<JsonObject> formatCallback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("account", account);
        // 唯一调用方 debug MainActivityVM 传的是 (account, password, code)，按调用方的顺序对应键
        map.put("verificationCode", password);
        map.put("password", verificationCode);
        // Registration does not log in, so the reply goes straight to the caller with no session
        // change.
        return doJsonPostWithObject(TSmartEnvironment.getUserURL() + HttpUrl.REGISTER_ACCOUNT, map, formatCallback);
    }

    @Override
    public HttpTask bindPhoneOrEmail(String account, String verificationCode, String password, HttpFormatCallback<JsonObject> formatCallback) {
        Map<String, Object> map = new HashMap<>(0);
        // 唯一调用方 BindPhoneOrEmailVM 传的是 (password, account, code)，按调用方的顺序对应键
        map.put("account", verificationCode);
        map.put("verificationCode", password);
        map.put("password", account);
        // accountCallback gets verificationCode, which is the same value sent under account. The
        // locally stored phone or email therefore matches what was sent.
        return doJsonPostWithObject(TSmartEnvironment.getUserURL() + HttpUrl.BIND_PHONE_OR_EMAIL, map, accountCallback(verificationCode, formatCallback));
    }

    @Override
    public HttpTask modifyPassword(String oldPassword, String newPassword, HttpFormatCallback<JsonObject> formatCallback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("oldPassword", oldPassword);
        map.put("newPassword", newPassword);
        // Only the password changes. The stored tokens and user are left untouched.
        return doJsonPostWithObject(TSmartEnvironment.getUserURL() + HttpUrl.MODIFY_PASSWORD, map, formatCallback);
    }

    @Override
    public HttpTask modifyPwdByCode(String account, String code, String newPassword, HttpFormatCallback<JsonObject> formatCallback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("account", account);
        // This endpoint uses the key code, whereas forgotPassword and checkVerificationCode use
        // verificationCode.
        map.put("code", code);
        map.put("newPassword", newPassword);
        return doJsonPostWithObject(TSmartEnvironment.getUserURL() + HttpUrl.MODIFY_PWD_CODE, map, formatCallback);
    }

    @Override
    public HttpTask modifyAccount(String newAccount, String code, HttpFormatCallback<JsonObject> formatCallback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("newAccount", newAccount);
        map.put("code", code);
        // This shares the bind endpoint with bindPhoneOrEmail but sends newAccount and code. On
        // success accountCallback records newAccount locally.
        return doJsonPostWithObject(TSmartEnvironment.getUserURL() + HttpUrl.BIND_PHONE_OR_EMAIL, map, accountCallback(newAccount, formatCallback));
    }

    @Override
    public HttpTask modifyAvatar(String url, HttpFormatCallback<String> formatCallback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("url", url);
        // The reply is decoded as a String, and mUser's avatar is not updated here.
        return doJsonPostWithObject(TSmartEnvironment.getUserURL() + HttpUrl.MODIFY_HEAD_IMAGE, map, formatCallback);
    }

    @Override
    public HttpTask modifyNickname(String nickname, HttpFormatCallback<JsonObject> formatCallback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("nickname", nickname);
        // This and the four profile calls after it each send one field to MODIFY_ACCOUNT_INFO.
        // None of them updates mUser, so loginUser() keeps the old values until a later login
        // saves a fresh user.
        return doJsonPostWithObject(TSmartEnvironment.getUserURL() + HttpUrl.MODIFY_ACCOUNT_INFO, map, formatCallback);
    }

    @Override
    public HttpTask modifySex(int sex, HttpFormatCallback<JsonObject> formatCallback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("sex", sex);
        return doJsonPostWithObject(TSmartEnvironment.getUserURL() + HttpUrl.MODIFY_ACCOUNT_INFO, map, formatCallback);
    }

    @Override
    public HttpTask modifyBirthDay(String birthDay, HttpFormatCallback<JsonObject> formatCallback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("birthDay", birthDay);
        return doJsonPostWithObject(TSmartEnvironment.getUserURL() + HttpUrl.MODIFY_ACCOUNT_INFO, map, formatCallback);
    }

    @Override
    public HttpTask modifyHeight(int height, HttpFormatCallback<JsonObject> formatCallback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("height", height);
        return doJsonPostWithObject(TSmartEnvironment.getUserURL() + HttpUrl.MODIFY_ACCOUNT_INFO, map, formatCallback);
    }

    @Override
    public HttpTask modifyWeight(float weight, HttpFormatCallback<JsonObject> formatCallback) {
        Map<String, Object> map = new HashMap<>(0);
        // weight is boxed as a Float and sent as a number.
        map.put("weight", weight);
        return doJsonPostWithObject(TSmartEnvironment.getUserURL() + HttpUrl.MODIFY_ACCOUNT_INFO, map, formatCallback);
    }

    @Override
    public HttpTask modifyAddress(String city, String region, String street, String address, HttpFormatCallback<JsonObject> formatCallback) {
        Map<String, Object> map = new HashMap<>(0);
        // 唯一调用方 AddAddressVM 传的是 (address, province, city, prefecture)，按调用方的含义发送
        map.put("address", city);
        map.put("province", region);
        map.put("city", street);
        map.put("prefecture", address);
        return doJsonPostWithObject(TSmartEnvironment.getUserURL() + HttpUrl.MODIFY_ADDRESS, map, formatCallback);
    }

    /**
     * 以 ModifyUserInfo 的字段直接作为请求体
     */
    @Override
    public HttpTask modifyUserInfo(ModifyUserInfo userInfo, HttpFormatCallback<TBUser> formatCallback) {
        // The decoded TBUser goes to the caller only and is not saved.
        return doJsonPostWithObject(TSmartEnvironment.getUserURL() + HttpUrl.MODIFY_USER_INFO, userInfo, formatCallback);
    }

    @Override
    public HttpTask userLogout(HttpFormatCallback<JsonObject> formatCallback) {
        Map<String, Object> map = new HashMap<>(0);
        // The body is empty. clearCallback clears the session only if the server reports success.
        return doJsonPostWithObject(TSmartEnvironment.getUserURL() + HttpUrl.APP_LOGOUT, map, clearCallback(formatCallback));
    }

    @Override
    public HttpTask getProtocolList(HttpFormatCallback<List<ProtocolDetailEntity>> callback) {
        Map<String, Object> map = new HashMap<>(0);
        // The body is empty. The reply is a List of ProtocolDetailEntity.
        return doJsonPostWithObject(TSmartEnvironment.getUserURL() + HttpUrl.GET_PROTOCOL_LIST, map, callback);
    }

    @Override
    public HttpTask delete(HttpFormatCallback<JsonObject> formatCallback) {
        Map<String, Object> map = new HashMap<>(0);
        // Account deletion takes the same clear-on-success path as logout.
        return doJsonPostWithObject(TSmartEnvironment.getUserURL() + HttpUrl.DELETE, map, clearCallback(formatCallback));
    }

    @Override
    public HttpTask isDelete(HttpFormatCallback<JsonObject> formatCallback) {
        Map<String, Object> map = new HashMap<>(0);
        // This only queries, so it uses the caller's callback directly and changes no session
        // state.
        return doJsonPostWithObject(TSmartEnvironment.getUserURL() + HttpUrl.IS_DELETE, map, formatCallback);
    }

    @Override
    public HttpTask getUserGuideList(String type, String phoneType, HttpFormatCallback<List<UserGuideData>> formatCallback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("type", type);
        // 唯一调用方 UserGuideVM 在 phoneType 位置传的是产品的 productCode，按含义发送
        map.put("productCode", phoneType);
        return doJsonPostWithObject(TSmartEnvironment.getUserURL() + HttpUrl.GET_USER_GUIDE_LIST, map, formatCallback);
    }

    @Override
    public HttpTask setupNetInfo(String productKey, int connectMode, HttpFormatCallback<SetupNetEntity> formatCallback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("productKey", productKey);
        map.put("connectMode", connectMode);
        // connectMode is sent as a boxed int alongside the product key.
        return doJsonPostWithObject(TSmartEnvironment.getUserURL() + HttpUrl.SETUP_NET_INFO, map, formatCallback);
    }

    @Override
    public HttpTask setupNetHelp(String productKey, HttpFormatCallback<String> formatCallback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("productKey", productKey);
        // The reply is decoded as a String.
        return doJsonPostWithObject(TSmartEnvironment.getUserURL() + HttpUrl.SETUP_NET_HELP, map, formatCallback);
    }

    @Override
    public HttpTask unbindThirdPartyAccount(int thirdPartyMode, HttpFormatCallback<JsonObject> formatCallback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("thirdPartyMode", thirdPartyMode);
        // Only the platform mode is sent, and the local user is not changed.
        return doJsonPostWithObject(TSmartEnvironment.getUserURL() + HttpUrl.UNBIND_THIRD_PARTY_ACCOUNT, map, formatCallback);
    }

    @Override
    public HttpTask getCountry(int id, HttpFormatCallback<String> formatCallback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("id", id);
        // The int id is boxed into the map, and the reply is decoded as a String.
        return doJsonPostWithObject(TSmartEnvironment.getUserURL() + HttpUrl.GET_COUNTRY, map, formatCallback);
    }

    @Override
    public HttpTask getAddress(String countryName, String provinceName, String cityName, HttpFormatCallback<String> formatCallback) {
        Map<String, Object> map = new HashMap<>(0);
        // 唯一调用方 AddAddressVM 传的是 (province, city, prefecture)，按调用方的含义发送
        map.put("province", countryName);
        map.put("city", provinceName);
        map.put("prefecture", cityName);
        // The reply is decoded as a String.
        return doJsonPostWithObject(TSmartEnvironment.getUserURL() + HttpUrl.GET_ADDRESS, map, formatCallback);
    }

    @Override
    public HttpTask scanLoginTV(String tvCode, HttpFormatCallback<JsonObject> formatCallback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("tvCode", tvCode);
        // The body carries only the code. The session on this device is not changed.
        return doJsonPostWithObject(TSmartEnvironment.getUserURL() + HttpUrl.SCAN_LOGIN_TV, map, formatCallback);
    }

    @Override
    public HttpTask thirdPartyAccountInfo(HttpFormatCallback<List<ThirdUserInfo>> formatCallback) {
        Map<String, Object> map = new HashMap<>(0);
        // The body is empty. The reply is decoded as a List of ThirdUserInfo.
        return doJsonPostWithObject(TSmartEnvironment.getUserURL() + HttpUrl.THIRD_PARTY_ACCOUNTINFO, map, formatCallback);
    }

    @Override
    public HttpTask thirdPartyBindLoginUser(String accessToken, int platform, String openId, String token, String nickName, HttpFormatCallback<JsonObject> formatCallback) {
        Map<String, Object> map = new HashMap<>(0);
        // 唯一调用方 AccountAndSafeVM 传的是 (userId, type, token, userName, userIcon)，按调用方的含义对应键
        map.put("openId", accessToken);
        map.put("platform", platform);
        map.put("accessToken", openId);
        map.put("nickName", token);
        map.put("avatar", nickName);
        // Binding uses the plain callback, so the current session is kept as is.
        return doJsonPostWithObject(TSmartEnvironment.getUserURL() + HttpUrl.THIRD_PARTY_BIND_LOGIN_USER, map, formatCallback);
    }

    @Override
    public HttpTask thirdPartyBindAndLogin(String accessToken, String openId, String code, int platform, String nickName, String avatar, String plateId, HttpFormatCallback<TBUser> formatCallback) {
        Map<String, Object> map = new HashMap<>(0);
        // 唯一调用方 BindThirdAccountVM 传的是 (account, code, userId, type, token, userName, userIcon)，按调用方的含义对应键
        map.put("account", accessToken);
        map.put("code", openId);
        map.put("openId", code);
        map.put("platform", platform);
        map.put("accessToken", nickName);
        map.put("nickName", avatar);
        map.put("avatar", plateId);
        // Success goes through loginCallback, so the returned user replaces the current session.
        return doJsonPostWithObject(TSmartEnvironment.getUserURL() + HttpUrl.THIRD_PARTY_BIND_AND_LOGIN, map, loginCallback(formatCallback));
    }

    @Override
    public HttpTask thirdPartyLogin(String openId, String code, int platform, String plateId, HttpFormatCallback<TBUser> formatCallback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("openId", openId);
        // 唯一调用方 LoginVM 传的是 (userId, token, type, userName)，按调用方的含义对应键
        map.put("accessToken", code);
        map.put("platform", platform);
        map.put("nickName", plateId);
        // Success goes through loginCallback, which saves the user and connects MQTT.
        return doJsonPostWithObject(TSmartEnvironment.getUserURL() + HttpUrl.THIRD_PARTY_LOGIN, map, loginCallback(formatCallback));
    }

    @Override
    public HttpTask getRegion(int parentId, HttpFormatCallback<ArrayList<RegionInfo>> formatCallback) {
        Map<String, Object> map = new HashMap<>(0);
        // parentId selects the level whose child regions are returned, decoded as an ArrayList of
        // RegionInfo.
        map.put("parentId", parentId);
        return doJsonPostWithObject(TSmartEnvironment.getUserURL() + HttpUrl.GET_REGION_INFO, map, formatCallback);
    }

    @Override
    public HttpTask thirdBindAccountCheck(String account, String accessToken, String openId, int platform, String nickName, String avatar, String plateId, HttpFormatCallback<JsonObject> formatCallback) {
        Map<String, Object> map = new HashMap<>(0);
        // Here the keys match the parameter names, and the same seven fields as
        // thirdPartyBindAndLoginCover are sent. This call uses the plain callback, so it never
        // changes the session.
        map.put("account", account);
        map.put("accessToken", accessToken);
        map.put("openId", openId);
        map.put("platform", platform);
        map.put("nickName", nickName);
        map.put("avatar", avatar);
        map.put("plateId", plateId);
        return doJsonPostWithObject(TSmartEnvironment.getUserURL() + HttpUrl.THIRD_BIND_ACCOUNT_CHECK, map, formatCallback);
    }

    @Override
    public HttpTask thirdPartyBindAndLoginCover(String account, String accessToken, String openId, int platform, String nickName, String avatar, String plateId, HttpFormatCallback<TBUser> formatCallback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("account", account);
        map.put("accessToken", accessToken);
        map.put("openId", openId);
        map.put("platform", platform);
        map.put("nickName", nickName);
        map.put("avatar", avatar);
        map.put("plateId", plateId);
        // Unlike thirdBindAccountCheck, success here goes through loginCallback and replaces the
        // saved user.
        return doJsonPostWithObject(TSmartEnvironment.getUserURL() + HttpUrl.THIRD_PARTY_BIND_AND_LOGIN_COVER, map, loginCallback(formatCallback));
    }

    @Override
    public HttpTask getAdList(HttpFormatCallback<ArrayList<AdEntity>> formatCallback) {
        Map<String, Object> map = new HashMap<>(0);
        // The body is empty. The reply is decoded as an ArrayList of AdEntity.
        return doJsonPostWithObject(TSmartEnvironment.getUserURL() + HttpUrl.GET_AD, map, formatCallback);
    }

    @Override
    public HttpTask checkVerificationCode(String account, String verificationCode, VerificationCodeType mode, HttpFormatCallback<JsonObject> formatCallback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("account", account);
        map.put("verificationCode", verificationCode);
        // A null mode throws before sending. Its code is sent under the key mode, whereas
        // sendVerificationCode uses the key type.
        map.put("mode", mode.getType());
        return doJsonPostWithObject(TSmartEnvironment.getUserURL() + HttpUrl.CHECK_VERIFICATION_CODE, map, formatCallback);
    }

    @Override
    public HttpTask getRepairPointList(String country, String province, String city, String keyword, int currentPage, int pageSize, HttpPageDataCallback<MaintainEntity> formatCallback) {
        Map<String, Object> map = new HashMap<>(0);
        // 唯一调用方 MaintainVM 传的是 (deviceId, 省, 市, 区)，按调用方的含义发送
        map.put("deviceId", country);
        map.put("province", province);
        map.put("city", city);
        map.put("prefecture", keyword);
        // This endpoint pages with currentPage, whereas the message lists use pageNumber. Neither
        // value is checked here.
        map.put("currentPage", currentPage);
        map.put("pageSize", pageSize);
        return doJsonPostWithObject(TSmartEnvironment.getUserURL() + HttpUrl.GET_REPAIR_POINT, map, formatCallback);
    }
}
