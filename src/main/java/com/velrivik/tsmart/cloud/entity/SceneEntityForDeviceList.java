/*
 * Holds a scene summary, made of ids, name, picture, creator and updater strings and an isLink
 * int, and carries it through an Android Parcel. CREATOR calls the protected Parcel constructor at
 * the end of the class, which must read the seven fields in the order writeToParcel writes them.
 */
package com.velrivik.tsmart.cloud.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SceneEntityForDeviceList implements Parcelable {

    private String id;

    private String familyId;

    private String pic;

    private String sceneName;

    private String createUser;

    private String updateUser;

    private int isLink;

    /**
     * Declared before the constructor it calls, which works because that constructor only runs
     * when Android unparcels an object, after class initialization.
     */
    public static final Creator<SceneEntityForDeviceList> CREATOR = new Creator<SceneEntityForDeviceList>() {
        @Override
        public SceneEntityForDeviceList createFromParcel(Parcel in) {
            return new SceneEntityForDeviceList(in);
        }

        @Override
        public SceneEntityForDeviceList[] newArray(int size) {
            return new SceneEntityForDeviceList[size];
        }
    };

    /**
     * Leaves the strings null and isLink 0.
     */
    public SceneEntityForDeviceList() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public int getIsLink() {
        return isLink;
    }

    public void setIsLink(int isLink) {

        this.isLink = isLink;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(familyId);
        dest.writeString(pic);
        dest.writeString(sceneName);
        dest.writeString(createUser);
        dest.writeString(updateUser);
        // isLink is last on both sides, so adding a field means appending it here and in the
        // Parcel constructor at the same position.
        dest.writeInt(isLink);
    }

    /**
     * A mismatch with writeToParcel raises no error and only moves values between fields; for
     * example, swapping pic and sceneName on one side would put the name into pic.
     */
    protected SceneEntityForDeviceList(Parcel in) {
        id = in.readString();
        familyId = in.readString();
        pic = in.readString();
        sceneName = in.readString();
        createUser = in.readString();
        updateUser = in.readString();
        isLink = in.readInt();
    }
}
