/*
 * The default callback provider for ImagePickerDelegateImp; it always yields null, so results go
 * nowhere.
 */
package com.syvidex.shared.image.presentation.delegate


internal object NullImagePickerCallbackProvider : () -> ImagePickerCallback? {

    override fun invoke(): ImagePickerCallback? {
        return null
    }
}
