/*
 * Handles the result of a launched activity in the in-app update flow: success records the
 * interaction, while a cancel or result code 1 also reports the update as failed.
 */
package webview.result

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import inappupdate.InAppUpdateResultHandler
import com.syvidex.features.inappplaystore.presentation.InAppUpdateViewModel
import timber.log.Timber

class WebViewResultListener(
    private val handler: InAppUpdateResultHandler,
    private val viewModel: InAppUpdateViewModel
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                Timber.d("[WebView] Result is -> ${result.resultCode}")
                viewModel.saveUpdateInteraction()
            }

            // Result code 1 takes the same path as a cancel.
            Activity.RESULT_CANCELED, 1 -> {
                val isForce = "FORCE" == this.viewModel.updateType
                // With update type "FORCE" the handler is finished after the failure notice; any
                // other type resets the update type and leaves the handler open.
                if (isForce) {
                    this.viewModel.saveUpdateInteraction()
                    this.handler.showInfoUpdateFailed()
                    this.handler.finish()
                } else {
                    this.viewModel.saveUpdateInteraction()
                    this.viewModel.resetUpdateType()
                    this.handler.showInfoUpdateFailed()
                }
            }

            else -> Unit
        }
    }
}
