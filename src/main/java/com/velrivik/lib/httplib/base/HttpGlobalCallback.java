package com.velrivik.lib.httplib.base;

import com.velrivik.lib.httplib.http.IHttpBaseTask;

/**
 * 全局HTTP回调：设置后先收到每个请求的结果，再决定是否交给请求自己的回调
 */
public interface HttpGlobalCallback extends HttpCallback {

	/**
	 * 请求成功，response 为响应的原始内容
	 */
	void onSuccess(IHttpBaseTask httpTask, String response);
}
