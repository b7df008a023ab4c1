/*
 * Watches MediaStore external images for changes while enabled, and copies the host activity's
 * window into a bitmap on request. setDetectorEnabled launches one coroutine on the activity's
 * lifecycle scope. That coroutine collects a content-observer callbackFlow, conflated so a slow
 * ScreenshotCollector sees only the latest change. Disabling cancels the job, which closes the
 * flow and unregisters the observer. Both paths need fragmentRef set beforehand; onTakeScreenshot
 * hands the filled bitmap to ScreenshotCopyListener on the main thread.
 */
package com.syvidex.features.screenshot.ui.delegate

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.PixelCopy
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.features.cyritra.ui.CyriTraFragmentHolder
import com.syvidex.features.screenshot.model.ScreenshotArgs
import com.syvidex.shared.uikit.utils.extensions.FragmentExtensions
import di.getAppKoin
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Provides screenshot operations: detecting captures through MediaStore
 * image changes, and capturing the current window programmatically.
 */
class ScreenshotDelegateImpl : ScreenshotDelegate, KoinComponent {

    /**
     * TrackerHelper is resolved only when the first error is tracked, through the Koin returned by
     * getKoin.
     */
    private val trackerHelper: Lazy<TrackerHelper> = inject()

    /**
     * Fragment reference
     */
    var fragmentRef: CyriTraFragmentHolder? = null
    var fragmentRefCopy: CyriTraFragmentHolder? = null

    /**
     * Active screenshot capture detector job
     */
    var screenshotJob: Job? = null

    override fun setDetectorEnabled(enabled: Boolean) {
        if (enabled) {
            // The null check stops repeated enable calls from starting a second observer; if
            // fragmentRef is null nothing launches, screenshotJob stays null and a later enable
            // retries.
            if (screenshotJob == null) {
                screenshotJob = fragmentRef?.activityRequired?.lifecycleScope?.launch(
                    DispatchersUtils.IO
                ) {
                    createContentObserverFlow()
                        .conflate()
                        .collect(ScreenshotCollector(this@ScreenshotDelegateImpl))
                }
            }
        } else {
            // Cancelling ends the collecting coroutine, which runs awaitClose and unregisters the
            // observer.
            screenshotJob?.cancel()
            screenshotJob = null
        }
    }

    /**
     * Emits while collected whenever the external images in MediaStore change.
     */
    private fun createContentObserverFlow() = callbackFlow<Uri?> {
        // With no fragmentRef or activity the resolver is null, nothing is registered, and the
        // flow suspends without emitting until cancelled.
        val contentResolver = fragmentRef?.let {
            FragmentExtensions.getActivityOrNull(it.activityRequired)
        }?.contentResolver
        val handler = Handler(Looper.getMainLooper())
        val observer = ScreenshotContentObserver(this, handler)
        // Passing true also reports changes to individual image rows under the collection URI.
        contentResolver?.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            true,
            observer
        )
        awaitClose { contentResolver?.unregisterContentObserver(observer) }
    }

    override fun onTakeScreenshot(args: ScreenshotArgs) {
        val fragment = fragmentRef?.activityRequired ?: return
        val activity = FragmentExtensions.getActivityOrNull(fragment) ?: return

        val window = activity.window ?: return
        val decorView = window.decorView ?: return
        val rootView = decorView.rootView ?: return
        // The bitmap covers the whole root view; a 1080x2400 view at 4 bytes per pixel takes
        // 10,368,000 bytes.
        val bitmap = Bitmap.createBitmap(
            /* width = */ rootView.width,
            /* height = */ rootView.height,
            /* config = */ Bitmap.Config.ARGB_8888
        )

        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
        )

        // PixelCopy with a Window needs API 26, so on older versions nothing is copied into the
        // bitmap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            fragmentRef?.activityRequired?.lifecycleScope?.launch(
                DispatchersUtils.IO
            ) {
                // Exceptions thrown by the request are reported to the tracker rather than ending
                // the coroutine with an error.
                try {
                    PixelCopy.request(
                        activity.window,
                        bitmap,
                        ScreenshotCopyListener(
                            bitmap,
                            activity,
                            this@ScreenshotDelegateImpl,
                            args,
                        ),
                        Handler(Looper.getMainLooper())
                    )
                } catch (e: Exception) {
                    trackerHelper.value.trackError("[Screenshot]", e)
                }
            }
        }
    }

    /**
     * Supplies the application-wide Koin instance that inject() resolves against.
     */
    override fun getKoin(): Koin {
        return getAppKoin()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
