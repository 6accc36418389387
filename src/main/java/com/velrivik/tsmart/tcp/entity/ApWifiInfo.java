/*
 * Holds one Wi-Fi access point's scan and saved-credential data (network name, hardware address,
 * auth string, channel, signal strength, password, save time and frequency). It moves between
 * Android components as a Parcelable and is stored through ApWifiInfoDao. Instances sort strongest
 * signal first through compareTo, and two helpers tell the band and whether the network is open.
 */
package com.velrivik.tsmart.tcp.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ApWifiInfo implements Parcelable, Comparable<ApWifiInfo> {
    private String ssid;
    private String bssid;
    private String auth;
    private int channel;
    private int rssi;
    private String pwd;
    private long saveTime;
    private int frequency;

    public ApWifiInfo() {
    }

    /**
     * The argument order matches the column order in which ApWifiInfoDao.readEntity passes values
     * from a cursor row.
     */
    public ApWifiInfo(String ssid, String bssid, String auth, int channel,
                      int rssi, String pwd, long saveTime, int frequency) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.auth = auth;
        this.channel = channel;
        this.rssi = rssi;
        this.pwd = pwd;
        this.saveTime = saveTime;
        this.frequency = frequency;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering or adding a
     * field in one method but not the other shifts every later value to the wrong field.
     */
    protected ApWifiInfo(Parcel in) {
        ssid = in.readString();
        bssid = in.readString();
        auth = in.readString();
        channel = in.readInt();
        rssi = in.readInt();
        pwd = in.readString();
        saveTime = in.readLong();
        frequency = in.readInt();
    }

    public static final Creator<ApWifiInfo> CREATOR = new Creator<ApWifiInfo>() {
        @Override
        public ApWifiInfo createFromParcel(Parcel in) {
            return new ApWifiInfo(in);
        }

        @Override
        public ApWifiInfo[] newArray(int size) {
            return new ApWifiInfo[size];
        }
    };

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public boolean is24GHz() {
        // Both bounds are exclusive. 2412 MHz gives true, while 2400, 2500, a 5 GHz value such as
        // 5180, or the default 0 all give false.
        return this.frequency > 2400 && this.frequency < 2500;
    }

    public boolean isEmptyPassword() {
        // A null or empty auth counts as not open, so unknown security returns false. Otherwise
        // the result is true only when auth contains the exact uppercase substring "OPEN", since
        // the match is case-sensitive.
        if (TextUtils.isEmpty(auth)) return false;
        return auth.contains("OPEN");
    }

    @Override
    public String toString() {
        return "ApWifiInfo{" +
                "ssid='" + ssid + '\'' +
                ", bssid='" + bssid + '\'' +
                ", auth='" + auth + '\'' +
                ", channel=" + channel +
                ", rssi=" + rssi +
                ", pwd='" + pwd + '\'' +
                ", saveTime=" + saveTime +
                ", frequency='" + frequency + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ssid);
        dest.writeString(bssid);
        dest.writeString(auth);
        dest.writeInt(channel);
        dest.writeInt(rssi);
        dest.writeString(pwd);
        dest.writeLong(saveTime);
        dest.writeInt(frequency);
    }

    @Override
    public int compareTo(ApWifiInfo o) {
        // Orders by rssi from high to low. An entry at -40 compares as less than one at -70, so a
        // natural-order sort puts the stronger signal first. Equal rssi returns 0 whatever the
        // other fields hold.
        if (this.rssi < o.rssi) {
            return 1;
        } else if (this.rssi > o.rssi) {
            return -1;
        }
        return 0;
    }
}
