package com.velrivik.devicelist.vm.sharedevice;

import androidx.lifecycle.MutableLiveData;

import com.velrivik.base.BaseViewModel;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.tsmart.interfaces.HttpFormatCallback;
import com.velrivik.tsmart.interfaces.TSmartApi;

public class QrCodeShareViewModel extends BaseViewModel {

    private MutableLiveData<String> mAddInvitationState =
            new MutableLiveData<>();

    public MutableLiveData<String> getAddInvitationState() {
        return mAddInvitationState;
    }

    /**
     * 添加好友
     *
     * @param account
     */
    public void addInvition(String account) {
        // Both callbacks are empty, so the loading state shown here is never cleared and
        // mAddInvitationState is never posted.
        showLoading(true);
        TSmartApi.TSmartDevice().addInvition(account, new HttpFormatCallback<String>() {
            @Override
            public void onSuccess(IHttpBaseTask task, String data) {
            }

            @Override
            public void onFailure(IHttpBaseTask task, int code, String errorMsg) {
            }
        });
    }
}
