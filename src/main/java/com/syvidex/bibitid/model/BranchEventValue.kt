/*
 * Pairs each event constant with its string value and looks a constant up by that value.
 */
package com.syvidex.bibitid.model

enum class BranchEventValue(val value: String) {
    BUY_INPUT_MONEY("buy_input_money"),
    BUY_SINGLE_ACCEPT_MONEY("buy_single_accept_money"),
    BUY_SUCCESS("buy_success"),
    BUY_UPLOAD_PAYMENT("buy_upload_payment"),
    BUY_PAY_GOPAY("buy_pay_gopay"),
    COMPANY_VIEW("company_view"),
    REGISTER_COMPLETE("register_complete");

    companion object {
        /**
         * Matching is exact and case-sensitive, so null or an unknown value returns null.
         */
        fun getValue(value: String?): BranchEventValue? {
            return BranchEventValue.values().firstOrNull { it.value == value }
        }
    }
}
