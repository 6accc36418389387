// Stand-in for Aliyun EMAS push (com.alibaba.sdk.android.push.CommonCallback): the result callback of push calls.
package com.alibaba.sdk.android.push;

/** 推送接口调用结果回调 */
public interface CommonCallback {

    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
