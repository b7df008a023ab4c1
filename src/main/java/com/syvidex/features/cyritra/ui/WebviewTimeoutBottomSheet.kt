/*
 * Shows a timeout bottom sheet that queues a network error analysis job and offers retry and close
 * buttons. The JSON args string is parsed lazily into WebviewTimeoutArgs. The work continuation is
 * injected by name with an ErrorDetail built from those parsed values, so parsing first happens
 * when main resolves the worker. Retry reloads the index web view through the shared view model,
 * logs an analytics event and dismisses. It uses safeDismiss throughout and ignores touches
 * outside.
 */
package com.syvidex.features.cyritra.ui

import analytics.ClickBtnTimeoutBottomSheetLabel
import network.analyzer.ErrorDetail
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.navArgs
import androidx.work.WorkContinuation
import com.syvidex.core.utils.extensions.CommonExt
import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.features.cyritra.model.WebviewTimeoutArgs
import com.syvidex.features.cyritra.presentation.viewmodel.CyriTraViewModel
import com.syvidex.route.base.NavBottomSheetFragment
import com.syvidex.shared.uikit.utils.extensions.ViewExt
import com.google.android.material.R
import com.google.gson.reflect.TypeToken
import app.ui.binding.ToggleButtonsBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class WebviewTimeoutBottomSheet : NavBottomSheetFragment<ToggleButtonsBinding, CyriTraViewModel>() {

    override val viewModel: CyriTraViewModel by activityViewModel()
    private val parsedArgs: WebviewTimeoutArgs? by lazy {
        try {
            with(GsonExt) {
                navArgs<WebviewTimeoutBottomSheetArgs>().value.args.deserialize(TypeToken.get(WebviewTimeoutArgs::class.java))
            }
        } catch (t: Throwable) {
            null
        }
    }
    private val analyzerWorker: WorkContinuation by inject(named("KOIN_WORK_CONTINUATION_ANALYZE_ERROR_NETWORK")) {
        parametersOf(
            ErrorDetail(
                with(CommonExt) { parsedArgs?.code.orZero() },
                parsedArgs?.url.orEmpty(),
                parsedArgs?.description.orEmpty()
            )
        )
    }
    override val resourceId: Int = 2131558482

    override fun brViewModel(): Int {
        return 4
    }

    override fun additionalBackKeyListener() {
        safeDismiss()
    }

    // Touches outside the sheet do not dismiss it
    override fun additionalOnStart() {
        dialog?.window?.decorView?.findViewById<View>(R.id.touch_outside)?.setOnClickListener(null)
    }

    override fun main(view: View, bundle: Bundle?) {
        // Resolving analyzerWorker here triggers both the lazy parse and the injection before
        // enqueueing.
        analyzerWorker.enqueue()
    }

    override fun setClickListener() {
        (binding as ToggleButtonsBinding?)?.let { buttons ->
            with(ViewExt) {
                buttons.primaryButton.setDebouncedClickListener {
                    viewModel.loadIndexWebView()
                    analyticsHelper.logActionEvent(ClickBtnTimeoutBottomSheetLabel())
                    safeDismiss()
                }
                // The secondary button only closes the sheet, with no reload and no analytics
                // event.
                buttons.secondaryButton.setDebouncedClickListener { safeDismiss() }
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // This commit is allowed after state is saved, as in the sheet's other show paths.
        manager.beginTransaction().apply {
            add(this@WebviewTimeoutBottomSheet, tag)
        }.commitAllowingStateLoss()
    }
}
