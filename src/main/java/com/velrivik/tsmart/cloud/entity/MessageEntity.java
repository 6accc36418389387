/*
 * Message record with a getter and setter for every field that can be passed between Android
 * components. The parcel holds the six strings in declaration order and then isRead as an int, and
 * the protected constructor reads them back in that same order.
 */
package com.velrivik.tsmart.cloud.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 系统、家庭或设备消息。time 格式 yyyy-MM-dd HH:mm:ss；isRead 为 1 表示已读。
 */
public class MessageEntity implements Parcelable {

    public static final Creator<MessageEntity> CREATOR = new Creator<MessageEntity>() {
        @Override
        public MessageEntity createFromParcel(Parcel in) {
            return new MessageEntity(in);
        }

        @Override
        public MessageEntity[] newArray(int size) {
            return new MessageEntity[size];
        }
    };
    private String id;
    private String title;
    private String content;
    private String text;
    private String url;
    /**
     * Kept as the raw string; no parsing or format check is done here.
     */
    private String time;
    /**
     * Defaults to 0 when absent from the data or never set.
     */
    private int isRead;

    /**
     * No-arg constructor for callers that fill the message through setters or by deserialization.
     */
    public MessageEntity() {
    }

    /**
     * Must match writeToParcel field for field: id, title, content, text, url, time, isRead; a
     * mismatch shifts every later value into the wrong field.
     */
    protected MessageEntity(Parcel in) {
        id = in.readString();
        title = in.readString();
        content = in.readString();
        text = in.readString();
        url = in.readString();
        time = in.readString();
        isRead = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(text);
        dest.writeString(url);
        dest.writeString(time);
        // Written last as an int, so the reader's final readInt lines up with it.
        dest.writeInt(isRead);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
