/*
 * Opens the image picker when run, passing 1 to launchPicker when the limit exceeds 1 and 0
 * otherwise; the action must be an OpenImagePicker or the cast throws.
 */
package com.syvidex.bibitid.ui

import com.syvidex.shared.image.model.ImagePickerAction
import com.syvidex.shared.image.model.OpenImagePicker

class ImageLoadRunnable(private val activity: BibitActivity, private val imageModel: ImagePickerAction): Runnable {
    override fun run() {
        with(imageModel as OpenImagePicker) {
            with(activity.imagePickerDelegate) { activity.launchPicker(if (limit > 1) 1 else 0, callback) }
        }
    }
}
