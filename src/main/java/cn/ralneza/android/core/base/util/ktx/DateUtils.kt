/*
 * Computes elapsed age from a "year-month-day" string, either as an "N岁M个月" label or as a total
 * number of months. Both methods parse the same way and subtract the birth date's day, month and
 * year fields from today's. When a difference goes negative, they borrow a month's days or a
 * year's months.
 */
package cn.ralneza.android.core.base.util.ktx

import java.util.Calendar
import java.util.GregorianCalendar

object DateUtils {

    fun covertBirthDayToAge(birthDay: String?): String? {
        if (birthDay == null) {
            return null
        }
        // Null input gives null, and fewer than three dash-separated parts gives an empty string.
        // Non-numeric parts make Integer.valueOf throw NumberFormatException.
        val tempArray = birthDay.split("-".toRegex()).toTypedArray()
        if (tempArray.size < 3) {
            return ""
        }
        // 月份按原值传入，下面计算时当前月份 +1 与之对应
        val birthDate: Calendar = GregorianCalendar(
            java.lang.Integer.valueOf(tempArray[0]),
            java.lang.Integer.valueOf(tempArray[1]),
            java.lang.Integer.valueOf(tempArray[2])
        )
        val nowCal = Calendar.getInstance()
        var xDate = nowCal[Calendar.DAY_OF_MONTH] - birthDate[Calendar.DAY_OF_MONTH]
        var xMonth = nowCal[Calendar.MONTH] + 1 - birthDate[Calendar.MONTH]
        var age = nowCal[Calendar.YEAR] - birthDate[Calendar.YEAR]
        // Borrows the previous month's length. For "2020-3-15", four years on with nowCal at month
        // index 5 and day 10: xDate is -5 and xMonth is 3, which drops to 2. nowCal moves back to
        // index 4 (31 days), making xDate 26, and age is 4, so the result is "4岁2个月".
        if (xDate < 0) {
            xMonth--
            nowCal.add(Calendar.MONTH, -1)
            xDate += nowCal.getActualMaximum(Calendar.DAY_OF_MONTH)
        }
        // A month difference that is still negative borrows a year, which leaves xMonth in 0..11.
        if (xMonth < 0) {
            xMonth += 12
            xMonth %= 12
            age--
        }
        val sb = StringBuffer()
        // When no full year or month has elapsed, the result is a one-month minimum.
        if (age <= 0 && xMonth <= 0 && xDate >= 0) {
            return sb.append("0岁1个月").toString()
        }
        // A negative age leaves out the years part.
        if (age >= 0) {
            sb.append("${age}岁")
        }
        return sb.append("${xMonth}个月").toString()
    }

    /**
     * Uses the same parsing and borrowing as covertBirthDayToAge and returns age*12 + months, so
     * the example above gives 50. Null input, short input and the under-one-month case all return
     * 1.
     */
    fun covertBirthDayToMonth(birthDay: String?): Int {
        if (birthDay == null) {
            return 1
        }
        val tempArray = birthDay.split("-".toRegex()).toTypedArray()
        if (tempArray.size < 3) {
            return 1
        }
        // 月份按原值传入，下面计算时当前月份 +1 与之对应
        val birthDate: Calendar = GregorianCalendar(
            java.lang.Integer.valueOf(tempArray[0]),
            java.lang.Integer.valueOf(tempArray[1]),
            java.lang.Integer.valueOf(tempArray[2])
        )
        val nowCal = Calendar.getInstance()
        var xDate = nowCal[Calendar.DAY_OF_MONTH] - birthDate[Calendar.DAY_OF_MONTH]
        var xMonth = nowCal[Calendar.MONTH] + 1 - birthDate[Calendar.MONTH]
        var age = nowCal[Calendar.YEAR] - birthDate[Calendar.YEAR]
        if (xDate < 0) {
            xMonth--
            nowCal.add(Calendar.MONTH, -1)
            xDate += nowCal.getActualMaximum(Calendar.DAY_OF_MONTH)
        }
        if (xMonth < 0) {
            xMonth += 12
            xMonth %= 12
            age--
        }
        if (age <= 0 && xMonth <= 0 && xDate >= 0) {
            return 1
        }
        return (if (age >= 0) age * 12 else 0) + xMonth
    }
}
