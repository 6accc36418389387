/*
 * A single HTTP request: its url, headers, own callback, a stored retry count, and executeAction
 * to send or resend it.
 */
package com.velrivik.lib.httplib.http;

import com.velrivik.lib.httplib.base.HttpCallback;

import java.util.Map;

/**
 * http请求任务接口
 */
public interface IHttpBaseTask {

	String getUrl();

	/**
	 * 请求头，改动会在下一次 executeAction 时生效
	 */
	Map<String, String> getHeads();

	/**
	 * 请求自己的回调
	 */
	HttpCallback getFormatCallback();

	/**
	 * Only stored here; nothing in the task itself reads it.
	 */
	int getRetryCount();

	void setRetryCount(int retryCount);

	/**
	 * 发送(或重新发送)请求
	 */
	void executeAction();
}
