package cn.ralneza.jaltetro.android.base.uploader

import cn.ralneza.jaltetro.android.base.uploader.bean.UploadProgress

/**
 * Upload progress, posted on the main thread.
 */
interface ProgressCallBack {
    fun update(uploadProgress: UploadProgress)
}
