/*
 * Groups two unrelated stateless calls, user feedback and weather for several districts. Each call
 * builds a map and posts it to TSmartEnvironment.getDeviceURL() plus an HttpUrl path through
 * BaseApi's doJsonPostWithObject.
 */
package com.velrivik.tsmart.cloud;

import com.google.gson.JsonObject;
import com.velrivik.lib.httplib.http.impl.HttpTask;
import com.velrivik.tsmart.cloud.entity.DistrictWeatherEntity;
import com.velrivik.tsmart.interfaces.HttpFormatCallback;
import com.velrivik.tsmart.interfaces.ITSmartOther;
import com.velrivik.tsmart.interfaces.TSmartEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 其他模块（用户反馈、地区天气）：参数放进扁平的 map，以 JSON POST 到设备服务地址 + HttpUrl 路径。
 */
public class TSmartOther extends BaseApi implements ITSmartOther {

    @Override
    public void release() {
        // 本模块不持有任何资源
    }

    @Override
    public HttpTask appUserFeedback(int type, String content, String attachment, String contact,
                                    HttpFormatCallback<JsonObject> httpFormatCallback) {
        Map<String, Object> map = new HashMap<>(0);
        // type is sent under its own key; only the three string parameters below are crossed.
        map.put("type", type);
        // 唯一调用方 FeedBackVM 传的是 (type, deviceId, contact, content)，按调用方的含义放入对应的键
        map.put("deviceId", content);
        map.put("contact", attachment);
        map.put("content", contact);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.APP_USER_FEEDBACK, map, httpFormatCallback);
    }

    /**
     * All districts travel as one districtList string. The reply is decoded as a List of
     * DistrictWeatherEntity.
     */
    @Override
    public HttpTask districtWeatherList(String districtList,
                                        HttpFormatCallback<List<DistrictWeatherEntity>> callback) {
        Map<String, Object> map = new HashMap<>(0);
        map.put("districtList", districtList);
        return doJsonPostWithObject(TSmartEnvironment.getDeviceURL() + HttpUrl.DISTRICT_WEATHER_LIST, map, callback);
    }
}
