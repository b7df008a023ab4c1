package com.syvidex.features.liveness.api.ui

import android.graphics.Bitmap
import androidx.appcompat.app.AlertDialog
import app.liveness.Detector
import app.liveness.LivenessCallback
import app.liveness.p_2
import appinfo.MethodConnection
import com.syvidex.core.viewmodel.BaseViewModel
import com.syvidex.features.liveness.api.R
import com.syvidex.features.liveness.api.model.LivenessDetectionResult
import com.syvidex.features.liveness.api.presentation.BaseLivenessViewModel
import com.syvidex.route.base.NavFragment
import com.syvidex.shared.uikit.utils.extensions.LifecycleFlowHelper.safeCollect
import java.io.File
import liveness.action.LivenessResultAction
import liveness.result.LivenessNavigator
import liveness.result.LivenessResultReporter
import livenessbinding.FragmentLivenessBinding

/**
 * The liveness screen of both flows: it fetches the SDK licence through its view model, performs the view
 * model's actions and hands the SDK's detection callbacks to the view model.
 */
abstract class BaseLivenessFragment : NavFragment<FragmentLivenessBinding, BaseViewModel>(), LivenessCallback {
    override val layoutResId: Int = R.layout.fragment_liveness

    /** Set once the SDK took its licence: the detection follows the screen's resume and pause. */
    var resumeDetection = false

    private val livenessViewModel get() = viewModel as BaseLivenessViewModel

    /**
     * Results go back to the page that opened the screen: the web container under it, or, when the navigation
     * replaced it, its back-stack entry, from which it posts the answer once back on screen (key_send_data).
     */
    private val resultHandler by lazy {
        val page = parentFragmentManager.fragments.filterIsInstance<MethodConnection>().firstOrNull()
        LivenessResultReporter(analyticsHelper, page ?: pageBelow, navViewModel).also {
            it.navigator = getNavigator()
        }
    }

    override fun brViewModel(): Int = 4

    fun getNavigator() = LivenessNavigator { safeNavigateUp() }

    fun getLivenessResultHandler(): LivenessResultReporter = resultHandler

    fun setScreenBrightness(luminosity: Float) {
        activity?.window?.let { window -> window.attributes = window.attributes.apply { screenBrightness = luminosity } }
    }

    override fun main() {
        safeCollect(livenessViewModel.uiActions, viewLifecycleOwner) { it.perform(this) }
        livenessViewModel.resultLiveData.observe(viewLifecycleOwner) { binding?.tvTip?.text = it }
        livenessViewModel.getLicenseKey()
    }

    override fun onResume() {
        super.onResume()
        if (resumeDetection) binding?.livenessView?.a?.onResume()
    }

    override fun onPause() {
        binding?.livenessView?.a?.onPause()
        super.onPause()
    }

    /** A passed detection: its capture is saved and its result asked of the back end. */
    override fun onDetectionSuccess() {
        val livenessId = p_2.livenessId
        val image = p_2.bitmap
        when {
            livenessId.isNullOrEmpty() -> LivenessResultAction(LivenessDetectionResult.Failed.EmptyLivenessID).perform(this)
            image == null -> LivenessResultAction(LivenessDetectionResult.Failed.UnavailableLivenessImage).perform(this)
            else -> {
                val file = File(requireContext().cacheDir, "liveness_$livenessId.jpg")
                file.outputStream().use { image.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                livenessViewModel.submitLivenessImage(file, livenessId)
            }
        }
    }

    /** Light too weak or strong is told in a dialog first; other failures are reported at once. */
    override fun onDetectionFailed(type: Detector.DetectionFailedType, detectionType: Detector.DetectionType?) {
        val message = getString(
            when (type) {
                Detector.DetectionFailedType.WEAKLIGHT -> R.string.liveness_weak_light
                Detector.DetectionFailedType.STRONGLIGHT -> R.string.liveness_strong_light
                else -> R.string.liveness_failed
            }
        )
        when (type) {
            Detector.DetectionFailedType.WEAKLIGHT, Detector.DetectionFailedType.STRONGLIGHT ->
                AlertDialog.Builder(requireContext()).setMessage(message).setCancelable(false)
                    .setPositiveButton(android.R.string.ok, DialogClickListener(this, message, 1)).show()
            else -> livenessViewModel.reportDetectionFailure(message)
        }
    }

    override fun onDetectionFrameStateChanged(warnCode: Detector.WarnCode) {
        livenessViewModel.showWarningMessage(false, warnCode, null)
    }

    /** Without the web container in the back stack, the answers go nowhere. */
    private val pageBelow = object : MethodConnection {
        override fun sendResult(data: Any?, id: String) {
            runCatching { safeNavController?.getBackStackEntry(R.id.bibit_ui_fragment) }.getOrNull()
                ?.savedStateHandle?.set("key_send_data", Pair(id, data))
        }
    }
}
