/*
 * Defines the allowed feature names as string constants, with a source-only annotation that lets
 * lint check that a String holds one of them. Every PartnerJourney constant's third part is one of
 * these values.
 */
package com.syvidex.shared.partner.model

import androidx.annotation.StringDef

@Retention(AnnotationRetention.SOURCE)
@StringDef(
    PARTNER_FEATURE_NONE,
    PARTNER_FEATURE_ORDER,
    PARTNER_FEATURE_RECURRING,
    PARTNER_FEATURE_REGISTER,
    PARTNER_FEATURE_SELL,
    PARTNER_FEATURE_STAMP_DUTY
)
annotation class PartnerFeatureType

const val PARTNER_FEATURE_NONE = "NONE"
const val PARTNER_FEATURE_ORDER = "ORDER"
const val PARTNER_FEATURE_RECURRING = "RECURRING"
const val PARTNER_FEATURE_REGISTER = "REGISTER"
const val PARTNER_FEATURE_SELL = "SELL"
const val PARTNER_FEATURE_STAMP_DUTY = "STAMP_DUTY"
