/*
 * A zero-argument function object whose invocation does nothing.
 */
package com.syvidex.shared.image.model

internal object GalleryPickerNoOp : () -> Unit {

    override fun invoke() {
        // no-op
    }
}
