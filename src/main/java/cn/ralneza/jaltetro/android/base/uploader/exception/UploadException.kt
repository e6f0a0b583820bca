package cn.ralneza.jaltetro.android.base.uploader.exception

open class UploadException(message: String?) : Exception(message)
