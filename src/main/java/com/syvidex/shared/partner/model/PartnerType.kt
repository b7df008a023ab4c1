/*
 * Declares a marker annotation that is kept only in source and dropped at compile time.
 */
package com.syvidex.shared.partner.model

@Retention(AnnotationRetention.SOURCE)
internal annotation class PartnerType
