package com.velrivik.lib.httplib.base;

import com.velrivik.lib.httplib.http.IHttpBaseTask;

/**
 * 普通HTTP请求的回调：onFormatData 收到响应内容，onFailure 收到错误码和说明
 */
public interface HttpCallback {

	/**
	 * 请求成功，result 为响应的原始内容
	 */
	void onFormatData(IHttpBaseTask httpTask, String result);

	/**
	 * 请求失败
	 */
	void onFailure(IHttpBaseTask httpTask, int errorCode, String message);
}
