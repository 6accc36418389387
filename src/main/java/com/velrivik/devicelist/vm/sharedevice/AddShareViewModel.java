/*
 * Backs the add-share screen with two independent requests. getShareUserList fills mShareUserList
 * with users the current account has shared with. share invites one account to a set of devices
 * and reports the outcome through mInviteByAccountState.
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
     * 最近分享过的用户：不指定设备时，云端返回我分享过设备的所有用户
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void getShareUserList() {
        // mShareUserList is handed to the callback, and the raw cast adapts it to the
        // HttpFormatCallback type that getShareUsers takes.
        TSmartApi.TSmartDevice().getShareUsers(null,
                (HttpFormatCallback) new HttpUICallback<List<ShareUserEntity>>(mShareUserList) {
                });
    }

    /**
     * 分享设备（通过账号）
     *
     * @param account
     * @param uids 逗号分隔的设备 uid
     */
    public void share(String account, String uids) {
        showLoading(true);
        // Note the argument order: uids goes first and account second, the reverse of share's own
        // parameters.
        TSmartApi.TSmartDevice().shareInvitionByAccount(uids, account, new HttpUICallback<JsonObject>() {
            @Override
            public void onSuccess(IHttpBaseTask httpTask, JsonObject data) {
                super.onSuccess(httpTask, data);
                // Success posts true and onFailure posts false, so each call that reaches either
                // callback yields exactly one value.
                mInviteByAccountState.postValue(true);
            }

            @Override
            public void onFailure(IHttpBaseTask httpTask, int errorCode, String message) {
                super.onFailure(httpTask, errorCode, message);
                mInviteByAccountState.postValue(false);
            }
        });
    }
}
