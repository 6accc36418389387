/*
 * Uploads one local file to a URL as a POST body and reports the outcome through one global
 * callback. run works synchronously on whatever thread calls it (the managers hand it to a pool).
 * It first checks for cancellation and for the file, then builds a ProgressRequestBody that calls
 * this task's onProgressUpdate as bytes are written. It then executes the call and sets status,
 * resultCode and resultContent before firing success, failure or cancel. cancel can come from
 * another thread: it marks the status and cancels the stored call so a running execute throws, and
 * run turns that into a cancel event.
 */
package com.velrivik.lib.httplib.http.impl;

import android.text.TextUtils;

import com.velrivik.lib.httplib.base.HttpFileCallback;
import com.velrivik.lib.httplib.http.IHttpFileTask;
import com.velrivik.lib.httplib.httputils.HttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

@Deprecated
public class HttpUploadFileTask implements IHttpFileTask, ProgressRequestBody.ProgressUpdateCallback {

    private String url;
    private String name;
    private String localPath;
    private String tag;
    /**
     * Starts as STATUS_WAITE and changes only through setStatus.
     */
    private int status = STATUS_WAITE;
    /**
     * For an upload, downloadSize holds the bytes written so far; onProgressUpdate fills both
     * fields.
     */
    private long totalSize, downloadSize;
    private long lastRefreshUiTime;
    private HttpFileCallback mGlobalCallback;
    private long _id;
    private int resultCode;
    private String resultContent;
    private Map<String, String> heads;
    private MediaType mMediaType;
    /**
     * Set only inside run, so before the task starts cancel finds it null.
     */
    private Call mCall;

    public HttpUploadFileTask(String url, String localPath, String name) {
        this.url = url;
        if (TextUtils.isEmpty(name)) {
            this.name = HttpUtils.getNameFromUrl(url);
        } else {
            this.name = name;
        }
        this.localPath = localPath;
    }

    @Override
    public void setId(long _id) {
        this._id = _id;
    }

    @Override
    public long getId() {
        return _id;
    }

    public void setMediaType(MediaType mediaType){
        this.mMediaType = mediaType;
    }

    public void setHeads(Map<String, String> heads) {
        this.heads = heads;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int getResultCode() {
        return resultCode;
    }

    @Override
    public String getResultContent() {
        return resultContent;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getLocalPath() {
        return localPath;
    }

    @Override
    public long getTotalSize() {
        return totalSize;
    }

    @Override
    public long getDownloadSize() {
        return downloadSize;
    }

    @Override
    public boolean cancel() {
        // Status is set before the call is touched. A task that has not started yet returns early
        // in run, and a running one sees STATUS_CANCEL in its catch. The method returns true only
        // when a live, uncancelled call was cancelled, so a queued task returns false even though
        // it is marked.
        setStatus(STATUS_CANCEL);
        if (mCall != null && !mCall.isCanceled()) {
            mCall.cancel();
            return true;
        }
        return false;
    }

    @Override
    public void pause() {
        // run reads no pause state, so this changes only what getStatus reports.
        setStatus(STATUS_PAUSE);
    }

    @Override
    public void run() {
        // a task cancelled while it waited in the queue is not sent
        if (getStatus() == STATUS_CANCEL) {
            return;
        }
        File file = new File(localPath);
        if (!file.exists()) {
            setStatus(STATUS_ERROR);
            // -2 marks local or I/O failures, kept apart from HTTP status codes.
            resultCode = -2;
            resultContent = "file not exists";
            onCallFailed();
            return;
        }
        setStatus(STATUS_STARTING);
        ProgressRequestBody body = new ProgressRequestBody(file, mMediaType, this);
        Request.Builder builder = new Request.Builder();
        setHeads(builder);
        Request request = builder.url(url).post(body).build();
        try {
            mCall = HttpClient.instance().getOkHttpClient().newCall(request);
            Response response = mCall.execute();
            // The body is read before the success check, so resultContent holds the server's text
            // for both outcomes.
            resultContent = response.body().string();
            if (response.isSuccessful()) {
                // Any 2xx response is recorded as 200; other codes are stored as received.
                resultCode = 200;
                setStatus(STATUS_FINISH);
                onCallSuccess();
            } else {
                resultCode = response.code();
                setStatus(STATUS_ERROR);
                onCallFailed();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // cancel() cancels the call, so execute throws
            if (getStatus() == STATUS_CANCEL) {
                onCallCancel();
                return;
            }
            setStatus(STATUS_ERROR);
            resultCode = -2;
            resultContent = e.toString();
            onCallFailed();
        }

    }

    @Override
    public void updateUrl(String url) {
        this.url = url;
    }

    @Override
    public void setGlobalCallback(HttpFileCallback callback) {
        this.mGlobalCallback = callback;
    }

    /**
     * Copies each entry of heads onto the request; a null map adds nothing.
     */
    private void setHeads(Request.Builder builder) {
        if (heads != null) {
            for (String key : heads.keySet()) {
                builder.addHeader(key, heads.get(key));
            }
        }
    }

    private void onCallFailed() {
        if (mGlobalCallback != null) {
            mGlobalCallback.onFailure(this);
        }
    }

    private void onCallCancel() {
        if (mGlobalCallback != null) {
            mGlobalCallback.onCancel(this);
        }
    }

    private void onCallSuccess() {
        if (mGlobalCallback != null) {
            mGlobalCallback.onSuccess(this);
        }
    }

    private void onCallProgress() {
        if (mGlobalCallback != null) {
            mGlobalCallback.onProgressUpdate(this);
        }
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void onProgressUpdate(long read, long count) {
        downloadSize = read;
        totalSize = count;
        // throttle progress callbacks to at most one every 500 ms
        if (System.currentTimeMillis() - lastRefreshUiTime >= 500) {
            onCallProgress();
            lastRefreshUiTime = System.currentTimeMillis();
        }
    }
}
