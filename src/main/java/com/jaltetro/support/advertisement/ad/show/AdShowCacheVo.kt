/*
 * Records how many times an ad has been shown and when it was last recorded, and answers whether
 * that time falls in the current calendar day, week or month, or whether the count is still below
 * a limit. The three period checks share one lazily created Calendar: each sets it to showTime,
 * reads the fields, then sets it to the current time and compares. Parceling writes times then
 * showTime, and CREATOR reads them back in that same order.
 */
package com.jaltetro.support.advertisement.ad.show

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

/**
 * 广告展示次数缓存对象
 * @param times 展示的次数
 * @param showTime 展示的时间
 * */
data class AdShowCacheVo(val times: Int, val showTime: Long = System.currentTimeMillis()) : Parcelable {

    /**
     * 是否在一个自然日内展示的
     * */
    fun withinOneDay(): Boolean {
        // Year, month and day are compared as separate fields, so a show at 23:59 and a check at
        // 00:01 the next day give false, even though only two minutes passed.
        calendar.timeInMillis = showTime
        val sYear = calendar.get(Calendar.YEAR)
        val sMonth = calendar.get(Calendar.MONTH)
        val sDay = calendar.get(Calendar.DAY_OF_MONTH)
        calendar.timeInMillis = System.currentTimeMillis()
        val cYear = calendar.get(Calendar.YEAR)
        val cMonth = calendar.get(Calendar.MONTH)
        val cDay = calendar.get(Calendar.DAY_OF_MONTH)
        return sYear == cYear && sMonth == cMonth && sDay == cDay
    }

    /**
     * 是否在本自然周展示的
     * */
    fun withinWeek(): Boolean {
        calendar.timeInMillis = showTime
        val sYear = calendar.get(Calendar.YEAR)
        // Week boundaries come from the Calendar's default locale, which sets the first day of the
        // week.
        val sWeek = calendar.get(Calendar.WEEK_OF_YEAR)
        calendar.timeInMillis = System.currentTimeMillis()
        val cYear = calendar.get(Calendar.YEAR)
        val cWeek = calendar.get(Calendar.WEEK_OF_YEAR)
        return sYear == cYear && sWeek == cWeek
    }

    /**
     * 是否在本自然月展示的
     * */
    fun withinMonth(): Boolean {
        calendar.timeInMillis = showTime
        val sYear = calendar.get(Calendar.YEAR)
        val sMonth = calendar.get(Calendar.MONTH)
        calendar.timeInMillis = System.currentTimeMillis()
        val cYear = calendar.get(Calendar.YEAR)
        val cMonth = calendar.get(Calendar.MONTH)
        return sYear == cYear && sMonth == cMonth
    }

    /**
     * 是否允许展示
     * */
    fun allowDisplayByTimes(displayTimes: Int): Boolean {
        // Strictly less than: with displayTimes 3, times 2 allows display and times 3 refuses it.
        // A limit of 0 never allows display.
        return times < displayTimes
    }

    /**
     * Declared in the body, so it is left out of the data class equals, hashCode, copy and
     * toString, and out of the parcel.
     */
    private val calendar by lazy { Calendar.getInstance() }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(times)
        dest.writeLong(showTime)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AdShowCacheVo> {
            override fun createFromParcel(source: Parcel): AdShowCacheVo {
                return AdShowCacheVo(source.readInt(), source.readLong())
            }

            override fun newArray(size: Int): Array<AdShowCacheVo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
