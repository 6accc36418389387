/*
 * Holds one process-wide OkHttpClient behind a lazily created singleton. init prepares an
 * OkHttpClient.Builder with optional body logging, 20 second timeouts, a 10 MB disk cache in the
 * external cache dir and the given SSL context, and starts the download and request managers. The
 * set methods then adjust that builder, and getOkHttpClient builds the client from it on first
 * use. The class also stores the global callbacks and a response delay that other classes read.
 */
package com.velrivik.lib.httplib.http.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.velrivik.lib.httplib.base.HttpFileCallback;
import com.velrivik.lib.httplib.base.HttpGlobalCallback;
import com.velrivik.lib.httplib.httputils.HttpUtils;
import com.velrivik.lib.httplib.manager.HttpDownloadManager;
import com.velrivik.lib.httplib.manager.HttpRequestManager;
import com.velrivik.lib.httplib.manager.HttpUploadManager;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 网络健客户端
 */
public class HttpClient {
	private static HttpClient mHttpClient;
	private OkHttpClient mOkHttpClient;
	private OkHttpClient.Builder builder;
	private int cacheSize = 10 * 1024 * 1024;//10M
	private HttpGlobalCallback mGlobalCallback;
	private HttpFileCallback mFileDownloadCallback;
	private HttpFileCallback mFileUploadCallback;
	private final int DEFAULT_TIMEOUT_SECONDS = 20;
	private long responseDelayTime = 0;
	
	private HttpClient(){
	}
	/**
	 * Runs only while no client has been built. A second call before getOkHttpClient replaces the
	 * builder and drops earlier setter changes, while a call after it does nothing. It must run
	 * before any setter or getOkHttpClient, since both use builder.
	 */
	public HttpClient init(Context context, boolean isDebug, SSLContext sslContext){
		if(mOkHttpClient==null){
			builder = new OkHttpClient.Builder();
			if(isDebug){
				HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
					@Override
					public void log(String message) {
						Log.i("okhttp",message);
					}
				});
// set your desired log level
				logging.setLevel(HttpLoggingInterceptor.Level.BODY);
				builder.addInterceptor(logging);
			}

			builder.connectTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
			builder.readTimeout(DEFAULT_TIMEOUT_SECONDS,TimeUnit.SECONDS);
			builder.writeTimeout(DEFAULT_TIMEOUT_SECONDS,TimeUnit.SECONDS);


			// getExternalCacheDir can return null, for instance when external storage is
			// unavailable; then the client has no disk cache.
			if(context.getExternalCacheDir()!=null){
				Cache cache = getCache(context.getExternalCacheDir().getAbsolutePath());
				builder.cache(cache);
			}

			HttpUtils.setSSLContext(builder,sslContext);
			HttpDownloadManager.instance().init(context);
			HttpRequestManager.instance().init(context);
		}

		return this;
	}

	/**
	 * Clears mOkHttpClient so that a later init starts over with a fresh builder.
	 */
	public void release(){
		HttpDownloadManager.instance().release();
		HttpUploadManager.instance().release();
		HttpRequestManager.instance().release();
		this.mOkHttpClient = null;
	}
	
	/**
	 * Returns null for a null or empty path; otherwise it creates the directory if needed and
	 * returns a cache capped at cacheSize bytes (10 * 1024 * 1024 = 10485760).
	 */
	private Cache getCache(String cacheDirPath) {
		Cache cache = null;
		if (!TextUtils.isEmpty(cacheDirPath) ) {
			File cacheDirectory = new File(cacheDirPath);
			if (!cacheDirectory.exists()) {
				cacheDirectory.mkdirs();
			}
			new CacheControl.Builder().maxAge(60,TimeUnit.SECONDS).build();
			cache = new Cache(cacheDirectory, cacheSize);
		}
		return cache;
	}
	protected OkHttpClient getOkHttpClient(){
		// Built once from builder; setters called afterwards change only the builder, not this
		// client, until release clears it.
		if(mOkHttpClient==null){
			mOkHttpClient = builder.build();
		}
		return mOkHttpClient;
	}
	public HttpClient setConnectTimeout(long timeout, TimeUnit unit) {
		builder.connectTimeout(timeout, unit);
		return this;
	}

	public HttpClient setReadTimeout(long timeout) {
		builder.readTimeout(timeout,TimeUnit.SECONDS);
		return this;
	}

	public HttpClient setWriteTimeout(long timeout) {
		builder.writeTimeout(timeout,TimeUnit.SECONDS);
		return this;
	}

	public HttpClient setCacheDirPath(String cacheDirPath) {
		Cache cache = getCache(cacheDirPath);
		if (cache != null) {
			builder.cache(cache);
		}
		return this;
	}

	public HttpClient addInterceptor(Interceptor interceptor) {
		if (interceptor != null) {
			builder.addInterceptor(interceptor);
		}
		return this;
	}

	/**
	 * The null check sits inside a synchronized block so that concurrent first calls create one
	 * instance.
	 */
	public static HttpClient instance(){
		synchronized ("client") {
			if(mHttpClient==null){
				mHttpClient = new HttpClient();
			}
		}
		return mHttpClient;
	}
	public void setGlobalHttpNormalCallback(HttpGlobalCallback httpCallback){
		mGlobalCallback = httpCallback;
	}
	public void setGlobalDownloadCallback(HttpFileCallback fileDownloadCallback){
		mFileDownloadCallback = fileDownloadCallback;
	}
	public void setGlobalUploadCallback(HttpFileCallback fileUploadCallback){
		mFileUploadCallback = fileUploadCallback;
	}
	public HttpGlobalCallback getGlobalHttpNormalCallback(){
		return mGlobalCallback;
	}
	protected HttpFileCallback getFileDownloadCallback(){
		return mFileDownloadCallback;
	}
	protected HttpFileCallback getFileUploadCallback(){
		return mFileUploadCallback;
	}

    public long getResponseDelayTime() {
        return responseDelayTime;
    }

    public void setResponseDelayTime(long responseDelayTime) {
        this.responseDelayTime = responseDelayTime;
    }
}
