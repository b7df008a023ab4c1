/*
 * A picker request carrying a selection limit and the callback that receives the results.
 */
package com.syvidex.shared.image.model

import com.syvidex.shared.image.presentation.delegate.ImagePickerCallback

data class OpenImagePicker(
    val limit: Int,
    val callback: ImagePickerCallback,
): ImagePickerAction()
