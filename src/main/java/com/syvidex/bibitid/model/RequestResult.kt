/*
 * Two request outcomes, each carrying a lowercase string value.
 */
package com.syvidex.bibitid.model

enum class RequestResult(val value: String) {
    SUCCESS("success"),
    FAILED("failed")
}
