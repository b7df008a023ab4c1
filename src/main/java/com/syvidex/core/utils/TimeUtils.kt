/*
 * Reads the current time from a KronosClock and converts it to whole days, milliseconds or
 * seconds, taking System.currentTimeMillis whenever the clock has no NTP value. Each getter
 * queries the clock once per call, and the device-clock properties below supply the same units for
 * that case.
 */
package com.syvidex.core.utils

import com.syvidex.core.utils.constants.TrackerConstant.TRACKER_KRONOS
import timber.log.Timber
import com.lyft.kronos.KronosClock

@Suppress("unused")
object TimeUtils {
    /**
     * 86,400,000 ms per day, which fits in an Int.
     */
    private const val MILLISECOND_TO_DAYS_CALCULATION = 24 * 60 * 60 * 1000

    private fun logKronos(ntpTime: Long) {
        Timber.d("$TRACKER_KRONOS NTP TIME IS $ntpTime")
    }

    fun getNtpTimeInDays(kronosClock: KronosClock): Int {
        // A null NTP time (no sync yet) falls back to the device clock.
        val ntpTime = kronosClock.getCurrentNtpTimeMs()

        // Integer division drops the partial day, so 90,000,000 ms gives 1.
        val ntpTimeInDays = ntpTime?.let {
            (it / MILLISECOND_TO_DAYS_CALCULATION).toInt()
        } ?: currentTimeInDays

        // The value logged is the day count, not milliseconds.
        logKronos(ntpTimeInDays.toLong())
        return ntpTimeInDays
    }

    fun getNtpTimeInMilliSecond(kronosClock: KronosClock): Long {
        val ntpTime = kronosClock.getCurrentNtpTimeMs()

        // Only the fallback to the device clock is logged here.
        val ntpTimeInMillisecond = ntpTime ?: currentTimeInMilliSecond.also {
            logKronos(it)
        }

        return ntpTimeInMillisecond
    }

    fun getNtpTimeInSecond(kronosClock: KronosClock): Long {
        val ntpTime = kronosClock.getCurrentNtpTimeMs()

        // Truncates to whole seconds, so 1,500 ms gives 1.
        val ntpTimeInSecond = ntpTime?.let {
            (it / 1000L)
        } ?: currentTimeSecond

        logKronos(ntpTimeInSecond)
        return ntpTimeInSecond
    }

    val currentTimeSecond: Long
        get() = currentTimeInMilliSecond / 1000L

    val currentTimeInMilliSecond: Long
        get() = System.currentTimeMillis()

    val currentTimeInDays: Int
        get() = (currentTimeInMilliSecond / MILLISECOND_TO_DAYS_CALCULATION).toInt()

    fun getDaysInMilliSecond(days: Int): Long {
        // Widening to Long before multiplying avoids Int overflow: 30 days gives 2,592,000,000,
        // above Int's maximum of 2,147,483,647.
        return days.toLong().times(MILLISECOND_TO_DAYS_CALCULATION)
    }
}
