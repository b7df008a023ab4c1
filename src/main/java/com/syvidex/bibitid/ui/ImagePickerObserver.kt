/*
 * Reacts to image-picker actions. Only OpenImagePicker does anything; other actions are ignored.
 */
package com.syvidex.bibitid.ui

import com.syvidex.shared.image.model.ImagePickerAction
import com.syvidex.shared.image.model.OpenImagePicker

internal class ImagePickerObserver(
    private val activity: BibitActivity
) : (ImagePickerAction) -> Unit {

    override fun invoke(it: ImagePickerAction) {
        it.run {
            if (this is OpenImagePicker) {
                activity.runOnUiThread(
                    ImageLoadRunnable(activity, this)
                )
                // Called right after the load is posted to the UI thread, so it does not wait for
                // the image load to run.
                activity.dataViewModel.onPickerOpened()
            }
        }
    }
}
