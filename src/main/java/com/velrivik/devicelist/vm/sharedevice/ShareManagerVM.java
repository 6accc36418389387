package com.velrivik.devicelist.vm.sharedevice;

import androidx.lifecycle.MutableLiveData;

import com.velrivik.base.BaseListViewModel;
import com.velrivik.devicelist.entity.ShareUserEntity;
import com.velrivik.tsmart.tcp.entity.TBLocalDevice;

import java.util.ArrayList;
import java.util.List;

//共享管理
public class ShareManagerVM extends BaseListViewModel<ShareUserEntity> {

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
     * Stores the uid for this screen; loadListData does not read it.
     */
    public void init(String uid){
        this.mUid = uid;
    }
    @Override
    public void loadListData(int type) {
        // Produces five placeholder users, user:0 to user:4, independent of mUid and type.
        List<ShareUserEntity> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            ShareUserEntity entity = new ShareUserEntity();
            entity.setUserName("user:"+i);
            list.add(entity);
        }
        listData.postValue(list);
    }

    /**
     * Takes its own uid rather than mUid, and posts nothing to mCancelShare.
     */
    public void cancelShare(String uid, ShareUserEntity shareUser) {
    }
}
