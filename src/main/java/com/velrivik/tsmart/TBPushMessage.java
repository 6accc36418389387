/*
 * Holds the five string fields of a pass-through push message and implements Parcelable so that it
 * can be written to and rebuilt from an Android Parcel. writeToParcel and the Parcel constructor
 * must handle the fields in the same order, and CREATOR lets the platform rebuild instances from a
 * Parcel.
 */
package com.velrivik.tsmart;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 透传消息类
 */
public class TBPushMessage implements Parcelable {
    /**
     * 消息应用id
     */
    public String appId;
    /**
     * 消息标题
     */
    public String title;
    /**
     * 消息内容
     */
    public String content;
    /**
     * 消息id
     */
    public String messageId;
    /**
     * 追踪信息
     */
    public String traceInfo;

    public TBPushMessage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values are read back by position, not by name. This write order (messageId first,
        // unlike the declaration order) must therefore match the constructor below exactly. Any
        // new field has to be added at the same position in both places.
        dest.writeString(this.messageId);
        dest.writeString(this.appId);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.traceInfo);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A mismatch would silently
     * put values into the wrong fields.
     */
    protected TBPushMessage(Parcel in) {
        this.messageId = in.readString();
        this.appId = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.traceInfo = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name to unparcel TBPushMessage
     * instances and arrays of them.
     */
    public static final Creator<TBPushMessage> CREATOR = new Creator<TBPushMessage>() {
        @Override
        public TBPushMessage createFromParcel(Parcel source) {
            return new TBPushMessage(source);
        }

        @Override
        public TBPushMessage[] newArray(int size) {
            return new TBPushMessage[size];
        }
    };
}
