/*
 * Stores small game-related values in one multi-process MMKV instance under fixed string keys.
 * init must run before the first read or write, because the instance is created lazily on first
 * use. Today's course count is kept as a single "yyyyMMdd,count" string and starts over when the
 * stored date is not today. Visitor-learned courses are a string set that only grows until it is
 * cleared. Permission-denied flags use one boolean key per permission name.
 */
package com.jaltetro.support.game.core

import android.content.Context
import com.blankj.utilcode.util.TimeUtils
import com.tencent.mmkv.MMKV
import timber.log.Timber

/**
 * 方案相关数据缓存
 */
object GameSherlockCache {

    /**
     * Created on first access; MULTI_PROCESS_MODE lets other processes of the app open the same
     * store.
     */
    private val oldSherlockKv: MMKV by lazy {
        MMKV.mmkvWithID("old_sherlock_kv", MMKV.MULTI_PROCESS_MODE)
    }

    fun init(context: Context) {
        MMKV.initialize(context)
    }

    /**
     * 获取今日练习的课件数量
     */
    fun getTodayStudyCourseCount(): Int {
        // A stored value is today's date in yyyyMMdd, a comma, and a count; when the date matches,
        // the count is returned, for example today's date followed by ",3" gives 3.
        val decodeString = oldSherlockKv.decodeString("TODAY_STUDY_COURSE_COUNT")
        Timber.i("getTodayStudyCourseCount  >>>  获取今日学习数据：$decodeString")
        if (decodeString.isNullOrEmpty()) {
            return 0
        }
        val parts = decodeString.split(",")
        // Any value that does not split into exactly two parts returns 0; a non-integer count
        // makes toInt throw NumberFormatException.
        if (parts.size == 2) {
            val lastDate = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyyMMdd")) // 今天
            Timber.i("getTodayStudyCourseCount  >>>  今天日期:$lastDate")
            val dateStr = parts[0]
            val todayCount = parts[1].toInt()
            // A value from an earlier day is left in place and reads as 0 until
            // putTodayStudyCourseCount overwrites it.
            if (dateStr == lastDate) {
                Timber.i("getTodayStudyCourseCount  >>>  今日有学习数量：$todayCount")
                return todayCount
            }
        }
        Timber.i("getTodayStudyCourseCount  >>>  今日无学习数量")
        return 0
    }

    /**
     * 记录今日练习过的课件数量
     */
    fun putTodayStudyCourseCount() {
        // 如果MMKV中没有数据，添加，如果有数据，判断是否是今日，如果不是覆盖，如果是加一
        val decodeString = oldSherlockKv.decodeString("TODAY_STUDY_COURSE_COUNT")
        // Uses the same date format as the getter, so the stored date compares equal within the
        // same day.
        val lastDate = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyyMMdd")) // 今天
        Timber.i("JoJo  >>>  putTodayStudyCourseCount  今天日期:$lastDate  decodeString:$decodeString")
        if (decodeString.isNullOrEmpty()) {
            // 没有数据，添加
            oldSherlockKv.encode("TODAY_STUDY_COURSE_COUNT", "$lastDate,1")
            Timber.i("putTodayStudyCourseCount  >>>  从未学习过课程，设置今日学习数量为1")
            return
        }
        val parts = decodeString.split(",")
        // If the stored value is today with 4, it becomes today with 5; a value from another day,
        // or one that does not split into two parts, is replaced with today and 1.
        if (parts.size == 2) {
            val dateStr = parts[0]
            val todayCount = parts[1].toInt()
            if (dateStr == lastDate) {
                // 如果是今日，加一
                oldSherlockKv.encode("TODAY_STUDY_COURSE_COUNT", "$lastDate,${todayCount + 1}")
                Timber.i("putTodayStudyCourseCount  >>>  今日学习过课程，设置今日学习数量为${todayCount + 1}")
                return
            }
        }
        // 如果不是今日，覆盖
        oldSherlockKv.encode("TODAY_STUDY_COURSE_COUNT", "$lastDate,1")
        Timber.i("putTodayStudyCourseCount  >>>  今日未学习过课程，设置今日学习数量为1")
    }

