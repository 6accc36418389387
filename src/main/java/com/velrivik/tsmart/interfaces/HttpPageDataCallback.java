/*
 * Parses a paged response whose data is an object with total and rows, converting rows into a
 * List<T> with Gson and passing both to onSuccess. Status 46 also counts as a success, with no
 * rows, and every other status goes to onFailure. The row type is read reflectively from the
 * subclass's generic superclass on each parse, so the subclass must bind T to a plain class. Only
 * JSON, Gson and cast exceptions become DATA_FORMAT_EXCEPTION; anything else, including an
 * exception thrown by onSuccess, propagates to the caller.
 */
package com.velrivik.tsmart.interfaces;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.velrivik.lib.httplib.base.HttpCallback;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.tsmart.cloud.ListOfSomething;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HttpPageDataCallback<T> implements HttpCallback {
    /**
     * Each status-0 parse replaces this list and hands it directly to onSuccess, so the listener
     * receives this same list object.
     */
    private List<T> responseData;
    private Gson mGson;
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public HttpPageDataCallback() {
        responseData = new ArrayList<>();
        mGson = new Gson();
    }

    /**
     * The method's own type parameter hides the class's T. The list type is built from clazz and
     * given to Gson as the target type.
     */
    public <T> List<T> getGsonList(String json, Class<T> clazz) {
        return mGson.fromJson(json, new ListOfSomething(clazz));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onFormatData(IHttpBaseTask httpTask, String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.optInt("status", -1);
            String jsonData = jsonObject.optString("data");
            timestamp = jsonObject.optLong("timestamp");
            if (status == ErrorCode.SUCCESS) {
                int total;
                // For data {"total":2,"rows":[a,b]}, total is 2 and the list holds two rows, and a
                // missing total reads as 0. A data value that is not an object, such as an array,
                // makes getJSONObject throw, which is reported as DATA_FORMAT_EXCEPTION.
                if (!TextUtils.isEmpty(jsonData) && !"null".equals(jsonData)) {
                    total = jsonObject.getJSONObject("data")
                            .optInt("total");
                    String rowsStr = jsonObject.getJSONObject("data")
                            .optString("rows");
                    // When rows is missing or empty, the list is empty.
                    if (!TextUtils.isEmpty(rowsStr) && !TextUtils.isEmpty(jsonData) && !"null".equals(jsonData)) {
                        // The reflective type lookup requires a direct anonymous or concrete
                        // subclass with a Class type argument; a type like List<X> fails the cast
                        // and throws ClassCastException, which is reported as a format failure.
                        responseData = getGsonList(rowsStr, (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
                    } else {
                        responseData = new ArrayList<>();
                    }
                } else {
                    responseData = new ArrayList<>();
                    total = 0;
                }
                onSuccess(httpTask, total, responseData);
            } else if(status==ErrorCode.NO_DATA){
                onSuccess(httpTask, 0, new ArrayList<>());
            }else{
                if(status==ErrorCode.SESSIONID_FAILURE || status==ErrorCode.E_200124){
                    status= ErrorCode.FAIL;
                }
                onFailure(httpTask, status,
                        jsonObject.optString("message"));
            }
        } catch (JSONException | JsonParseException | ClassCastException ex) {
            ex.printStackTrace();
            onFailure(httpTask, ErrorCode.DATA_FORMAT_EXCEPTION, ex.toString());
        }
    }

    public abstract void onSuccess(IHttpBaseTask httpTask, int total, List<T> data);
}
