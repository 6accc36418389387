package com.velrivik.lib.httplib.base;

import com.velrivik.lib.httplib.http.IHttpBaseTask;

/**
 * 全局HTTP回调：成功的响应先交给它，由它决定是否转给请求自己的回调；失败时在请求自己的回调之后通知它
 */
public interface HttpGlobalCallback extends HttpCallback {

	/**
	 * 请求成功，response 为响应的原始内容
	 */
	void onSuccess(IHttpBaseTask httpTask, String response);
}
