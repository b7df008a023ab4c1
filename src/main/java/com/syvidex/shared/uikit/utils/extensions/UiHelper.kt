package com.syvidex.shared.uikit.utils.extensions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.syvidex.core.utils.extensions.CommonExt.orFalse

object UiHelper {
    /**
     * Hides the soft keyboard
     *
     * @param context the context
     * @param view the view
     */
    fun hideKeyboard(context: Context, view: View) {
        // If the service is unavailable, nothing happens. The result of the hide call is
        // discarded.
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0).orFalse()
    }

    /**
     * Shows a toast message
     *
     * @param context the context
     * @param message the message to show
     */
    fun showToast(context: Context, message: String) {
        // Always uses the long duration.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
