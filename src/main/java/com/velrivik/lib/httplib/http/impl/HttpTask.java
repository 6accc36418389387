/*
 * Sends one GET or JSON POST through HttpClient's shared OkHttpClient. The result is delivered on
 * the main thread after HttpClient's response delay. Headers with null values are skipped. Network
 * errors map to TIMEOUT or NET_EXCEPTION, and non-2xx replies map to NET_EXCEPTION with the status
 * text. At delivery, a cancelled call is dropped. On success, the global callback is used when
 * enabled and set; otherwise the task's own callback is used. On failure, the task's own callback
 * is told first, then the global one.
 */
package com.velrivik.lib.httplib.http.impl;

import android.os.Handler;
import android.os.Looper;

import com.velrivik.lib.httplib.base.HttpCallback;
import com.velrivik.lib.httplib.base.HttpGlobalCallback;
import com.velrivik.lib.httplib.http.IHttpBaseTask;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 执行一次HTTP联网任务（GET 或 JSON POST），结果在主线程回调
 */
public class HttpTask implements IHttpBaseTask {

	/**
	 * Any value other than POST sends a GET.
	 */
	public static final int GET = 0;
	public static final int POST = 1;

	/**
	 * 与 tsmart ErrorCode 的 NET_EXCEPTION、TIMEOUT 相同
	 */
	private static final int NET_EXCEPTION = 259;
	private static final int TIMEOUT = 260;

	private final Map<String, String> heads;
	private final String url;
	private final int method;
	/**
	 * Must be set before executeAction for POST, because getRequestBody encodes it.
	 */
	private String json;
	private HttpCallback callback;
	private boolean useGlobalCallback;
	/**
	 * Stored for callers; executeAction does not read it.
	 */
	private int retryCount;

	/**
	 * 创建联网任务
	 *
	 * @param headers 请求头
	 * @param url     请求地址
	 * @param method  请求方式 {@link #GET} / {@link #POST}
	 */
	public HttpTask(Map<String, String> headers, String url, int method) {
		this.heads = headers;
		this.url = url;
		this.method = method;
	}

	/**
	 * 设置 POST 的 JSON 内容
	 */
	public void setJson(String json) {
		this.json = json;
	}

	/**
	 * @param useGlobalCallback 为 true 时结果先交给 HttpClient 的全局回调（若已设置）
	 */
	public void setCallback(HttpCallback callback, boolean useGlobalCallback) {
		this.callback = callback;
		this.useGlobalCallback = useGlobalCallback;
	}

	/**
	 * POST 的请求体，子类可改为其他格式
	 */
	public RequestBody getRequestBody() {
		// The JSON is encoded as UTF-8 bytes with type application/json.
		return RequestBody.create(json.getBytes(StandardCharsets.UTF_8), MediaType.get("application/json"));
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public Map<String, String> getHeads() {
		return heads;
	}

	@Override
	public HttpCallback getFormatCallback() {
		return callback;
	}

	@Override
	public int getRetryCount() {
		return retryCount;
	}

	@Override
	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	@Override
	public void executeAction() {
		Request.Builder builder = new Request.Builder().url(url);
		for (Map.Entry<String, String> head : heads.entrySet()) {
			// 未登录时 token 为 null，OkHttp 不接受 null 值
			if (head.getValue() != null) {
				builder.addHeader(head.getKey(), head.getValue());
			}
		}
		// Without a body call, OkHttp's builder stays on GET.
		if (method == POST) {
			builder.post(getRequestBody());
		}
		HttpClient.instance().getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// A SocketTimeoutException maps to TIMEOUT, and any other IOException maps to
				// NET_EXCEPTION. A cancelled call also lands here, but deliver drops it.
				deliver(call, false, e instanceof SocketTimeoutException ? TIMEOUT : NET_EXCEPTION, e.toString());
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The body is read before the status check, so error replies are consumed as well.
				String body = response.body().string();
				if (response.isSuccessful()) {
					deliver(call, true, 0, body);
				} else {
					// A 404, for example, reports NET_EXCEPTION with the message "HTTP 404", not
					// the body.
					deliver(call, false, NET_EXCEPTION, "HTTP " + response.code());
				}
			}
		});
	}

	/**
	 * 在主线程回调结果，已取消的请求不再回调
	 */
	private void deliver(final Call call, final boolean success, final int code, final String content) {
		// Every result waits for HttpClient's response delay on the main looper, even with a delay
		// of zero.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				// The check runs at delivery time, so cancelAll within the delay window still
				// suppresses the callback.
				if (call.isCanceled()) {
					return;
				}
				// With useGlobalCallback false, the global callback is skipped entirely.
				HttpGlobalCallback global = useGlobalCallback ? HttpClient.instance().getGlobalHttpNormalCallback() : null;
				if (success) {
					// 全局回调会再转给请求自己的回调
					if (global != null) {
						global.onSuccess(HttpTask.this, content);
					} else if (callback != null) {
						callback.onFormatData(HttpTask.this, content);
					}
				} else {
					if (callback != null) {
						callback.onFailure(HttpTask.this, code, content);
					}
					// 全局回调处理刷新 token 失败的情况
					if (global != null) {
						global.onFailure(HttpTask.this, code, content);
					}
				}
			}
		}, HttpClient.instance().getResponseDelayTime());
	}

	/**
	 * 取消所有正在执行和排队的请求
	 */
	public static void cancelAll() {
		// Cancels every call on the shared client's dispatcher, not just this task's.
		HttpClient.instance().getOkHttpClient().dispatcher().cancelAll();
	}
}
