/*
 * Receives the result of a window pixel copy into the given bitmap, saves that bitmap as a
 * full-quality PNG in the cache, and passes the saved file's absolute path to a share deep link
 * through the delegate's navigation provider.
 */
package com.syvidex.features.recap.ui.delegate

import android.graphics.Bitmap
import android.view.PixelCopy
import androidx.fragment.app.FragmentActivity
import com.syvidex.features.recap.deeplink.RecapShareDeepLink
import com.syvidex.shared.image.utils.extensions.BitmapFileHelper.saveBitmapToCache
import org.koin.core.context.GlobalContext

class PixelCopyListener(
    private val bitmap: Bitmap,
    private val activity: FragmentActivity,
    private val delegate: RecapDelegateImpl
) : PixelCopy.OnPixelCopyFinishedListener {
    override fun onPixelCopyFinished(copyResult: Int) {
        // Check if the pixel copy operation was successful
        if (copyResult == PixelCopy.SUCCESS) {
            // Any exception while saving becomes a null path, so a failed save ends the callback
            // quietly without navigating.
            val screenshotUri = try {
                bitmap.saveBitmapToCache(
                    context = activity,
                    prefixFileName = "bibit_recap_2024",
                    quality = 100,
                    ext = "png",
                    compressFormat = Bitmap.CompressFormat.PNG
                ).absolutePath
            } catch (e: Exception) {
                null
            }

            if (screenshotUri != null) {
                // Navigation is skipped when the delegate has no provider set or the provider
                // returns null.
                delegate.navigationProvider?.invoke()?.let { navDirector ->
                    navDirector.navigate(
                        RecapShareDeepLink(
                            filePath = screenshotUri,
                            resourceHelper = GlobalContext.get().get()
                        )
                    )
                }
            }
        }
    }
}
