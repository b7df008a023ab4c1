/*
 * Maps analytics event names to enum constants.
 */
package com.syvidex.bibitid.model

enum class AnalyticsThirdParty(val value : String) {
    FINISH_REGISTRATION("FinishRegistration"),
    ADD_TO_CART("AddToCart"),
    PURCHASE("Purchase");

    companion object{
        /**
         * Compares each constant's value by exact string equality; null or unmatched input returns
         * null.
         */
        fun getValue(value : String?) : AnalyticsThirdParty?{
            values().forEach { if (it.value == value) return it}
            return null
        }
    }

}
