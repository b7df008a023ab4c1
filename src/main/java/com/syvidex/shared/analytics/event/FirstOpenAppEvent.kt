/*
 * Describes the first launch of the app, with device, OS, version, install type and status
 * details. Gson serialized names differ from the property names, for example deviceModel becomes
 * device_name.
 */
package com.syvidex.shared.analytics.event

import com.syvidex.shared.analytics.event.base.Event
import com.google.gson.annotations.SerializedName as b_2

/**
 * osApiLevel is the only Int, and every other field is a String.
 */
data class FirstOpenAppEvent(
    @b_2("device_identifier")
    val deviceId: String,
    @b_2("device_name")
    val deviceModel: String,
    @b_2("manufacture")
    val deviceManufacture: String,
    @b_2("os_version_code")
    val osVersionCode: String,
    @b_2("os_version_number")
    val osVersionNumber: String,
    @b_2("os_api_level")
    val osApiLevel: Int,
    @b_2("app_version")
    val appVersion: String,
    @b_2("open_type")
    val installType: String,
    @b_2("status")
    val status: String
) : Event("first_open_app")
