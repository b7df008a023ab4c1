package tracking

/**
 * Names of the messages the native side sends to the page.
 */
object TrackingEvents {
    // The page's native navigation message (v1 Method.NATIVE_NAVIGATE)
    object Property {
        const val name = "nativeNavigate"
    }
}
