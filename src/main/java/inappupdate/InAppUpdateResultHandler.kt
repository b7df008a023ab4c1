package inappupdate

import androidx.activity.result.ActivityResult
import com.syvidex.features.inappplaystore.presentation.InAppUpdateViewModel
import webview.result.WebViewResultListener

/**
 * What the Play update screen's result leads to: [showInfoUpdateFailed] tells the user, [finish]
 * closes the app (a forced update that did not go through).
 */
class InAppUpdateResultHandler(
    private val onShowInfoUpdateFailed: () -> Unit,
    private val onFinish: () -> Unit
) {
    fun showInfoUpdateFailed() = onShowInfoUpdateFailed()

    fun finish() = onFinish()

    fun onResult(result: ActivityResult, viewModel: InAppUpdateViewModel) =
        WebViewResultListener(this, viewModel).onActivityResult(result)
}
