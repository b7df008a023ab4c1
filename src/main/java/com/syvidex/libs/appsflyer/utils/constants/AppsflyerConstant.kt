/*
 * String keys; APPSFLYER_ID names the Koin binding read for request headers.
 */
package com.syvidex.libs.appsflyer.utils.constants

object AppsflyerConstant {
    const val APPSFLYER_INTERCEPTOR = "APPSFLYER_INTERCEPTOR"
    const val APPSFLYER_ID = "appsflyer_id"
}
