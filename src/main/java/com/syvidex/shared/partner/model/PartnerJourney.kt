/*
 * Encodes each journey as one colon-joined string of three parts: name, partner and feature. A
 * source-only lint annotation restricts annotated Strings to these constants. The companion's
 * extensions read the parts back: orNone replaces null with NONE, while getPartner and getFeature
 * split on colons and pick the second or third part. A value without exactly three parts is
 * returned whole.
 */
package com.syvidex.shared.partner.model

import android.annotation.SuppressLint
import androidx.annotation.StringDef

@Retention(AnnotationRetention.SOURCE)
@SuppressLint("WrongConstant")
@StringDef(
    PartnerJourney.NONE, PartnerJourney.JAGO_ENROLL_DEVICE,
    PartnerJourney.JAGO_ORDER_BUY, PartnerJourney.JAGO_ORDER_SELL, PartnerJourney.JAGO_REGISTER,
    PartnerJourney.JAGO_ROBO_TOP_UP, PartnerJourney.JAGO_UPDATE_RECURRING,
    PartnerJourney.JAGO_REACTIVATE_RECURRING, PartnerJourney.JAGO_NONE,
    PartnerJourney.JAGO_BUY_GIFT_CARD, PartnerJourney.JAGO_CARTS_CHECKOUT,
    PartnerJourney.JAGO_CONTINUE_ORDER, PartnerJourney.JAGO_CREATE_RECURRING,
    PartnerJourney.JAGO_INSTANT_REDEMPTION, PartnerJourney.JAGO_PAY_STAMP_DUTY,
    PartnerJourney.LINK_AJA_ORDER, PartnerJourney.STOCKBIT_SBN
)
annotation class PartnerJourney {
    companion object {
        /**
         * A well-formed journey splits into exactly three parts, with the partner at index 1 and
         * the feature at index 2.
         */
        private const val SIZE_SPLIT_JOURNEY = 3
        private const val INDEX_PARTNER = 1
        private const val INDEX_FEATURE = 2

        /**
         * Lets a nullable journey fall back to NONE, whose partner and feature both read as NONE.
         */
        fun String?.orNone() = this ?: NONE

        // A journey not made of three parts is returned unchanged
        fun String?.getPartner() = this?.split(":")?.let {
            // For JAGO_ORDER_BUY the split gives [JAGO_ORDER_BUY, JAGO, ORDER], so the partner is
            // JAGO. A string with a different part count, such as "ABC", comes back unchanged, and
            // a null journey yields an empty string.
            if (it.size == SIZE_SPLIT_JOURNEY)
                it[INDEX_PARTNER]
            else
                this
        } ?: ""

        /**
         * This uses the same split as getPartner but takes index 2, so LINK_AJA_ORDER yields
         * ORDER. Because a malformed journey comes back whole, the result is not guaranteed to be
         * a PartnerFeatureType value.
         */
        fun String?.getFeature() = this?.split(":")?.let {
            if (it.size == SIZE_SPLIT_JOURNEY)
                it[INDEX_FEATURE]
            else
                this
        } ?: ""

        /**
         * Each value's first part repeats its constant name, which keeps values distinct even when
         * partner and feature match, as in JAGO_ORDER_BUY and JAGO_CONTINUE_ORDER.
         */
        const val NONE = "NONE:NONE:NONE"
        const val JAGO_ENROLL_DEVICE = "JAGO_ENROLL_DEVICE:JAGO:REGISTER"

        const val JAGO_ORDER_BUY = "JAGO_ORDER_BUY:JAGO:ORDER"
        const val JAGO_ORDER_SELL = "JAGO_ORDER_SELL:JAGO:SELL"
        const val JAGO_CONTINUE_ORDER = "JAGO_CONTINUE_ORDER:JAGO:ORDER"
        const val JAGO_REGISTER = "JAGO_REGISTER:JAGO:REGISTER"
        const val JAGO_ROBO_TOP_UP = "JAGO_ROBO_TOP_UP:JAGO:ORDER"
        const val JAGO_UPDATE_RECURRING = "JAGO_UPDATE_RECURRING:JAGO:RECURRING"
        const val JAGO_REACTIVATE_RECURRING = "JAGO_REACTIVATE_RECURRING:JAGO:RECURRING"
        const val JAGO_NONE = "JAGO_NONE:JAGO:NONE"

        const val JAGO_BUY_GIFT_CARD = "JAGO_BUY_GIFT_CARD:JAGO:ORDER"
        const val JAGO_CARTS_CHECKOUT = "JAGO_CARTS_CHECKOUT:JAGO:ORDER"
        const val JAGO_CREATE_RECURRING = "JAGO_CREATE_RECURRING:JAGO:RECURRING"
        const val JAGO_INSTANT_REDEMPTION = "JAGO_INSTANT_REDEMPTION:JAGO:SELL"

        /**
         * LINK_AJA contains an underscore but no colon, so it stays a single part and getPartner
         * returns LINK_AJA.
         */
        const val LINK_AJA_ORDER = "LINK_AJA_ORDER:LINK_AJA:ORDER"

        const val JAGO_PAY_STAMP_DUTY = "JAGO_PAY_STAMP_DUTY:JAGO:STAMP_DUTY"

        const val STOCKBIT_SBN = "STOCKBIT_SBN:STOCKBIT:NONE"
    }
}
