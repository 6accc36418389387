/*
 * Requests an invitation code for sharing a comma-separated set of device uids, showing the
 * loading state first; mAddInvitationState is passed to the callback and is the only state this
 * view model holds.
 */
package com.velrivik.devicelist.vm.sharedevice;

import androidx.lifecycle.MutableLiveData;

import com.velrivik.base.BaseViewModel;
import com.velrivik.base.HttpUICallback;
import com.velrivik.tsmart.interfaces.TSmartApi;

public class QrCodeShareViewModel extends BaseViewModel {

    private MutableLiveData<String> mAddInvitationState =
            new MutableLiveData<>();

    public MutableLiveData<String> getAddInvitationState() {
        return mAddInvitationState;
    }

    /**
     * 获取分享这些设备的邀请码，成功后发到 mAddInvitationState
     *
     * @param uids 逗号分隔的设备 uid
     */
    public void addInvition(String uids) {
        showLoading(true);
        TSmartApi.TSmartDevice().addInvition(uids, new HttpUICallback<String>(mAddInvitationState) {
        });
    }
}
