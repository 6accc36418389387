/*
 * Turns a raw JSON response into a typed result. onFormatData reads status, data and timestamp
 * from the envelope. For status 0 it converts data into T with Gson and calls onSuccess; for any
 * other status it calls onFailure with the status and message. T is resolved once in the
 * constructor from the subclass's generic superclass, so each instance must come from a subclass
 * that binds a concrete type, usually an anonymous class.
 */
package com.velrivik.tsmart.interfaces;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.internal.$Gson$Types;
import com.velrivik.lib.httplib.base.HttpCallback;
import com.velrivik.lib.httplib.http.IHttpBaseTask;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;

import org.json.JSONObject;

public abstract class HttpFormatCallback<T> implements HttpCallback {
    private Gson gson;
    private Type mType;

    /**
     * Every onFormatData call overwrites this value, and optLong yields 0 when the field is
     * absent.
     */
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public HttpFormatCallback() {
        gson = new Gson();
        mType = getSuperclassTypeParameter(getClass());
    }

    /**
     * Only the first type argument of the direct superclass is used. A raw anonymous subclass has
     * a plain Class as its superclass, so construction fails here.
     */
    private Type getSuperclassTypeParameter(Class<?> clazz) {
        Type superClass = clazz.getGenericSuperclass();
        if (superClass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superClass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    @Override
    public void onFormatData(IHttpBaseTask httpTask, String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A missing status becomes -1 and so takes the failure branch.
            int status = jsonObject.optInt("status", -1);
            String jsonData = jsonObject.optString("data");
            timestamp = jsonObject.optLong("timestamp");
            if (status == ErrorCode.SUCCESS) {
                T dataEntity;
                // Type names are compared here, so only a T of exactly String skips Gson. That
                // case receives the raw data text, which is an empty string when data is absent.
                if (!String.class.toString().equals(mType.toString())) {
                    // Empty or null data is parsed from an empty array for a collection type and
                    // from an empty object otherwise, so the result is an empty instance or a Gson
                    // error rather than null.
                    if (TextUtils.isEmpty(jsonData) || "null".equals(jsonData)) {
                        dataEntity = gson.fromJson(Collection.class.isAssignableFrom($Gson$Types.getRawType(mType)) ? new JsonArray() : new JsonObject(), mType);
                    } else if ("[]".equals(jsonData)) {
                        dataEntity = gson.fromJson(new JsonArray(), mType);
                    } else {
                        dataEntity = gson.fromJson(jsonData, mType);
                    }
                }else{
                    dataEntity = (T) jsonData;
                }
                onSuccess(httpTask, dataEntity);
            } else {
                // Session failures are flattened to the generic FAIL code.
                if(status==ErrorCode.SESSIONID_FAILURE || status==ErrorCode.E_200124){
                    status= ErrorCode.FAIL;
                }
                onFailure(httpTask, status,
                        jsonObject.optString("message"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // onSuccess runs inside the try, so an exception thrown by the subclass's handler also
            // lands here. The listener then receives an onFailure call after its onSuccess call.
            onFailure(httpTask, ErrorCode.DATA_FORMAT_EXCEPTION, ex.toString());
        }
    }

    public abstract void onSuccess(IHttpBaseTask httpTask, T data);
}
