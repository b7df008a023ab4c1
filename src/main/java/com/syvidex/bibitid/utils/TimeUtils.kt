/*
 * Converts between epoch milliseconds and whole days.
 */
package com.syvidex.bibitid.utils

object TimeUtils {
    /**
     * 86,400,000 fits in Int.
     */
    const val MILLISECOND_TO_DAYS_CALCULATION = 24*60*60*1000

    fun getCurrentTimeInDays(): Int {
        // Integer division drops the partial day.
        return (System.currentTimeMillis() / MILLISECOND_TO_DAYS_CALCULATION).toInt()
    }

    fun getCurrentTimeInMilliSecond(): Long {
        return System.currentTimeMillis()
    }

    fun getDaysInMilliSecond(days: Int): Long {
        // The value is widened to Long before multiplying, so large day counts do not overflow
        // Int.
        return days.toLong() * MILLISECOND_TO_DAYS_CALCULATION
    }
}
