/*
 * Registers an activity result launcher once, when the helper is built, and routes every result to
 * whichever callback is stored at that moment. launch can replace that callback before starting
 * the intent, and unregister releases the launcher and drops the callback.
 */
package com.syvidex.route.base

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContract

public class ActivityResultHelper(
    caller: ActivityResultCaller,
    contract: ActivityResultContract<Intent?, ActivityResult>,
    private var callback: ValueCallback2<ActivityResult>? = null
) {

    @Suppress("NAME_SHADOWING")
    private val launcher =
        caller.registerForActivityResult(contract) { ActivityResult ->
            callback?.invoke(ActivityResult)
        }

    public fun launch(
        intent: Intent?,
        callback: ValueCallback2<ActivityResult>?
    ) {
        // A null argument keeps the earlier callback, so repeated launches can reuse it.
        callback?.let { this.callback = it }
        this.launcher.launch(intent)
    }

    public fun unregister() {
        this.launcher.unregister()
        this.callback = null
    }

    public companion object
}
