/*
 * Sealed base for AppsFlyer events, so subclasses must share this package and module.
 */
package com.syvidex.libs.appsflyer.event

sealed class AFEvent
