/*
 * Holds a toast message and duration and shows them on whatever context it is invoked with.
 */
package com.syvidex.shared.uikit.utils.extensions

import android.content.Context
import android.widget.Toast

class ShowToastMessageAction(private val message: String, private val duration: Int) : ((Context) -> Unit) {
    override fun invoke(context: Context) {
        Toast.makeText(context, message, duration).show()
    }
}
