/*
 * Formats the current time, the current time shifted by whole days, or a Unix-seconds timestamp
 * into strings. Each call builds a new SimpleDateFormat.
 */
package com.syvidex.bibitid.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    const val DATE_FORMAT_FILE = "yyyyMMdd"
    const val WEB_DATE_FORMAT = "EEE MMM dd yyyy HH:mm:ss Z (z)"
    /**
     * The first two formatters use this locale, but getDateFormatFromUnix reads the system default
     * itself, so changing this does not affect it.
     */
    var defaultLocale: Locale = Locale.getDefault()

    fun getFormattedCurrentDate(format: String): String {
        val sdf = SimpleDateFormat(format, defaultLocale)
        return sdf.format(Date())
    }

    fun addDaysToCurrentTimeWithFormatter(daysToAdd: Int, formatter: String): String {
        val currentTimeMillis = TimeUtils.getCurrentTimeInMilliSecond()
        val modifiedTimeMillis = currentTimeMillis + TimeUtils.getDaysInMilliSecond(daysToAdd)
        val date = Date(modifiedTimeMillis)
        val sdf = SimpleDateFormat(formatter, defaultLocale)
        return sdf.format(date)
    }

    fun getCurrentTimeSecond(): Long {
        return System.currentTimeMillis() / 1000
    }

    fun getDateFormatFromUnix(format: String, timestamp: Long?): String {
        // The timestamp is in seconds, so 1000 becomes 1,000,000 ms. A null timestamp formats the
        // current time.
        val date = if (timestamp != null) Date(timestamp * 1000) else Date()
        val sdf = SimpleDateFormat(format, Locale.getDefault())
        return sdf.format(date)
    }
}
