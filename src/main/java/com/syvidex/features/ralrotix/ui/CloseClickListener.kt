/*
 * Forwards each click to the close callback with a zero delay.
 */
package com.syvidex.features.ralrotix.ui

import android.view.View

class CloseClickListener(private val onClose: (delay: Long) -> Unit) : View.OnClickListener {

    override fun onClick(view: View) {
        onClose(0L)
    }
}
