/*
 * Manages who a single device is shared with. init stores the device uid, and loadListData fetches
 * that device's share users into listData. cancelShare removes one user and, on success, posts
 * that user to mCancelShare so an observer can remove that entry.
 */
package com.velrivik.devicelist.vm.sharedevice;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.velrivik.base.BaseListViewModel;
import com.velrivik.base.HttpUICallback;
import com.velrivik.devicelist.entity.ShareUserEntity;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.tsmart.interfaces.HttpFormatCallback;
import com.velrivik.tsmart.interfaces.TSmartApi;
import com.velrivik.tsmart.tcp.entity.TBLocalDevice;

import java.util.List;

//共享管理
public class ShareManagerVM extends BaseListViewModel<ShareUserEntity> {

    /**
     * Set by init and read by loadListData; init must run first, or getShareUsers receives null.
     */
    private String mUid;
    private MutableLiveData<TBLocalDevice> tbDevice = new MutableLiveData<>();
    private MutableLiveData<ShareUserEntity> mCancelShare = new MutableLiveData<>();

    public MutableLiveData<TBLocalDevice> getTbDevice() {
        return tbDevice;
    }

    public MutableLiveData<ShareUserEntity> getCancelShare() {
        return mCancelShare;
    }

    /**
     * Stores the uid of the device whose shares are listed.
     */
    public void init(String uid){
        this.mUid = uid;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void loadListData(int type) {
        super.loadListData(type);
        TSmartApi.TSmartDevice().getShareUsers(mUid,
                (HttpFormatCallback) new HttpUICallback<List<ShareUserEntity>>(listData) {
                });
    }

    /**
     * Removes shareUser from the device uid's shares; on success the entity is posted to mCancelShare.
     */
    public void cancelShare(String uid, ShareUserEntity shareUser) {
        showLoading(true);
        // The uid argument is used instead of mUid, so it need not match the device given to init;
        // on failure nothing is posted to mCancelShare.
        TSmartApi.TSmartDevice().removeSharedUser(uid, shareUser.getUserId(), new HttpUICallback<JsonObject>() {
            @Override
            public void onSuccess(IHttpBaseTask httpTask, JsonObject data) {
                super.onSuccess(httpTask, data);
                mCancelShare.postValue(shareUser);
            }
        });
    }
}
