/*
 * Groups device, OS, source IP and country details into one record whose Gson keys are the
 * snake_case names given.
 */
package com.syvidex.shared.analytics.model

import com.syvidex.shared.session.model.LoginInfo
import com.google.gson.annotations.SerializedName

/**
 * Only loginInfo is nullable, and it defaults to null.
 */
data class UserPropertiesModel(
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("device_brand") val deviceBrand: String,
    @SerializedName("device_model") val deviceModel: String,
    @SerializedName("os") val os: String,
    @SerializedName("source_ip") val sourceIp: String,
    @SerializedName("country") val country: String,
    @SerializedName("login_info") val loginInfo: LoginInfo? = null
)
