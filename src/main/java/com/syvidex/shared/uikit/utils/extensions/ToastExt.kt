package com.syvidex.shared.uikit.utils.extensions

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment

/**
 * Runs [block] with the fragment's context; does nothing once the fragment is detached.
 */
internal fun Fragment.withSafeContext(block: (Context) -> Unit) {
    context?.let(block)
}

object ToastExt {
    fun Fragment.showToast(message: String, duration: Int = Toast.LENGTH_SHORT) {
        ShowToastAction(this, message, duration).invoke()
    }
}
