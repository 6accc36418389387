/*
 * Closes the shared loading dialog whatever the result of a page request. On success it posts that
 * page's rows to an optional LiveData. On failure it only shows the message as a toast.
 */
package com.velrivik.base;

import androidx.lifecycle.MutableLiveData;

import com.velrivik.base.utils.DialogUtil;
import com.velrivik.base.utils.SingleToast;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.tsmart.interfaces.HttpPageDataCallback;

import java.util.List;

/**
 * 分页请求的界面回调：成功时关掉加载框并把这一页发给 liveData，失败时关掉加载框并提示 message。
 * 行类型取自直接父类的泛型参数，所以总是以匿名子类使用。
 */
public abstract class HttpPageUICallback<T> extends HttpPageDataCallback<T> {
    private MutableLiveData<List<T>> liveData;

    /**
     * Without a LiveData, a result only closes the loading dialog, and a failure also shows a
     * toast.
     */
    public HttpPageUICallback() {
    }

    public HttpPageUICallback(MutableLiveData<List<T>> liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onSuccess(IHttpBaseTask httpTask, int total, List<T> data) {
        DialogUtil.dismissLoading();
        if (liveData != null) {
            // postValue can be called from any thread; observers get the value later on the main
            // thread.
            liveData.postValue(data);
        }
    }

    @Override
    public void onFailure(IHttpBaseTask httpTask, int errorCode, String message) {
        DialogUtil.dismissLoading();
        // Nothing is posted on failure, so observers keep the rows they already have.
        SingleToast.show(BaseApplication.baseApp, message);
    }
}
