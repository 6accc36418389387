/*
 * HTTP API contract for submitting feedback and fetching weather for a list of districts, plus
 * release.
 */
package com.velrivik.tsmart.interfaces;

import com.google.gson.JsonObject;
import com.velrivik.lib.httplib.http.impl.HttpTask;
import com.velrivik.tsmart.cloud.entity.DistrictWeatherEntity;

import java.util.List;

public interface ITSmartOther {

    void release();

    public HttpTask appUserFeedback(int type , String content, String attachment ,String contact, HttpFormatCallback<JsonObject> httpFormatCallback);

    /**
     * data must be an array, and empty data gives an empty list.
     */
    public HttpTask districtWeatherList(String districtList, HttpFormatCallback<List<DistrictWeatherEntity>> callback);
}
