package appcheck

/**
 * Events the native side posts to the page about App Check.
 */
enum class AppCheckEvent(val eventName: String) {
    TOKEN("sendAppCheckToken"),
}
