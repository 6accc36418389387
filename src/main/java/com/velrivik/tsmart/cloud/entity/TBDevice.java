/*
 * Cloud device record that is also an Observable: the identity fields are read and written through
 * the OwnFieldsOnly adapter, while notifyDataPointUpdate caches the newest value for each point
 * and then notifies registered observers. Observers receive the raw attribute map, and
 * getPointDataMap gives the accumulated state.
 */
package com.velrivik.tsmart.cloud.entity;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;
import com.velrivik.lib.itv.TBAttribute;
import com.velrivik.tsmart.interfaces.ITBDevice;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

/**
 * 云端设备。数据点更新（MQTT 上报或本地控制）记入 pointDataMap 并通知观察者。
 */
@JsonAdapter(TBDevice.OwnFieldsOnly.class)
public class TBDevice extends Observable implements ITBDevice {
    private String deviceId;
    private String deviceUid;
    private String deviceName;
    private String productId;
    private String companyId;
    private String extAddr;
    private String gatewayUid;
    private int deviceType;
    private String imagePath;
    /**
     * Public as well as reachable through isOnline and setOnline, so code can write it directly
     * without going through the setter.
     */
    public boolean online;
    /**
     * 数据点名称 -> 最新值；只在本地维护，不参与 JSON。
     */
    private transient Map<String, TBAttributeRec> pointDataMap = new HashMap<>();

    public static TBDevice newTBDevice() {
        return new TBDevice();
    }

    @Override
    public void notifyDataPointUpdate(Map<String, TBAttribute> attributes) {
        // Each entry overwrites any earlier record with the same point name, so the map keeps only
        // the latest value; points not in this update keep their old records.
        for (Map.Entry<String, TBAttribute> entry : attributes.entrySet()) {
            TBAttribute attribute = entry.getValue();
            // Stores a new record holding the index and string form, not the incoming attribute
            // object.
            pointDataMap.put(entry.getKey(), new TBAttributeRec(attribute.getI(), attribute.getAsString()));
        }
        // setChanged must come first: Observable.notifyObservers does nothing unless the changed
        // flag is set, and it clears the flag after notifying.
        setChanged();
        notifyObservers(attributes);
    }

    /**
     * Returns the live map, not a copy, so callers see later updates and any change they make
     * alters the cache.
     */
    public Map<String, TBAttributeRec> getPointDataMap() {
        return pointDataMap;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String getDeviceUid() {
        return deviceUid;
    }

    @Override
    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public String getCompanyId() {
        return companyId;
    }

    @Override
    public String getExtAddr() {
        return extAddr;
    }

    public String getGatewayUid() {
        return gatewayUid;
    }

    public void setGatewayUid(String gatewayUid) {
        this.gatewayUid = gatewayUid;
    }

    @Override
    public int getDeviceType() {
        return deviceType;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public void setOnline(boolean online) {
        this.online = online;
    }

    /**
     * Gson 只读写 TBDevice 自己的字段：父类 java.util.Observable 的私有字段在 JDK 17 上无法反射访问。
     */
    static class OwnFieldsOnly implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Builds a Gson that keeps the calling Gson's settings and adds one rule: skip every
            // field declared by Observable.
            Gson ownFields = gson.newBuilder().setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    return f.getDeclaringClass() == Observable.class;
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    // No type is skipped as a whole; only the field rule above filters.
                    return false;
                }
            }).create();
            // getDelegateAdapter skips this factory, so the call does not loop back into
            // OwnFieldsOnly, and the new Gson's adapter, with the exclusion rule applied, handles
            // the type.
            return ownFields.getDelegateAdapter(this, type);
        }
    }
}
