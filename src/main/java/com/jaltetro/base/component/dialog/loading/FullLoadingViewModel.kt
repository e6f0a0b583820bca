/*
 * Holds the loading status as LiveData that the task writes and the dialog observes.
 */
package com.jaltetro.base.component.dialog.loading

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class FullLoadingViewModel : ViewModel() {

    private val mFullLoadingProgressLive = MutableLiveData<FullLoadingProgress>()
    val progressLive: MutableLiveData<FullLoadingProgress>
        get() = mFullLoadingProgressLive

    fun setProgress(progress: Int, status: Int = FullLoadingProgress.STATUS_START) {
        // postValue accepts calls from any thread. When several values are posted before the main
        // thread runs, only the last one is delivered.
        mFullLoadingProgressLive.postValue(FullLoadingProgress(status, progress))
    }

    fun setCompleteSuccess() {
        setProgress(100, FullLoadingProgress.STATUS_SUCCESS)
    }

    fun clearProgress() {
        // setValue must run on the main thread, and the observer ignores the null it sets.
        mFullLoadingProgressLive.setValue(null)
    }
}
