/*
 * Declares a marker annotation kept only in source, so compiled class files never carry it.
 */
package com.syvidex.shared.session.model

@Retention(AnnotationRetention.SOURCE)
annotation class PushNotificationUIType
