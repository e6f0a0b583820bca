package cn.ralneza.android.core.base.newlogger.upload

class GenerateUploadInfoException(message: String? = null) : Exception(message)
