/*
 * Process-wide singleton that runs file tasks on a fixed pool of three threads and relays their
 * results to one app callback on the main thread. submitTask gives each task an internal callback,
 * called on pool threads. That callback drops finished or failed tasks from a map keyed by URL and
 * posts a message to a main-looper Handler, which forwards it to the callback set with
 * setDownloadCallback. init loads stored tasks from the database on a background thread into the
 * same map, so getTask can miss them until that thread ends.
 */
package com.velrivik.lib.httplib.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velrivik.lib.httplib.base.HttpFileCallback;
import com.velrivik.lib.httplib.db.HttpLibDao;
import com.velrivik.lib.httplib.http.IHttpFileTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpDownloadManager {
    private Handler mHandler;
    /**
     * The app's callback; while it is null, results reaching the main thread are dropped.
     */
    private HttpFileCallback mFileCallback;
    private HttpFileCallback mHttpFileCallback;
    // tasks finish on the pool's threads while callers submit and cancel on theirs
    private final Map<String, IHttpFileTask> mTaskMap = Collections.synchronizedMap(new LinkedHashMap<>());
    /**
     * At most three tasks run at once; the rest wait in the pool's queue.
     */
    private ExecutorService mThreadPool = Executors.newFixedThreadPool(3);
    /**
     * Message codes for msg.what, read back in handleMessage.
     */
    private final int SUCCESS = 1;
    private final int PROGRESS = 2;
    private final int FAILUED = 3;
    private final int CANCEL = 4;
    private static HttpDownloadManager mHttpManager;
    private Context mContext;
    private HttpDownloadManager() {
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
                removeTask(task.getUrl());
                Message message = mHandler.obtainMessage(FAILUED);
                message.obj = task;
                mHandler.sendMessage(message);
            }

            @Override
            public void onSuccess(IHttpFileTask task) {
                removeTask(task.getUrl());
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

            public List<IHttpFileTask> getAllTask() {
                // Copies the values so the returned list is not changed by later map updates.
                return new ArrayList<>(mTaskMap.values());
            }
        };
        // The Handler is bound to the main looper, so the manager can be built from any thread and
        // still deliver on the main thread.
        getHandler();
    }
    private void loadData(){
        new Thread(){
            @Override
            public void run() {
                if (mContext != null) {
                    mTaskMap.putAll(HttpLibDao.getInstance(mContext).queryAll2Map());
                }
            }
        }.start();

    }
    private void getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Messages without a task are ignored, and with no app callback all are
                    // dropped.
                    if (!(msg.obj instanceof IHttpFileTask)) return;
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

    public static HttpDownloadManager instance() {
        // The string literal is interned, so HttpUploadManager.instance locks on the same object.
        synchronized ("mHttpManager") {
            if (mHttpManager == null) {
                mHttpManager = new HttpDownloadManager();
            }
        }
        return mHttpManager;
    }
    public void init(Context context){
        // The context is stored before loadData, whose thread reads it.
        this.mContext = context;
        loadData();
    }

    public void release() {
        // Clearing the map and nulling mHttpManager makes the next instance() build a fresh
        // manager. shutdown stops new submissions but lets queued and running tasks finish.
        mTaskMap.clear();
        mFileCallback = null;
        // the handler stays for tasks still running; with no callback it drops their messages
        mHandler.removeCallbacksAndMessages(null);
        mThreadPool.shutdown();
        mHttpManager = null;
    }

    /**
     * Always returns 0.
     */
    public int submitTask(IHttpFileTask task) {
        task.setGlobalCallback(mHttpFileCallback);
        mTaskMap.put(task.getUrl(), task);
        mThreadPool.submit(task);
        return 0;
    }

    public int cancelTask(String url) {
        IHttpFileTask task = getTask(url);
        if (task != null) {
            // The task is cancelled before removal, so a queued task sees STATUS_CANCEL and never
            // sends.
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
            removeTask(task.getUrl());
        }
        return 0;
    }

    public void setDownloadCallback(HttpFileCallback callback) {
        this.mFileCallback = callback;
    }

    public IHttpFileTask getTask(String url) {
        return mTaskMap.get(url);
    }


}
