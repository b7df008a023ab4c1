/*
 * Holds the CleverTap log level, OFF. It is a val because an enum can't be const.
 */
package com.syvidex.shared.analytics.utils.constants

import com.clevertap.android.sdk.CleverTapAPI

object CleverTapConstant {
    val DEBUG_LEVEL = CleverTapAPI.LogLevel.OFF
}
