package app.message

import android.os.Bundle

/**
 * Shared message Bundle holder class.
 */
class MessageBundleHolder(
        val messageBundle: Bundle
)
