/*
 * Singleton front for plain requests. doGet appends the params to the url as a query string.
 * doJsonPost stores the body. Both then set the callback and start the request on a new HttpTask,
 * and return that task. release cancels every call on the shared client.
 */
package com.velrivik.lib.httplib.manager;

import android.content.Context;

import com.velrivik.lib.httplib.base.HttpCallback;
import com.velrivik.lib.httplib.http.impl.HttpTask;

import java.util.Map;

import okhttp3.HttpUrl;

/**
 * 普通HTTP请求管理：创建 HttpTask 并异步执行
 */
public class HttpRequestManager {
	private static HttpRequestManager mRequestManager;

	private HttpRequestManager() {
	}

	public static HttpRequestManager instance() {
		// The null check runs inside the lock, so concurrent first calls create one instance.
		synchronized ("mRequestManager") {
			if (mRequestManager == null) {
				mRequestManager = new HttpRequestManager();
			}
		}
		return mRequestManager;
	}

	/**
	 * 请求使用 HttpClient 的 OkHttpClient，这里没有要准备的
	 */
	public void init(Context context) {
	}

	/**
	 * 取消正在执行的请求
	 */
	public void release() {
		// This affects all requests on the shared client, including ones not started here.
		HttpTask.cancelAll();
	}

	/**
	 * GET 请求，params 作为查询参数
	 *
	 * @param useGlobalCallback 结果是否先交给全局回调
	 */
	public HttpTask doGet(Map<String, String> heads, String url, Map<String, Object> params,
						  boolean useGlobalCallback, HttpCallback callback) {
		// HttpUrl.get throws IllegalArgumentException for a url it cannot parse.
		HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
		for (Map.Entry<String, Object> param : params.entrySet()) {
			// Values go through String.valueOf, so 5 becomes "5" and null becomes "null". For
			// example, {page=1, size=20} appends ?page=1&size=20 in the map's iteration order.
			urlBuilder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
		}
		return execute(new HttpTask(heads, urlBuilder.build().toString(), HttpTask.GET), useGlobalCallback, callback);
	}

	/**
	 * POST 请求，json 为请求体
	 *
	 * @param useGlobalCallback 结果是否先交给全局回调
	 */
	public HttpTask doJsonPost(Map<String, String> heads, String url, String json,
							   boolean useGlobalCallback, HttpCallback callback) {
		HttpTask task = new HttpTask(heads, url, HttpTask.POST);
		task.setJson(json);
		return execute(task, useGlobalCallback, callback);
	}

	private HttpTask execute(HttpTask task, boolean useGlobalCallback, HttpCallback callback) {
		// The callback is set before sending, so it is in place when the response is delivered.
		task.setCallback(callback, useGlobalCallback);
		task.executeAction();
		return task;
	}
}
