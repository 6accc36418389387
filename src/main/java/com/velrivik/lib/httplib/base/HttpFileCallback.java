/*
 * Callback for file transfer tasks, with one method each for progress, failure, success and
 * cancel, each receiving the task.
 */
package com.velrivik.lib.httplib.base;

import com.velrivik.lib.httplib.http.IHttpFileTask;

/**
 * 文件上传/下载任务的回调
 */
public interface HttpFileCallback {

	void onProgressUpdate(IHttpFileTask task);

	void onFailure(IHttpFileTask task);

	void onSuccess(IHttpFileTask task);

	void onCancel(IHttpFileTask task);
}