    /**
     * 清除今日学习数据
     */
    fun clearTodayStudyCourseCount() {
        oldSherlockKv.removeValueForKey("TODAY_STUDY_COURSE_COUNT")
    }

    /**
     * 记录老的观察识字学习缓存
     */
    fun putOldSherlockStudyCache(data: String) {
        // The string is stored as given, and the getter returns null when nothing has been stored.
        oldSherlockKv.encode("OLD_SHERLOCK_STUDY_CACHE", data)
    }

    /**
     * 获取老的观察识字学习缓存
     */
    fun getOldSherlockStudyCache(): String? {
        return oldSherlockKv.decodeString("OLD_SHERLOCK_STUDY_CACHE")
    }

    /**
     * 游客模式已学习课程
     */
    var visitorLearnedCourse
        get() = oldSherlockKv.decodeStringSet("VISITOR_LEARNED_COURSE", setOf())!!
            .mapNotNull { it.toIntOrNull() }.toSet().also {
                // The getter parses each stored string as Int and drops any that fail to parse.
                Timber.i("游客模式学习记录 visitorLearnedCourse >> $it")
            }
        set(value) {
            // The setter takes the union with what is already stored: stored {"1","2"} plus {2,3}
            // saves {"1","2","3"}, so assigning never removes a course.
            val savedCourses = oldSherlockKv.decodeStringSet("VISITOR_LEARNED_COURSE", setOf())!!
            Timber.i("保存 游客模式学习记录 visitorLearnedCourse >> $value  + $savedCourses")
            oldSherlockKv.encode(
                "VISITOR_LEARNED_COURSE",
                savedCourses + value.map { it.toString() }.toSet()
            )
        }

    fun clearVisitorLearnedCourse() {
        Timber.w("清除 游客模式学习记录 visitorLearnedCourse")
        // Writes an empty set instead of removing the key, so the getter then returns an empty
        // set.
        oldSherlockKv.encode("VISITOR_LEARNED_COURSE", setOf<String>())
    }

    /**
     * 老的观察识字游戏调试模式设置
     */
    fun getGameDebugModeStatus(): Int {
        return oldSherlockKv.decodeInt("GAME_DEBUG_MODE_STATUS", 0)
    }

    fun setGameDebugModeStatus(value: Int) {
        // Writes the opposite of the stored status: 0 becomes 1, and any other value becomes 0.
        oldSherlockKv.encode("GAME_DEBUG_MODE_STATUS",
            if (getGameDebugModeStatus() == 0) 1 else 0)
    }

    fun getDbChangeContentNumber(): Int {
        return oldSherlockKv.decodeInt("CHANGE_CONTENT_NUMBER", 0)
    }

    fun setDbChangeContentNumber(value: Int) {
        oldSherlockKv.encode("CHANGE_CONTENT_NUMBER", value)
    }

    fun getFreeCourseCache(): Int {
        // Returns 1 when no value has been stored yet.
        return oldSherlockKv.decodeInt("FREE_COURSE_CACHE", 1)
    }

    fun setFreeCourseCache(value: Int) {
        oldSherlockKv.encode("FREE_COURSE_CACHE", value)
    }

    fun putDeniedForever(permission: String) {
        // The key is "pemDF" followed by the permission string; getDeniedForeverStatus returns
        // false for permissions never stored.
        oldSherlockKv.encode("pemDF$permission", true)
    }
    fun clearDeniedForever(permission: String) {
        oldSherlockKv.encode("pemDF$permission", false)
    }
    fun getDeniedForeverStatus(permission: String): Boolean {
        return oldSherlockKv.decodeBool("pemDF$permission", false)
    }
}
