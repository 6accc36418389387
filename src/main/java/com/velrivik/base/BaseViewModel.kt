/*
 * Publishes screen-level UI signals for subclasses: toast text, toast resource ids and a loading
 * flag go out through LiveData for an observing screen to render. The plain setters must run on
 * the main thread, and the WorkThread variants post from any thread. onDialogCancel hooks the
 * shared loading dialog so that cancelling it finishes the screen.
 */
package com.velrivik.base

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrivik.base.utils.DialogUtil

open class BaseViewModel : ViewModel() {
    val toastShow: MutableLiveData<String> = MutableLiveData<String>()
    val toastShowRes: MutableLiveData<Int> = MutableLiveData<Int>()
    val loadingShow: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val mHandler: Handler = Handler(Looper.getMainLooper())
    fun showLoading(b: Boolean) {
        loadingShow.value = b
    }

    fun showToast(s: String) {
        toastShow.value = s
    }

    fun showToast(res: Int) {
        toastShowRes.value = res
    }

    /**
     * postValue hands the value to the main thread, so several quick posts may surface only the
     * last one.
     */
    fun showLoadingWorkThread(b: Boolean) {
        loadingShow.postValue(b)
    }

    fun showToastWorkThread(s: String) {
        toastShow.postValue(s)
    }

    fun onDialogCancel(context: Context) {
        DialogUtil.getLoading()?.let {
            // Cancelling the loading dialog closes the screen it was shown on
            it.setOnCancelListener {
                (context as? Activity)?.finish()
            }
        }
    }
}
