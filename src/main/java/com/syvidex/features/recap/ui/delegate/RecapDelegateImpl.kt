/*
 * Holds lazily supplied fragment, recap view model and navigation view model providers and uses
 * them to capture the current window and to watch the media store for new images.
 * setupRecapDelegate must run first, because until then every provider is null and both
 * takeScreenshot and toggleScreenshotDetector return without doing anything. Capture goes through
 * PixelCopy to PixelCopyListener. Detection registers a content observer whose signals feed a flow
 * collected by ShareScreenshotCollector, and the screenshotJob field keeps at most one detector
 * running.
 */
package com.syvidex.features.recap.ui.delegate

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.PixelCopy
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.features.recap.presentation.RecapViewModel
import androidx.fragment.app.Fragment
import com.syvidex.route.navigation.NavigationViewModel
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.getSafeActivity
import com.syvidex.shared.uikit.utils.extensions.LifecycleFlowHelper.safeCollectOnce
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.LazyThreadSafetyMode

class RecapDelegateImpl : KoinComponent {
    private val tracker by inject<TrackerHelper>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    private var recapViewModelProvider: (() -> RecapViewModel?)? = null
    private var fragmentProvider: (() -> Fragment?)? = null
    /**
     * Left public because PixelCopyListener reads it to navigate after a capture. It stays null
     * until setupRecapDelegate runs.
     */
    var navigationProvider: (() -> NavigationViewModel?)? = null

    /**
     * Non-null while a detector coroutine is active. toggleScreenshotDetector uses it both to
     * refuse a second start and to cancel the running one.
     */
    private var screenshotJob: Job? = null

    fun setupRecapDelegate(
        fragment: () -> Fragment,
        navigationViewModel: () -> NavigationViewModel,
        recapViewModel: () -> RecapViewModel
    ) {
        fragmentProvider = fragment
        recapViewModelProvider = recapViewModel
        navigationProvider = navigationViewModel

        // Each detector state is applied back to this delegate. It is collected against the
        // fragment's view lifecycle owner, not the fragment's own lifecycle.
        recapViewModel().detectorState.safeCollectOnce(fragment().viewLifecycleOwner) {
            it.apply(this)
        }
    }

    @Suppress("DEPRECATION")
    @SuppressLint("ObsoleteSdkInt")
    fun takeScreenshot() {
        // Either lookup can fail when the fragment or its activity is gone, and then nothing is
        // captured.
        val activity = fragmentProvider?.invoke()?.getSafeActivity() ?: return

        val decorView = activity.window?.decorView?.rootView ?: return

        // Create a bitmap with the same size as the decor view
        val bitmap = Bitmap.createBitmap(
            decorView.width,
            decorView.height,
            Bitmap.Config.ARGB_8888
        )

        // Enable hardware acceleration on the window
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )

        // Use PixelCopy to copy from the window to the bitmap
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Below API 26 nothing is copied. On newer versions the request is made from an IO
            // coroutine in the fragment's lifecycle scope, and its result is delivered on the main
            // looper to PixelCopyListener.
            fragmentProvider?.invoke()?.lifecycleScope?.launch(DispatchersUtils.IO) {
                try {
                    PixelCopy.request(
                        activity.window,
                        bitmap,
                        PixelCopyListener(bitmap, activity, this@RecapDelegateImpl),
                        Handler(Looper.getMainLooper())
                    )
                } catch (e: Exception) {
                    // Exceptions thrown by the request itself are sent to the tracker, and that
                    // capture is dropped.
                    tracker.trackError("[BibitRecap]", e)
                }
            }
        }
    }

    fun toggleScreenshotDetector(isEnabled: Boolean) {
        if (!isEnabled) {
            // Cancelling the job ends the channel flow, which runs awaitClose and unregisters the
            // content observer.
            screenshotJob?.cancel()
            screenshotJob = null
        } else {
            if (screenshotJob != null) return

            screenshotJob =
                fragmentProvider?.invoke()?.lifecycleScope?.launch(DispatchersUtils.IO) {
                    // channelFlow keeps the observer registered only while the flow is being
                    // collected. Each change the observer reports becomes one emission.
                    channelFlow {
                        val contentResolver: ContentResolver? =
                            fragmentProvider?.invoke()?.getSafeActivity()?.contentResolver

                        val observer = ScreenshotObserver(this, Handler(Looper.getMainLooper()))

                        // Passing true includes descendant URIs, so changes to individual images
                        // under the external images collection also reach the observer.
                        contentResolver?.registerContentObserver(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            true,
                            observer
                        )
                        awaitClose {
                            contentResolver?.unregisterContentObserver(observer)
                        }
                    }.collect(ShareScreenshotCollector(this@RecapDelegateImpl))
                }
        }
    }

    companion object {
        private const val DEFAULT_STATE = 0
    }

}
