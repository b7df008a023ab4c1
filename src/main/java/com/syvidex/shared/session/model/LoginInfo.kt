/*
 * Holds a login's time and method as strings; Gson maps the JSON keys logged_in_timestamp and
 * login_method onto them.
 */
package com.syvidex.shared.session.model

import com.google.gson.annotations.SerializedName

data class LoginInfo(
    @SerializedName("logged_in_timestamp") val loginTime: String,
    @SerializedName("login_method") val loginMethodType: String
)
