package com.syvidex.core.utils

import Aa.b_2
import com.syvidex.core.utils.constants.TrackerConstant.TRACKER_KRONOS
import timber.log.Timber
import za.e_2

@Suppress("unused")
object TimeUtils {
    /**
     * 86,400,000 ms per day; it fits in Int and is widened when divided by a Long.
     */
    private const val MILLISECOND_TO_DAYS_CALCULATION = 24 * 60 * 60 * 1000

    private fun logKronos(ntpTime: Long) {
        Timber.d("$TRACKER_KRONOS NTP TIME IS $ntpTime")
    }

    fun getNtpTimeInDays(kronosClock: e_2): Int {
        // The cast throws ClassCastException if kronosClock is not a b_2; a null from c() falls
        // back to the device clock.
        val ntpTime = (kronosClock as b_2).c()

        // Integer division floors to whole days since the epoch, e.g. 172,800,000 ms gives 2.
        val ntpTimeInDays = ntpTime?.let {
            (it / MILLISECOND_TO_DAYS_CALCULATION).toInt()
        } ?: currentTimeInDays

        logKronos(ntpTimeInDays.toLong())
        return ntpTimeInDays
    }

    fun getNtpTimeInMilliSecond(kronosClock: e_2): Long {
        val ntpTime = (kronosClock as b_2).c()

        // Only the fallback to the device clock is logged here.
        val ntpTimeInMillisecond = ntpTime ?: currentTimeInMilliSecond.also {
            logKronos(it)
        }

        return ntpTimeInMillisecond
    }

    fun getNtpTimeInSecond(kronosClock: e_2): Long {
        val ntpTime = (kronosClock as b_2).c()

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
        // Widening to Long first keeps large day counts from overflowing Int, e.g. 30 days gives
        // 2,592,000,000 ms.
        return days.toLong().times(MILLISECOND_TO_DAYS_CALCULATION)
    }
}
