/*
 * Defines the payload of the analytics event named "ct_failure", which records the host, device
 * and OS details, connection type and an error description. The Gson SerializedName annotation,
 * imported as JsonField, fixes each property's JSON key.
 */
package com.syvidex.datastore.network.event

import com.syvidex.shared.analytics.event.base.Event
import com.google.gson.annotations.SerializedName as JsonField

data class CTFailureEvent(
    @JsonField("host")
    val host: String,

    @JsonField("device_id")
    val deviceId: String,

    @JsonField("device_model")
    val deviceModel: String,

    @JsonField("device_manufacture")
    val deviceManufacture: String,

    @JsonField("os_version_code")
    val osVersionCode: String,

    @JsonField("os_version_number")
    val osVersionNumber: String,

    @JsonField("os_api_level")
    val osApiLevel: Int,

    @JsonField("connectivity_type")
    val connectivityType: String,

    @JsonField("error_description")
    val errorDescription: String
) : Event("ct_failure")
