/*
 * Event name strings; OPEN_APP is the app-open event name.
 */
package com.syvidex.libs.appsflyer.utils.constants

object BibitAppsFlyerEvents {
    const val OPEN_APP : String = "af_app_open"
}
