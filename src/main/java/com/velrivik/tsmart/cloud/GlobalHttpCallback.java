/*
 * Inspects every HTTP response globally, passing it to the task's own format callback and handling
 * expired or revoked sessions. On an expired-token status it queues the task and asks the user
 * module to refresh; when the refresh URL later succeeds, the queue is replayed with the new token
 * in the authorization header. Revoked accounts, an expired or failed refresh, a missing refresh
 * token, or repeated expiry clear login data and notify the kick callback. The queue and the init
 * flag are shared by all these paths, and after release() responses are ignored.
 */
package com.velrivik.tsmart.cloud;

import android.text.TextUtils;

import com.velrivik.lib.httplib.base.HttpGlobalCallback;
import com.velrivik.lib.httplib.http.IHttpBaseTask;
import com.velrivik.tsmart.interfaces.AccountKickCallback;
import com.velrivik.tsmart.interfaces.ErrorCode;
import com.velrivik.tsmart.interfaces.HttpBaseParam;
import com.velrivik.tsmart.interfaces.TSmartApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：全局的HTTP请求回调
 */
public class GlobalHttpCallback implements HttpGlobalCallback {

    private AccountKickCallback kickCallback;
    /**
     * Tasks held back after a token-expired response; replayed by handleCacheTasks and emptied by
     * doKikt, release and onFailure after release.
     */
    private List<IHttpBaseTask> mTaskList = new ArrayList<>();
    private boolean init = true;

    /**
     * 释放相关的资源
     */
    public void release() {
        init = false;
        mTaskList.clear();
    }

    void setKickCallback(AccountKickCallback kickCallback) {
        this.kickCallback = kickCallback;
    }

    /**
     * Left empty; per-task parsing is delivered through doFormatCallback from onSuccess instead.
     */
    @Override
    public void onFormatData(IHttpBaseTask tHttpBaseTask, String response) {

    }

    /**
     * Tasks without a format callback receive nothing for their response.
     */
    private void doFormatCallback(IHttpBaseTask httpBaseTask, String response) {
        if (httpBaseTask.getFormatCallback() != null) {
            httpBaseTask.getFormatCallback().onFormatData(httpBaseTask, response);
        }
    }

    /**
     * Asynchronous: its outcome returns later as onSuccess or onFailure for the refresh URL, which
     * replays or drops the queue.
     */
    private void refreshToken() {
        if (TSmartApi.TSmartUser() != null) {
            TSmartApi.TSmartUser().refreshToken();
        }
    }

    @Override
    public void onFailure(IHttpBaseTask httpBaseTask, int exType, String exp) {
        if (!init) {
            // 清除缓存的请求
            mTaskList.clear();
            return;
        }
        String url = httpBaseTask.getUrl();
        // Only a failed token refresh logs the user out; failures of other requests get no
        // handling here.
        if (url.contains(HttpUrl.REFRESH_ACCESS_TOKEN)) {
            doKikt(exType, exp);
        }
    }

    @Override
    public void onSuccess(IHttpBaseTask httpBaseTask, String string) {
        if (!init) {
            return;
        }

        JSONObject jsonObject;
        String url;
        int status = -999;
        try {
            jsonObject = new JSONObject(string);
            // optInt yields 0 when "status" is absent, so the -999 start value is seen only if
            // parsing throws.
            status = jsonObject.optInt("status");
            switch (status) {
                case ErrorCode.SUCCESS:
                    doFormatCallback(httpBaseTask, string);
                    url = httpBaseTask.getUrl();
                    if (url != null && url.contains(HttpUrl.REFRESH_ACCESS_TOKEN)) {
                        handleCacheTasks();
                    }
                    break;
                // token 过期
                case ErrorCode.SESSIONID_FAILURE:
                case ErrorCode.E_200124:
                    // Refreshing cannot help when the expired response came from the refresh call
                    // itself or no refresh token is stored, so the session ends.
                    if (httpBaseTask.getUrl().contains(HttpUrl.REFRESH_ACCESS_TOKEN)
                            || TextUtils.isEmpty(getRefreshToken())) {
                        doFormatCallback(httpBaseTask, string);
                        doKikt(status, "");
                    } else {
                        // 这里 token过期 需要重新获取token重新执行请求3次
                        httpBaseTask.setRetryCount(httpBaseTask.getRetryCount() + 1);
                        // The count rises before the test: first expiry gives 1 and second gives
                        // 2, both queued; the third gives 3 and logs out. A queued task gets no
                        // format callback until replayed.
                        if (httpBaseTask.getRetryCount() < 3) {
                            mTaskList.add(httpBaseTask);
                            refreshToken();
                        } else {
                            doFormatCallback(httpBaseTask, string);
                            doKikt(status, jsonObject.optString("message"));
                        }
                    }
                    break;
                case ErrorCode.ACCOUNT_KIKT:
                case ErrorCode.ACCOUNT_DEL:
                case ErrorCode.ACCOUNT_CANCELLATION:
                    doFormatCallback(httpBaseTask, string);
                    doKikt(status, jsonObject.optString("message"));
                    break;
                default:
                    // Every other status, errors included, goes to the task unchanged.
                    doFormatCallback(httpBaseTask, string);
                    break;
            }
        } catch (JSONException exp) {
            // An unparseable body reaches no callback, so the caller never hears a result.
            exp.printStackTrace();
        }
    }

    /**
     * Replayed tasks keep their retry count, so the limit of three holds across replays; clearing
     * after the loop drops any already replayed.
     */
    private void handleCacheTasks() {
        for (IHttpBaseTask task : mTaskList) {
            task.getHeads().put(HttpBaseParam.PARAM_AUTHORIZATION, getToken());
            task.executeAction();
        }
        mTaskList.clear();
    }


    /**
     * Returns an empty string with no logged-in user, and that empty value is then written into
     * the header.
     */
    private String getToken() {
        if (TSmartApi.TSmartUser() != null && TSmartApi.TSmartUser().loginUser() != null) {
            return TSmartApi.TSmartUser().loginUser().getToken();
        }
        return "";
    }


    private String getRefreshToken() {
        if (TSmartApi.TSmartUser() != null && TSmartApi.TSmartUser().loginUser() != null) {
            return TSmartApi.TSmartUser().loginUser().getRefreshToken();
        }
        return "";
    }

    /**
     * The queue is cleared first, so held tasks are dropped without any callback; login data is
     * cleared before the listener is told.
     */
    private void doKikt(int status, String message) {
        mTaskList.clear();
        if (TSmartApi.TSmartUser() != null) {
            TSmartApi.TSmartUser().clearLoginData();
        }
        if (kickCallback != null) {
            kickCallback.onAccountKick(status, message);
        }
    }
}
