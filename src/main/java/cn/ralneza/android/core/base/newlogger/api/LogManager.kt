/*
 * Sets up native xlog file logging and the log upload directories. initXLog is the entry point: it
 * picks an OkHttpClient, gives GeneralLogger and this object a WorkLogger, and stores device, user
 * and environment settings. It also clamps retention and upload interval, deletes expired files
 * and opens the xlog appender. flush, closeLog and uploadLogFile then act on that appender and
 * WorkLogger.
 */
package cn.ralneza.android.core.base.newlogger.api

import cn.ralneza.android.core.base.newlogger.logger.WorkLogger
import cn.ralneza.android.core.base.newlogger.upload.IAutoUploadLogListener
import cn.ralneza.android.core.base.newlogger.upload.UploadConstant
import cn.ralneza.android.core.base.newlogger.utils.LogFileUtils
import com.blankj.utilcode.util.Utils
import com.tencent.mars.xlogjojo.Log
import com.tencent.mars.xlogjojo.Xlog
import java.io.File
import okhttp3.OkHttpClient

object LogManager {
    private val TAG by lazy {
        javaClass.name
    }

    private const val PUB_KEY = ""

    private const val MAX_ALIVE_TIME = 14

    private const val DEFAULT_REAL_TIME_UPLOAD_INTERVAL = 60L

    private var workLogger: WorkLogger? = null

    var deviceId: String = ""
    var fileKeyPrefix: String = ""
    var uploadEnv = UploadConstant.UploadEnv.ENV_RELEASE

    /**
     * Stored in seconds: the default of 14 days gives 14 * 86400 = 1209600.
     */
    var maxAliveTime: Long = MAX_ALIVE_TIME * 24 * 60 * 60L
    var realTimeUploadInterval: Long = 60 * 1000L
    var extraData = hashMapOf<String, String>()

    /**
     * Kotlin runs this block in declaration order, so the native xlog libraries load when
     * LogManager is first accessed, before the path fields below are initialized.
     */
    init {
        System.loadLibrary("c++_shared")
        System.loadLibrary("marsxlogjojo")
    }

    var logPath: String = "${Utils.getApp().getExternalFilesDir("")?.path}/xlog"
    private val logCachePath: String = "${Utils.getApp().cacheDir?.path}/xlog"
    /**
     * Derived from logPath once at initialization, so assigning logPath later does not move these
     * directories. For example, .../xlog gives .../xlog/upload/uploading.
     */
    var uploadPath: String = "$logPath/upload"
    var uploadIngPath: String = "$uploadPath/uploading"
    var uploadFinishedPath: String = "$uploadPath/uploadfinish"
    var realTimeUploadPath: String = "$logPath/upload_realtime"

    /**
     * [userId] is the file key prefix, [uploadPath] the upload service base URL and [urlPrefix]
     * its space key. A null [okHttpClient] uses a default client.
     */
    @JvmOverloads
    fun initXLog(
        deviceId: String,
        userId: String,
        env: UploadConstant.UploadEnv = UploadConstant.UploadEnv.ENV_RELEASE,
        maxAliveTime: Int = MAX_ALIVE_TIME,
        uploadRealTimeUploadInterval: Long = DEFAULT_REAL_TIME_UPLOAD_INTERVAL,
        okHttpClient: OkHttpClient?,
        uploadPath: String? = null,
        urlPrefix: String? = null
    ) {
        val client = okHttpClient ?: OkHttpClient()
        GeneralLogger.initWorkLogger(client, uploadPath, urlPrefix)
        workLogger = WorkLogger.getInstance(client, uploadPath, urlPrefix)
        this.deviceId = deviceId
        this.fileKeyPrefix = userId
        this.uploadEnv = env
        // Runs before initAndOpenLog, which passes maxAliveTime to Xlog.
        setMaxAliveTime(maxAliveTime)
        setUploadRealTimeUploadInterval(uploadRealTimeUploadInterval)
        LogFileUtils.autoDeleteExpiredFiles()
        initAndOpenLog()
    }

    internal fun initAndOpenLog() {
        Xlog.setConsoleLogOpen(false)
        Xlog.setMaxFileSize(0)
        Xlog.setMaxAliveTime(maxAliveTime)
        val fileName = LogFileUtils.getXLogFileName()
        Xlog.appenderOpen(
            1,
            0,
            logCachePath,
            logPath,
            fileName,
            0,
            PUB_KEY
        )
        Log.setLogImp(Xlog())
    }

    /**
     * 将缓存中的日志写入文件
     */
    fun flush() {
        Log.appenderFlush(false)
    }

    /**
     * 关闭日志，所有的操作将不记录
     */
    fun closeLog() {
        Log.appenderClose()
    }

    fun uploadLogFile(autoUploadLogListener: IAutoUploadLogListener) {
        workLogger?.loggerRunner?.let { r ->
            flush()
            r.loggerUpload(autoUploadLogListener)
        }
    }

    /**
     * 在使用此框架时，若用户账号信息发生变更，应用需要手动调用此方法修改唯一标识，
     * 以保证不同账号/用户设备身份的唯一性
     */
    fun updateFileKeyPrefix(fileKeyPrefix: String) {
        this.fileKeyPrefix = fileKeyPrefix
        android.util.Log.d(TAG, "更换唯一标识")
    }

    fun getShareZipFiles(): File? {
        return LogFileUtils.getShareZipFiles()
    }

    internal fun handleUploadSuccess(sourceZipFile: File) {
        // A missing file is only logged. Only an existing zip is handed to moveToUploadFinishDir.
        if (!sourceZipFile.exists()) {
            android.util.Log.d(TAG, ">>move .zip failed, source .zip file not exist!")
            return
        }
        LogFileUtils.moveToUploadFinishDir(sourceZipFile)
    }

    private fun setMaxAliveTime(day: Int) {
        // Converts days to seconds, with a minimum of one day: 0 gives 86400, and 7 gives 604800.
        maxAliveTime = (if (day < 1) 1 else day) * 24 * 60 * 60L
    }

    private fun setUploadRealTimeUploadInterval(interval: Long) {
        // Clamps to at least 1 second, then converts to milliseconds: 0 gives 1000, and 60 gives
        // 60000.
        realTimeUploadInterval = if (interval < 1) 1 else interval
        realTimeUploadInterval *= 1000
    }
}
