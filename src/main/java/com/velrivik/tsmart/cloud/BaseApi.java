package com.velrivik.tsmart.cloud;

import com.google.gson.Gson;
import com.velrivik.lib.httplib.base.HttpCallback;
import com.velrivik.lib.httplib.http.impl.HttpTask;
import com.velrivik.lib.httplib.manager.HttpRequestManager;
import com.velrivik.tsmart.interfaces.HttpBaseParam;
import com.velrivik.tsmart.interfaces.TSmartApi;
import com.velrivik.tsmart.utils.AppLanguageUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 功能：HTTP基础请求
 */
public abstract class BaseApi {

    /**
     * GSON解释器
     */
    protected Gson mGson = new Gson();

    /**
     * 功能：HTTP GET 请求
     *
     * @param url      请求地址
     * @param params   携带参数
     * @param callback 请求后回调
     */
    public HttpTask doGet(String url, Map<String, Object> params, HttpCallback callback) {
        // A null header map is replaced with an empty one before the call.
        return doGetWithHead(url, null, params, callback);
    }

    /**
     * 功能：HTTP GET 请求
     *
     * @param url      请求地址
     * @param heads    请求头的信息
     * @param params   携带参数
     * @param callback 请求后回调
     */
    public HttpTask doGetWithHead(String url, Map<String, String> heads,
                                  Map<String, Object> params, HttpCallback callback) {
        // A null map is sent as an empty parameter set, not passed on as null.
        if (params == null) {
            params = new HashMap<>(0);
        }

        if (heads == null) {
            heads = new HashMap<>(0);
        }

        // This overwrites any Content-Type the caller gave in heads; a map passed in by the caller
        // is changed in place.
        heads.put("Content-Type", "application/json");
        return HttpRequestManager.instance().doGet(heads, url, params, true, callback);
    }

    /**
     * 功能：HTTP JSON_POST 请求
     *
     * @param url      请求地址
     * @param params   携带参数
     * @param callback 请求后回调
     */
    public HttpTask doJsonPost(String url, Map<String, Object> params, HttpCallback callback) {
        if (params == null) {
            params = new HashMap<>(0);
        }
        return doJsonPostWithObject(url, params, callback);
    }

    /**
     * 功能：HTTP JSON_POST 请求
     *
     * @param url      请求地址
     * @param params   参数的实体
     * @param callback 请求后回调
     */
    public HttpTask doJsonPostWithObject(String url, Map<String, Object> params, HttpCallback callback) {
        // A null map is serialized as {} instead of null.
        if (params == null) {
            params = new HashMap<>(0);
        }
        Map<String, String> heads = new HashMap<>(0);
        // The token header is added only while a user object exists; otherwise the request goes
        // out without authorization.
        if (TSmartApi.TSmartUser() != null) {
            heads.put(HttpBaseParam.PARAM_AUTHORIZATION, TSmartApi.TSmartUser().getToken());
        }
        return doJsonPostWithObject(url, heads, params, callback);
    }

    /**
     * 功能：HTTP JSON_POST 请求
     *
     * @param url      请求地址
     * @param params   携带参数
     * @param callback 请求后回调
     */
    public HttpTask doJsonPostWithObject(String url, Object params, HttpCallback callback) {
        // A null object is serialized as an empty JSON object.
        if (params == null) {
            params = new HashMap<>(0);
        }
        Map<String, String> heads = new HashMap<>(0);
        if (TSmartApi.TSmartUser() != null) {
            heads.put(HttpBaseParam.PARAM_AUTHORIZATION, TSmartApi.TSmartUser().getToken());
        }
        return doJsonPostWithObject(url, heads, params, callback);
    }

    /**
     * 功能：HTTP JSON_POST 请求
     *
     * @param url      请求地址
     * @param heads    请求头携带参数
     * @param params   携带参数
     * @param callback 请求后回调
     */
    public <T> HttpTask doJsonPostWithObject(String url, Map<String, String> heads,
                                             T params, HttpCallback callback) {
        // Content-Type and language are written into heads, so a map passed in by the caller is
        // changed in place and a value the caller set there for either key is overwritten.
        if (heads == null) {
            heads = new HashMap<>(0);
        }

        heads.put("Content-Type", "application/json");

        // 多语言配置
        String language = AppLanguageUtils.getAppLanguage().getLanguage();
        // Chinese is sent as "zh_cn" while every other locale sends its bare language code, for
        // example "en".
        language = Locale.CHINA.getLanguage().equals(language) ? "zh_cn" : language;
        heads.put("language", language);

        // The body is the Gson JSON of params, so the method works for maps and plain objects
        // alike.
        return HttpRequestManager.instance().doJsonPost(heads, url, mGson.toJson(params), true, callback);
    }

}
