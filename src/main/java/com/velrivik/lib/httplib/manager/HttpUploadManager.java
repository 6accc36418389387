/*
 * Process-wide singleton that handles uploads the way the download manager handles downloads.
 * Tasks run on three pool threads and are keyed by local file path. Results reach the callback set
 * with setUploadCallback on the main thread through a Handler. The internal callback given to each
 * task removes it from the map on success or failure before posting, and cancellation removes it
 * in cancelTask. It loads nothing from storage and holds no context.
 */
package com.velrivik.lib.httplib.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velrivik.lib.httplib.base.HttpFileCallback;
import com.velrivik.lib.httplib.http.IHttpFileTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUploadManager {
    private Handler mHandler;
    private HttpFileCallback mFileCallback;
    private HttpFileCallback mHttpFileCallback;
    // upload tasks are keyed by their local file path; they finish on the pool's threads
    private final Map<String, IHttpFileTask> mTaskMap = Collections.synchronizedMap(new LinkedHashMap<>());
    /**
     * At most three uploads run at once; the rest wait in the pool's queue.
     */
    private ExecutorService mThreadPool = Executors.newFixedThreadPool(3);
    /**
     * Message codes for msg.what, read back in handleMessage.
     */
    private final int SUCCESS = 1;
    private final int PROGRESS = 2;
    private final int FAILUED = 3;
    private final int CANCEL = 4;
    private static HttpUploadManager mHttpManager;
    private HttpUploadManager() {
        mHttpFileCallback = new HttpFileCallback() {
            @Override
            public void onProgressUpdate(IHttpFileTask task) {
                Message message = mHandler.obtainMessage(PROGRESS);
                message.obj = task;
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(IHttpFileTask task) {
                // Removed before posting, so when the app sees the failure, getTask no longer
                // returns the task.
                removeTask(task.getLocalPath());
                Message message = mHandler.obtainMessage(FAILUED);
                message.obj = task;
                mHandler.sendMessage(message);
            }

            @Override
            public void onSuccess(IHttpFileTask task) {
                removeTask(task.getLocalPath());
                Message message = mHandler.obtainMessage(SUCCESS);
                message.obj = task;
                mHandler.sendMessage(message);
            }

            @Override
            public void onCancel(IHttpFileTask task) {
                // No removal here, because both cancelTask methods already remove the task.
                Message message = mHandler.obtainMessage(CANCEL);
                message.obj = task;
                mHandler.sendMessage(message);
            }
        };
        getHandler();
    }

    private void getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (!(msg.obj instanceof IHttpFileTask)) return;
                    // With no app callback, messages arriving on the main thread are dropped.
                    if (mFileCallback == null) return;
                    switch (msg.what) {
                        case SUCCESS:
                            mFileCallback.onSuccess((IHttpFileTask) msg.obj);
                            break;
                        case PROGRESS:
                            mFileCallback.onProgressUpdate((IHttpFileTask) msg.obj);
                            break;
                        case FAILUED:
                            mFileCallback.onFailure((IHttpFileTask) msg.obj);
                            break;
                        case CANCEL:
                            mFileCallback.onCancel((IHttpFileTask) msg.obj);
                            break;
                    }
                }
            };
        }
    }

    public static HttpUploadManager instance() {
        synchronized ("mHttpManager") {
            if (mHttpManager == null) {
                mHttpManager = new HttpUploadManager();
            }
        }
        return mHttpManager;
    }

    public void release() {
        // The task map is left as is here; nulling mHttpManager makes the next instance() build a
        // fresh manager with an empty map.
        mFileCallback = null;
        // the handler stays for uploads still running; with no callback it drops their messages
        mHandler.removeCallbacksAndMessages(null);
        mThreadPool.shutdown();
        mHttpManager = null;
    }

    public int submitTask(IHttpFileTask task) {
        task.setGlobalCallback(mHttpFileCallback);
        // Two uploads of the same file share a key, so the later one replaces the earlier in the
        // map while both run.
        mTaskMap.put(task.getLocalPath(), task);
        mThreadPool.submit(task);
        return 0;
    }

    /**
     * The argument is looked up as a map key, so it must be the task's local path, not its URL.
     */
    public int cancelTask(String url) {
        IHttpFileTask task = getTask(url);
        if (task != null) {
            task.cancel();
            removeTask(url);
        }
        return 0;
    }

    private void removeTask(String url) {
        mTaskMap.remove(url);
    }

    public int cancelTask(IHttpFileTask task) {
        if (task != null) {
            task.cancel();
            removeTask(task.getLocalPath());
        }
        return 0;
    }

    public void setUploadCallback(HttpFileCallback callback) {
        this.mFileCallback = callback;
    }

    public IHttpFileTask getTask(String url) {
        return mTaskMap.get(url);
    }

    public List<IHttpFileTask> getAllTask() {
        // Returns a copy in submission order, unaffected by later map changes.
        return new ArrayList<>(mTaskMap.values());
    }


}
