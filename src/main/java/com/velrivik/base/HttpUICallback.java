/*
 * Bridges one HTTP request to the UI. Both results close the shared loading dialog. A success
 * posts the parsed data to an optional LiveData. A failure shows the message as a toast and posts
 * null.
 */
package com.velrivik.base;

import androidx.lifecycle.MutableLiveData;

import com.velrivik.base.utils.DialogUtil;
import com.velrivik.base.utils.SingleToast;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.tsmart.interfaces.HttpFormatCallback;

/**
 * 界面用的请求回调：成功时关掉加载框并把数据发给 liveData，失败时关掉加载框、提示 message，并给 liveData 发 null。
 * 数据类型取自直接父类的泛型参数，所以总是以匿名子类使用：new HttpUICallback<T>(liveData) {}。
 */
public abstract class HttpUICallback<T> extends HttpFormatCallback<T> {
    private MutableLiveData<T> liveData;

    /**
     * Without a LiveData, a result only closes the loading dialog, and a failure also shows a
     * toast.
     */
    public HttpUICallback() {
    }

    public HttpUICallback(MutableLiveData<T> liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onSuccess(IHttpBaseTask httpTask, T data) {
        DialogUtil.dismissLoading();
        if (liveData != null) {
            liveData.postValue(data);
        }
    }

    @Override
    public void onFailure(IHttpBaseTask httpTask, int errorCode, String message) {
        DialogUtil.dismissLoading();
        // If BaseApplication.baseApp has not been set, SingleToast returns and no message appears.
        SingleToast.show(BaseApplication.baseApp, message);
        if (liveData != null) {
            // Observers must accept null: it marks a failed request, so they can leave a waiting
            // state.
            liveData.postValue(null);
        }
    }
}
