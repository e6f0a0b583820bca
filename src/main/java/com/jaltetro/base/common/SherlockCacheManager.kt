/*
 * Stores app state in one named MMKV instance under string keys: privacy consent, download
 * records, resource versions, install time and literacy-test results. Environment reads and writes
 * go through EnvironmentManager instead. Each property reads or writes its key on every access,
 * with a default when the key is missing. Several values depend on each other: dbReleaseTime feeds
 * isNewInstallUser, and distinguishGrade feeds distinguishGradeLevel and distinguishFinished.
 */
package com.jaltetro.base.common

import android.content.Context
import com.blankj.utilcode.util.SPUtils
import com.jaltetro.base.common.vo.DisplayVo
import com.jaltetro.lib.environment.EnvironmentManager
import com.tencent.mmkv.MMKV
import timber.log.Timber

object SherlockCacheManager {

    /**
     * MMKV must be initialized before this lazy instance is first built, so init has to run before
     * any other member of this object is used.
     */
    private val sherlockKv by lazy {
        MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "sherlock_kv")
    }

    /**
     * 初始化kv
     */
    fun init(context: Context) {
        MMKV.initialize(context)
    }

    fun putEnvironment(evn: String) {
        EnvironmentManager.setEnv(evn)
    }

    fun getEnv(): String  {
        return EnvironmentManager.getEnv()
    }

    /**
     * 盒子用户协议隐私协议弹窗
     */
    @JvmStatic
    fun putAgreePrivacy(isAgree : Boolean) {
        sherlockKv.encode("AGREE_PRIVACY", isAgree)
    }

    @JvmStatic
    fun isAgreePrivacy() : Boolean {
        // A missing key decodes as false.
        return sherlockKv.decodeBool("AGREE_PRIVACY")
    }

    // 兼容 旧版本 福尔摩斯 库名
    @JvmStatic
    fun isAgreePrivacyOldSherlock() : Boolean {
        // Reads the consent flag from SharedPreferences, not from MMKV.
        return SPUtils.getInstance().getBoolean("SP_IS_AGREE_PRIVACY", false)
    }



    /* 绘本相关 - start */

    var dbReleaseTime: Long
        get() = sherlockKv.decodeLong("RELEASE_TIME", 0L)
        set(releaseTime) { sherlockKv.encode("RELEASE_TIME", releaseTime) }

    // 绘本已下载的记录
    // key: picBookId  value: ossUrl
    fun putPicBookDownloadRecord(picBookId: Int, ossUrl: String) {
        sherlockKv.encode("picBook_${picBookId}", ossUrl)
    }

    fun getPicBookDownloadRecord(picBookId: Int): String {
        // A book with no record returns "".
        return sherlockKv.decodeString("picBook_$picBookId", "")!!
    }

    // 记录解压后的oss版本
    private const val COMMON_RES_VERSION = "COMMON_RES_VERSION"
    var commonResVersion: String
        get() = sherlockKv.decodeString(COMMON_RES_VERSION, "") ?: ""
        set(version) { sherlockKv.encode(COMMON_RES_VERSION, version) }


    /**
     * Defaults to 3 until a value has been written.
     */
    var dbEnv: Int
        get() = sherlockKv.decodeInt("DB_ENV", 3)
        set(value) { sherlockKv.encode("DB_ENV", value) }


    // 识字、单词闪卡已下载的记录
    // 记录格式: key@@ossUrl
    fun putWordDownloadRecord(id: Int, ossUrl: String, isSentence: Boolean) {
        // Example: id 5 with isSentence false and url u is stored as the entry "w_5@@u".
        val key = getWordDownloadKey(id, isSentence)
        // Reads the stored set into a mutable copy, adds the entry and writes the whole set back.
        // An identical entry collapses into the existing one, but the same key with a new url adds
        // a second entry.
        val usableSet = sherlockKv.decodeStringSet(
            "WORD_DOWNLOAD_RECORD",
            emptySet()
        )!!.toMutableSet()
        usableSet.add("$key@@$ossUrl")
        sherlockKv.encode("WORD_DOWNLOAD_RECORD", usableSet)
    }

    fun getWordDownloadRecord(): Set<String> {
        return sherlockKv.decodeStringSet("WORD_DOWNLOAD_RECORD", emptySet())!!
    }

    fun getWordDownloadKey(wordId: Int, isSentence: Boolean): String {
        // Sentence and word ids use separate prefixes, so the same number does not collide across
        // the two kinds.
        return if (isSentence) "s_$wordId" else "w_$wordId"
    }

    // 识字量测试新题目下载记录
    private const val NEW_WORD_DOWNLOAD_RECORD = "NEW_WORD_DOWNLOAD_RECORD"
    var newWordDownloadRecord: String
        get() = sherlockKv.decodeString(NEW_WORD_DOWNLOAD_RECORD, "")!!
        set(version) { sherlockKv.encode(NEW_WORD_DOWNLOAD_RECORD, version) }


    /* 绘本相关 - end */


    /* 游戏相关 - satrt */
    // 游戏预加载文件版本号记录
    private const val GAME_PRELOAD_VERSION = "GAME_PRELOAD_VERSION"
    var gamePreloadVersion: String
        get() = sherlockKv.decodeString(GAME_PRELOAD_VERSION, "") ?: ""
        set(version) { sherlockKv.encode(GAME_PRELOAD_VERSION, version) }


    /* 游戏相关 - end */

    // 加好友二维码 - start
    var addTeacherCache:DisplayVo?
        get() = sherlockKv.decodeParcelable("ADD_TEACHER_CACHE",DisplayVo::class.java)
        set(value) { sherlockKv.encode("ADD_TEACHER_CACHE", value) }
    // 加好友二维码 - end

    var ellaAlbumClickCache:Boolean
        get() = sherlockKv.decodeBool("ELLA_ALBUM_CLICK", false)
        set(value) { sherlockKv.encode("ELLA_ALBUM_CLICK", value) }

    var isClickStartSherlock:Boolean
        get() = sherlockKv.decodeBool("IS_CLICK_START_SHERLOCK", false)
        set(value) { sherlockKv.encode("IS_CLICK_START_SHERLOCK", value) }


    /**
     * 福尔摩斯被首次安装后 24 小时内的用户是 【首次安装用户】
     * */
    fun isNewInstallUser() : Boolean {
        val key = "NEW_INSTALL_USER"
        // The stored value is -1 when the key has never been written.
        val lastReleaseTime = sherlockKv.decodeLong(key, -1)

        // If a release time exists but no install time has been stored, the value 100 is written.
        // Later calls then see a timestamp far in the past and return false.
        if (dbReleaseTime != 0L && lastReleaseTime < 0) {
            //老用户 首次安装新版本
            Timber.i("isNewInstallUser  >>>  老用户 首次安装新版本")
            sherlockKv.encode(key, 100)
            return false
        }

        if (lastReleaseTime < 0) {
            //新用户
            Timber.i("isNewInstallUser  >>>  新用户")
            // The first call on a fresh install stores the current time, which starts the 24-hour
            // window.
            sherlockKv.encode(key, System.currentTimeMillis())
            return true
        }

        val timesCha = System.currentTimeMillis() - lastReleaseTime

        // 24 * 60 * 60 * 1000 = 86,400,000 ms. For example, a call made 10 hours after the first
        // stored time returns true.
        if (timesCha < (24 * 60 * 60 * 1000)) {
            Timber.i("isNewInstallUser  >>>  新用户 未过24小时")
            return true
        }

        return false
    }

    // 识字测试 result.grade 上次结果 年级
    var distinguishGrade: String
        get() = sherlockKv.decodeString("DISTINGUISH_GRADE", "") ?: ""
        set(record) { sherlockKv.encode("DISTINGUISH_GRADE", record) }


    // 识字测试 result.grade 简化 1低 2高 （0低 1中 2高）
    // 识字量、年级0,1,2,对应阅读等级为低水平
    val distinguishGradeLevel: Int
        get() {
            // The comparison is between strings, not numbers. "0", "1" and "2" are LOW and "3" to
            // "5" are HIGH. An empty grade sorts before "0" and so yields HIGH, while "10" sorts
            // between "0" and "2" and yields LOW.
            val grade = distinguishGrade
            val isQuantityLow =
                grade >= "0"
                        && grade <= "2"
            return if (isQuantityLow) DISTINGUISH_GRADE_LEVEL_LOW
            else DISTINGUISH_GRADE_LEVEL_HIGH
        }


    // 识字测试 result.level 上次结果 识字量
    var distinguishLevel: String
        get() = sherlockKv.decodeString("DISTINGUISH_LEVEL", "") ?: ""
        set(level) { sherlockKv.encode("DISTINGUISH_LEVEL", level) }

    /**
     * Any non-blank stored grade counts as finished, whatever its value.
     */
    val distinguishFinished: Boolean
        get() = distinguishGrade.isNotBlank()

    // 记录 app安装后 第一次启动app 检查更新接口
    // true 需要检查更新  false 不需要检查更新
    var isAppInstallFirstCheckNewVersion: Boolean
        get() = sherlockKv.decodeBool("KV_IS_APP_INSTALL_FIRST_CHECK_NEW_VERSION", true)
        set(status) { sherlockKv.encode("KV_IS_APP_INSTALL_FIRST_CHECK_NEW_VERSION", status) }

    // 记录上次请求通知权限的时间
    var lastRequestNotifyPermissionTime: Long
        get() = sherlockKv.decodeLong("KEY_LAST_REQUEST_NOTIFY_PERMISSION_TIME", -1)
        set(stamp) { sherlockKv.encode("KEY_LAST_REQUEST_NOTIFY_PERMISSION_TIME", stamp) }
}
