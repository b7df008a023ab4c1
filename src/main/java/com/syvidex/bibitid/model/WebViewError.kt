/*
 * Turns a fixed set of Chromium net error strings into enum constants, so callers can check a raw
 * error description against them without regard to case.
 */
package com.syvidex.bibitid.model

enum class WebViewError(val description: String) {
    TIMED_OUT("net::ERR_TIMED_OUT"),
    FAILED("net::ERR_FAILED"),
    ACCESS_DENIED("net::ERR_ACCESS_DENIED"),
    CLEARTEXT_NOT_PERMITTED("net::ERR_CLEARTEXT_NOT_PERMITTED"),
    CONNECTION_FAILED("net::ERR_CONNECTION_FAILED"),
    UNREACHABLE_DNS("net::ERR_NAME_NOT_RESOLVED"),
    NO_INTERNET_CONNECTION("net::ERR_INTERNET_DISCONNECTED"),
    ADDRESS_UNREACHABLE("net::ERR_ADDRESS_UNREACHABLE"),
    CONNECTION_TIMED_OUT("net::ERR_CONNECTION_TIMED_OUT"),
    CONNECTION_ABORTED("net::ERR_CONNECTION_ABORTED"),
    CONNECTION_RESET("net::ERR_CONNECTION_RESET"),
    CONNECTION_CLOSED("net::ERR_CONNECTION_CLOSED"),
    HTTP2_PING_FAILED("net::ERR_HTTP2_PING_FAILED"),
    NETWORK_ACCESS_DENIED("net::ERR_NETWORK_ACCESS_DENIED");

    companion object {
        /**
         * Checks all 14 constants in turn and returns true on the first description that is equal
         * ignoring case; any other text returns false.
         */
        fun inMappedWebViewError(description: String): Boolean = WebViewError.values().any { description.equals(it.description, true) }

        fun isNoInternetError(description: String): Boolean = description.equals(NO_INTERNET_CONNECTION.description, true)
    }
}
