/*
 * View visibility helpers and a debounced click setter. setViewStubVisible inflates a stub the
 * first time it is shown and afterwards only toggles the inflated root.
 */
package com.syvidex.shared.uikit.utils.extensions

import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.databinding.ViewStubProxy

object ViewExt {

    fun View?.setDebouncedClickListener(action: () -> Unit) {
        // Taps within 200 ms of a completed action are ignored, and a null view is skipped.
        this?.setOnClickListener(DebouncedClickListener(200L, action))
    }

    fun View.setGone() {
        this.visibility = View.GONE
    }

    fun View.setVisible() {
        this.visibility = View.VISIBLE
    }

    fun TextView.setVisibleOrGone(visible: Boolean) {
        when (visible) {
            true -> this.setVisible()
            false -> this.setGone()
        }
    }

    /**
     * onInflate gets the view whenever visible is true, whether newly inflated or reused. Hiding
     * before inflation hides the stub itself.
     */
    fun ViewStubProxy.setViewStubVisible(visible: Boolean, onInflate: (View?) -> Unit) {
        if (visible && !this.isInflated) {
            onInflate.invoke(this.viewStub?.inflate())
        } else if (visible && this.isInflated) {
            this.root?.setVisible()
            onInflate.invoke(this.root)
        } else if (this.isInflated) {
            this.root?.setGone()
        } else {
            this.viewStub?.setGone()
        }
    }

}
