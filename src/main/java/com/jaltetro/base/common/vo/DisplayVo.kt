/*
 * Parcelable pair of a count and a millisecond timestamp that decides whether the count still fits
 * under a per-day limit. allowDisplay asks withinOneDay whether the timestamp falls on today's
 * calendar date before comparing the count.
 */
package com.jaltetro.base.common.vo

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

/**
 * @description 控制[displayCount]个数,在[timestamp]所在的同一天内
 */
data class DisplayVo(
    val displayCount: Int,
    val timestamp: Long
) : Parcelable {

    /**
     * Created lazily and reused by each check; as a body property it stays out of equals, hashCode
     * and the parcel.
     */
    private val calendar: Calendar by lazy { Calendar.getInstance() }

    /**
     * Compares year, month and day of month in the default time zone, so any time past midnight
     * counts as a new day.
     */
    private fun withinOneDay() = with(calendar) {
        timeInMillis = timestamp
        val y = get(Calendar.YEAR)
        val d = get(Calendar.MONTH)
        val m = get(Calendar.DAY_OF_MONTH)
        timeInMillis = System.currentTimeMillis()
        val ny = get(Calendar.YEAR)
        val nd = get(Calendar.MONTH)
        val nm = get(Calendar.DAY_OF_MONTH)
        y == ny && d == nd && m == nm
    }


    /**
     * A timestamp from another day always allows display. On the same day, count 1 with the
     * default limit 1 gives 1 < 1, which is false.
     */
    fun allowDisplay(maxCount: Int = 1) = !withinOneDay() || displayCount < maxCount

    /**
     * The write order here must match the reads in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(displayCount)
        parcel.writeLong(timestamp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DisplayVo> {
        override fun createFromParcel(parcel: Parcel): DisplayVo {
            return DisplayVo(parcel.readInt(), parcel.readLong())
        }

        override fun newArray(size: Int): Array<DisplayVo?> {
            return arrayOfNulls(size)
        }
    }
}
