package com.velrivik.devicelist.vm.sharedevice;

import androidx.lifecycle.MutableLiveData;

import com.velrivik.base.BaseListViewModel;
import com.velrivik.devicelist.entity.ShareUserEntity;

import java.util.ArrayList;
import java.util.List;

public class AddShareViewModel extends BaseListViewModel<String> {
    private MutableLiveData<List<ShareUserEntity>> mShareUserList = new MutableLiveData<>();
    private MutableLiveData<Boolean> mInviteByAccountState = new MutableLiveData<>();

    public MutableLiveData<List<ShareUserEntity>> getShareUserListValue() {
        return mShareUserList;
    }

    public MutableLiveData<Boolean> getInviteByAccountState() {
        return mInviteByAccountState;
    }

    /**
     * Builds the list on a new thread each call, so repeated calls start more threads and the last
     * post wins.
     */
    public void getShareUserList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<ShareUserEntity> list = new ArrayList<>();
                    for (int i = 0; i < 5; i++) {
                        ShareUserEntity entity = new ShareUserEntity();
                        entity.setUserName("user"+i);
                        // Accounts are the text "1000000000" followed by the index, e.g.
                        // 10000000003 for i = 3.
                        entity.setAccount("1000000000"+i);
                        list.add(entity);
                    }

                    // postValue is needed here because this runs off the main thread.
                    mShareUserList.postValue(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }).start();

    }

    /**
     * 分享设备（通过账号）
     *
     * @param deviceId
     * @param account
     */
    public void share(String deviceId, String account) {
        // Shows the loading state only; deviceId and account are not used yet.
        showLoading(true);
    }
}
