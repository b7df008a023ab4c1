/*
 * Runs one image-picker round trip and turns the picked uris into files for the current callback.
 * launchPicker stores a provider for a DelegatingPickerCallback, fires onLaunch so the navigator
 * shows its alert, then starts the launcher registered for the request code. Results arrive in
 * launcherCallback, which hides the alert and, depending on how many uris came back, calls
 * onCancelled, onFilesSelected or onFileSelected. Errors become a toast plus a tracked error.
 */
package com.syvidex.shared.image.presentation.delegate

import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.utils.extensions.UriExt
import com.syvidex.route.navigation.NavigationViewModel
import com.syvidex.shared.image.R
import com.syvidex.shared.uikit.utils.extensions.UiHelper
import java.io.File
import java.io.FileNotFoundException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ImagePickerDelegateImp : KoinComponent {

    private val trackerHelper: TrackerHelper by inject()

    var navigator: NavigationViewModel? = null

    val launchers: HashMap<Int, ActivityResultLauncher<PickVisualMediaRequest>> = HashMap()

    /**
     * Stays the null provider until launchPicker runs, so results that arrive earlier reach no
     * callback; after that it keeps the last request's callback.
     */
    var callbackProvider: () -> ImagePickerCallback? = NullImagePickerCallbackProvider

    val launcherCallback: (Context?, List<Uri?>) -> Unit =
        launcherCallback@{ context: Context?, images: List<Uri?> ->
            navigator?.showAlert(false)

            // Only the first entry is checked: [null, uriB] counts as cancelled, while [uriA,
            // null] goes to the multi branch and yields one file.
            if (images.isEmpty() || images.firstOrNull() == null) {
                callbackProvider.invoke()?.onCancelled()
            } else if (images.size > 1) {
                // With no context nothing is reported, not even onCancelled.
                if (context == null) return@launcherCallback
                try {
                    val multipleFiles = images.filterNotNull().map {
                        val filePath = with(UriExt) { it.getGalleryFileRealPath(context) }
                        File(filePath)
                    }

                    callbackProvider.invoke()?.onFilesSelected(
                        multipleFiles as ArrayList<File>)
                } catch (ex: Exception) {
                    // A failure while resolving any one uri drops the whole batch.
                    showError(context, R.string.imagepicker_multiple_failure)
                }
            } else {
                val uri = images.firstOrNull() ?: return@launcherCallback

                if (context == null) return@launcherCallback

                try {
                    val filePath = with(UriExt) { uri.getGalleryFileRealPath(context) }

                    val file = File(filePath)
                    if (file.exists()) {
                        callbackProvider.invoke()?.onFileSelected(file)
                    } else {
                        // A missing file lands in the generic catch below, so it shows the
                        // single-failure message, not error_no_such_file.
                        throw Exception("File doesn't exist")
                    }
                } catch (exception: FileNotFoundException) {
                    val message = context.getString(
                        R.string.error_no_such_file
                    )
                    UiHelper.showToast(context, message)
                    trackerHelper.trackError("[ImagePicker] $message")
                } catch (exception: Exception) {
                    showError(context, R.string.imagepicker_single_failure)
                }
            }
        }

    private fun showError(context: Context, resId: Int) {
        val message = context.getString(resId)
        UiHelper.showToast(context, message)
        trackerHelper.trackError("[ImagePicker] $message")
    }

    fun Context.launchPicker(requestCode: Int, callback: ImagePickerCallback) {
        callbackProvider = {
            DelegatingPickerCallback(this@ImagePickerDelegateImp, callback)
        }
        // onLaunch runs before any launcher lookup, so the alert is requested even if neither
        // requestCode nor key 0 has a launcher.
        callbackProvider()!!.onLaunch()

        // Falls back to the default launcher stored under key 0
        launchers[requestCode]?.launch(PickVisualMediaRequest.Builder()
            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
            .build()
        )?: launchers[0]?.launch(PickVisualMediaRequest.Builder()
            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
            .build()
        )
    }

    companion object
}
