/*
 * Formats dates as strings: the NTP time moved by a number of days, a Unix timestamp in seconds,
 * or the current time. Patterns follow SimpleDateFormat or DateTimeFormatter syntax.
 */
package com.syvidex.core.utils

import android.annotation.SuppressLint
import android.os.Build
import java.text.SimpleDateFormat
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import com.lyft.kronos.KronosClock

/**
 * Object for Date Utils
 */
object DateUtils {
    const val WEB_DATE_FORMAT = "EEE MMM dd yyyy HH:mm:ss Z (z)"
    const val DATE_FORMAT_FILE = "yyyyMMdd"

    /**
     * Captured on first use and kept, so later changes to the default locale don't reach methods
     * using this field. getDateFormatFromUnix reads the locale anew on each call.
     */
    private val defaultLocale: Locale by lazy {
        Locale.getDefault()
    }

    fun addDaysToCurrentTimeWithFormatter(
        daysToAdd: Int,
        formatter: String,
        kronosClock: KronosClock
    ): String {
        // Both terms come from TimeUtils, and Date reads their sum as epoch milliseconds.
        val date =
            TimeUtils.getNtpTimeInMilliSecond(kronosClock) + TimeUtils.getDaysInMilliSecond(daysToAdd)
        val date2 = Date(date)
        val sdf = SimpleDateFormat(formatter, defaultLocale)
        return sdf.format(date2)
    }

    fun getDateFormatFromUnix(format: String, timestamp: Long?): String {
        // The timestamp is in seconds, so 1700 becomes 1700000 ms. Null means now.
        val date = if (timestamp != null) Date(timestamp * 1000) else Date()
        val sdf = SimpleDateFormat(format, Locale.getDefault())
        return sdf.format(date)
    }

    @SuppressLint("SimpleDateFormat")
    fun getFormattedCurrentDate(format: String): String? {
        return try {
            // java.time needs API 26 (O), so older devices use SimpleDateFormat.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val formatter = DateTimeFormatter.ofPattern(format, defaultLocale)
                ZonedDateTime.now().format(formatter)
            } else {
                val date = Date()
                val formatter = SimpleDateFormat(format, defaultLocale)
                formatter.format(date)
            }
        } catch (ex: Throwable) {
            // Any failure, such as an invalid pattern, yields null instead of throwing.
            null
        }
    }
}
