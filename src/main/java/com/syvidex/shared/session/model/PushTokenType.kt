/*
 * Declares a marker annotation that is kept only in source and dropped at compile time.
 */
package com.syvidex.shared.session.model

@Retention(AnnotationRetention.SOURCE)
annotation class PushTokenType
