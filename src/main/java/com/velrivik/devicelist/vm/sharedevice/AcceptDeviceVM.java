/*
 * Loads, page by page, the share messages of type TYPE_RECEIVED and lets the user accept, refuse
 * or delete them. Accept and refuse both go through setStatus, which sends the message id with
 * status 1 or 2. Only on success does it post the same bean to mAccept or mRefuse, so an observer
 * learns which row changed. Delete sends a comma-separated id list and then reloads page 1.
 */
package com.velrivik.devicelist.vm.sharedevice;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.velrivik.base.BaseListViewModel;
import com.velrivik.base.HttpPageUICallback;
import com.velrivik.base.HttpUICallback;
import com.velrivik.devicelist.entity.AcceptDeviceBean;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.tsmart.interfaces.HttpPageDataCallback;
import com.velrivik.tsmart.interfaces.TSmartApi;

import java.util.List;

//接受别人分享的设备
public class AcceptDeviceVM extends BaseListViewModel<AcceptDeviceBean> {
    /** getShareMsg 的类型：分享给我的 */
    private static final int TYPE_RECEIVED = 1;
    /**
     * Status codes sent to msgStatus: 1 accepts the share, 2 refuses it.
     */
    private static final int STATUS_ACCEPT = 1;
    private static final int STATUS_REFUSE = 2;

    private MutableLiveData<AcceptDeviceBean> mAccept = new MutableLiveData<>();
    private MutableLiveData<AcceptDeviceBean> mRefuse = new MutableLiveData<>();

    public MutableLiveData<AcceptDeviceBean> getAccept() {
        return mAccept;
    }

    public MutableLiveData<AcceptDeviceBean> getRefuse() {
        return mRefuse;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void loadListData(int page) {
        super.loadListData(page);
        // The callback gets listData; setTotal records the server's total count before
        // super.onSuccess handles the page, and the raw cast adapts the callback to the type
        // getShareMsg takes.
        TSmartApi.TSmartDevice().getShareMsg(TYPE_RECEIVED, page, pageSize,
                (HttpPageDataCallback) new HttpPageUICallback<AcceptDeviceBean>(listData) {
                    @Override
                    public void onSuccess(IHttpBaseTask httpTask, int total, List<AcceptDeviceBean> data) {
                        setTotal(total);
                        super.onSuccess(httpTask, total, data);
                    }
                });
    }

    public void accept(AcceptDeviceBean bean){
        setStatus(bean, STATUS_ACCEPT, mAccept);
    }

    public void refuse(AcceptDeviceBean bean){
        setStatus(bean, STATUS_REFUSE, mRefuse);
    }

    private void setStatus(AcceptDeviceBean bean, int status, MutableLiveData<AcceptDeviceBean> result) {
        showLoading(true);
        // Only onSuccess is overridden, so on failure nothing is posted to result and the observer
        // receives no value for that bean.
        TSmartApi.TSmartDevice().msgStatus(bean.getId(), status, new HttpUICallback<Integer>() {
            @Override
            public void onSuccess(IHttpBaseTask httpTask, Integer data) {
                super.onSuccess(httpTask, data);
                result.postValue(bean);
            }
        });
    }

    /**
     * 删除分享消息，ids 逗号分隔；成功后重新加载第一页
     */
    public void delete(String ids) {
        showLoading(true);
        TSmartApi.TSmartDevice().delShareMsg(ids, new HttpPageUICallback<JsonObject>() {
            @Override
            public void onSuccess(IHttpBaseTask httpTask, int total, List<JsonObject> data) {
                super.onSuccess(httpTask, total, data);
                loadListData(1);
            }
        });
    }
}
