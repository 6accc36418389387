/*
 * Carries a generic event made of an action string plus int, float, string and object arguments,
 * and writes all five fields to a Parcel in a fixed order. The Parcel constructor reads them back
 * in the same order. The object argument must be Parcelable or null to be written.
 */
package com.velrivik.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class XgEvent implements Parcelable {

    private String action;

    private int intArg;

    private float floatArg;

    private String StrArg;

    /**
     * Any Object can be stored, but only a Parcelable or null survives writeToParcel.
     */
    private Object objArg;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getIntArg() {
        return intArg;
    }

    public void setIntArg(int intArg) {
        this.intArg = intArg;
    }

    public float getFloatArg() {
        return floatArg;
    }

    public void setFloatArg(float floatArg) {
        this.floatArg = floatArg;
    }

    public String getStrArg() {
        return StrArg;
    }

    public void setStrArg(String strArg) {
        StrArg = strArg;
    }

    public Object getObjArg() {
        return objArg;
    }

    public void setObjArg(Object objArg) {
        this.objArg = objArg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.action);
        dest.writeInt(this.intArg);
        dest.writeFloat(this.floatArg);
        dest.writeString(this.StrArg);
        // The cast throws ClassCastException when objArg is not Parcelable; a null is written as a
        // null entry.
        dest.writeParcelable((Parcelable) this.objArg, flags);
    }

    public XgEvent() {
    }

    protected XgEvent(Parcel in) {
        this.action = in.readString();
        this.intArg = in.readInt();
        this.floatArg = in.readFloat();
        this.StrArg = in.readString();
        // XgEvent's own class loader is used to find the nested parcelable's class when it is
        // rebuilt.
        this.objArg = in.readParcelable(XgEvent.class.getClassLoader());
    }

    public static final Parcelable.Creator<XgEvent> CREATOR = new Parcelable.Creator<XgEvent>() {
        @Override
        public XgEvent createFromParcel(Parcel source) {
            return new XgEvent(source);
        }

        @Override
        public XgEvent[] newArray(int size) {
            return new XgEvent[size];
        }
    };

    @Override
    public String toString() {
        // String arguments are quoted, and objArg is shown through its own toString.
        return "XgEvent{" +
                "action='" + action + '\'' +
                ", intArg=" + intArg +
                ", floatArg=" + floatArg +
                ", StrArg='" + StrArg + '\'' +
                ", objArg=" + objArg +
                '}';
    }
}
