/*
 * Builds a custom bottom bar on the Material transient-bar base with a transparent background,
 * fixed padding and zero margins. make finds a ViewGroup from the given view, inflates the binding
 * without attaching it, and constructs the bar, whose init applies the styling. It then fills in
 * the icon, the message and the close button according to isSuccess. The returned bar is not shown
 * here.
 */
package com.syvidex.shared.uikit.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.syvidex.shared.uikit.R
import com.syvidex.shared.uikit.utils.extensions.ViewExt.setGone
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback

import androidx.core.content.ContextCompat

import com.syvidex.shared.uikit.databinding.BibitSnackbarBinding

class BibitSnackbar(
    parent: ViewGroup,
    content: BibitSnackbarBinding,
    contentViewCallback: ContentViewCallback
) : BaseTransientBottomBar<BibitSnackbar>(parent, content.root, contentViewCallback) {

    init {
        getView().run {
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
            setPadding(PADDING_HORIZONTAL, PADDING_VERTICAL, PADDING_HORIZONTAL, PADDING_VERTICAL)

            // The cast throws if the view's layout params are not MarginLayoutParams; reassigning
            // layoutParams makes the zeroed margins apply.
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).also { margin ->
                margin.setMargins(
                    MARGINS,
                    MARGINS,
                    MARGINS,
                    MARGINS,
                )
            }
        }
    }

    companion object {
        private const val PADDING_VERTICAL = 0
        private const val PADDING_HORIZONTAL = 20
        private const val MARGINS = 0

        // Walks up the view hierarchy to the nearest ViewGroup.
        private fun findSuitableParent(view: View?): ViewGroup? {
            // A view that is already a ViewGroup is returned as is, so a layout passed in becomes
            // the parent; null input yields null.
            var currentView = view
            do {
                if (currentView is ViewGroup) {
                    return currentView
                }

                currentView = (currentView?.parent as? View)
            } while (currentView != null)

            return null
        }

        fun make(
            view: View?,
            message: String,
            isSuccess: Boolean
        ): BibitSnackbar? {
            // With no ViewGroup found, make returns null and nothing is inflated.
            val parent = findSuitableParent(view) ?: return null

            // Passing false leaves the base class to place the content view in the bar.
            val contentView = BibitSnackbarBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            val snackbar = BibitSnackbar(
                parent = parent,
                content = contentView,
                contentViewCallback = object : ContentViewCallback {
                    // Empty callbacks mean the content gets no animation of its own.
                    override fun animateContentIn(delay: Int, duration: Int) {}
                    override fun animateContentOut(delay: Int, duration: Int) {}
                }
            )

            contentView.run {
                imgState.setImageResource(
                    if (isSuccess) R.drawable.ic_check else R.drawable.ic_close_snackbar
                )
                tvDescription.text = message

                // Success hides the close icon, while failure keeps it and lets a tap dismiss the
                // bar.
                if (isSuccess) {
                    ivClose.setGone()
                } else {
                    ivClose.setOnClickListener { snackbar.dismiss() }
                }
            }

            return snackbar
        }
    }
}
