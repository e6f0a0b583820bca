package cn.ralneza.android.core.base.newlogger.upload

object UploadConstant {
    /**
     * The upload service environment; LogUploader maps it to DEV, FAT, UAT or RELEASE.
     */
    enum class UploadEnv {
        ENV_DEV, ENV_FAT, ENV_UAT, ENV_RELEASE
    }
}
