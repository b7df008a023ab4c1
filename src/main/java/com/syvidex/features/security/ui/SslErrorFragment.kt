/*
 * Shows an SSL error as a bottom sheet whose single button opens the environment's UI URL in an
 * external browser. Both view models are taken from the host activity. The button reads the
 * current URL once and sends it to any browsable activity. When no browser exists, it shows a
 * toast and logs a tracked message instead. Pressing back closes the whole task, and taps outside
 * the sheet do nothing.
 */
package com.syvidex.features.security.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.syvidex.features.security.R
import com.syvidex.features.security.presentation.viewmodel.SecurityViewModel
import com.syvidex.route.base.NavBottomSheetFragment
import com.syvidex.shared.environments.presentation.BaseUrlViewModel
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.getSafeActivity
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.safeGetString
import com.syvidex.shared.uikit.utils.extensions.ToastExt.showToast
import com.syvidex.shared.uikit.utils.extensions.ViewExt.setDebouncedClickListener
import databinding.SslErrorBinding
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Fragment for handling Ssl Error.
 *
 */
internal class SslErrorFragment : NavBottomSheetFragment<SslErrorBinding, SecurityViewModel>() {
    override val resourceId: Int = R.layout.fragment_ssl_error

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance and its
     * state.
     */
    private val securityViewModel: SecurityViewModel by activityViewModel()

    private val environmentViewModel: BaseUrlViewModel by activityViewModel()

    override val viewModel: SecurityViewModel get() = securityViewModel

    // Data binding variable id of the view model
    override fun brViewModel(): Int = 4

    override fun main(view: View, savedInstanceState: Bundle?) {
        // no need for main
    }

    override fun additionalBackKeyListener() {
        // Finishes this activity and those below it in the task with the same affinity, so back
        // does not return to the screens behind the error.
        getSafeActivity()?.finishAffinity()
    }

    override fun additionalOnStart() {
        // Clearing the outside-touch listener stops a tap beyond the sheet from dismissing it.
        // This runs at start because the dialog window exists by then.
        val wd = dialog?.window?.decorView
        wd?.findViewById<View>(com.google.android.material.R.id.touch_outside)
            ?.setOnClickListener(null)
    }

    override fun setClickListener() {
        binding?.buttonOpenBrowser.setDebouncedClickListener {
            lifecycleScope.launch {
                // first() suspends until the flow emits and then takes that one value, so each
                // click reads the URL once rather than collecting later updates.
                val url = environmentViewModel.uiUrl.first()
                // A null URL makes the click do nothing, with no message.
                if (url != null) {
                    try {
                        val intent = Intent().apply {
                            action = Intent.ACTION_VIEW
                            addCategory(Intent.CATEGORY_BROWSABLE)
                            data = Uri.parse(url)
                        }
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // Falls back to an empty message when safeGetString returns null.
                        showToast(
                            message = safeGetString(R.string.default_error) ?: ""
                        )
                        trackerHelper.trackMessage(
                            message = "[OpenAnotherApp] | don't have any browser to open web page -> $url",
                        )
                    }
                }
            }
        }
    }

    /**
     * commitAllowingStateLoss lets the sheet be added even after the host has saved its state. The
     * cost is that the transaction is lost if that state is later restored.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        manager.beginTransaction().apply {
            add(this@SslErrorFragment, tag)
        }.commitAllowingStateLoss()
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
