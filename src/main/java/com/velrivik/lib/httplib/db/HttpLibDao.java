/*
 * Returns an empty task table on every query; nothing is stored.
 */
package com.velrivik.lib.httplib.db;

import android.content.Context;

import com.velrivik.lib.httplib.http.IHttpFileTask;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 文件任务的本地记录。任务不做持久化，查询总是得到空表
 */
public class HttpLibDao {

	/**
	 * Each call builds a new instance, and the context is not used.
	 */
	public static HttpLibDao getInstance(Context context) {
		return new HttpLibDao();
	}

	/**
	 * 已保存的任务，以下载地址为键
	 */
	public Map<String, IHttpFileTask> queryAll2Map() {
		return new LinkedHashMap<>();
	}
}
