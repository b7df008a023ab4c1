/*
 * Shows a blocking screen whose text comes from the view model's text state, with links drawn
 * without underline and only some links opened in-app. main() first decodes the allowed URL list
 * from the navigation arguments into the view model. It then installs a link click handler on the
 * text view and collects the text state, rebuilding the spans on each emission. The view model is
 * scoped to the activity, so its URL list and text state live at activity scope.
 */
package com.syvidex.features.security.ui

import android.text.SpannableString
import android.text.TextPaint
import android.text.style.URLSpan
import androidx.navigation.fragment.navArgs
import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.features.security.R
import com.syvidex.features.security.presentation.viewmodel.SecurityViewModel
import com.syvidex.features.thirdpartyui.deeplink.ThirdPartyUiDeepLink
import com.syvidex.route.base.NavFragment
import com.syvidex.shared.uikit.utils.extensions.LifecycleFlowHelper
import databinding.SecurityBlockingBinding
import app.text2.LinkClickMovementMethod
import navigation.action.ThemeChangedAction
import navargs.PartnerNavArgs
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import com.syvidex.shared.uikit.presentation.ThemeOptionUiState

class SecurityBlockingFragment : NavFragment<SecurityBlockingBinding, SecurityViewModel>() {
    override val layoutResId: Int get() = R.layout.fragment_security_blocking
    override val viewModel: SecurityViewModel by activityViewModel()

    override fun brViewModel(): Int = 4

    override fun main() {
        val args = navArgs<SecurityBlockingFragmentArgs>().value
        // Stored before the click handler is installed, because the handler reads this list on
        // every tap.
        viewModel.bibitUrls = with(GsonExt) { args.bibitUrlList.deserialize<List<String>>() }
        binding?.UrlTextView?.apply {
            // Only links to known hosts that point at the terms page are handled in-app
            movementMethod = LinkClickMovementMethod {
                // A URL passes only if it is non-empty, contains any stored entry as a substring,
                // and ends with "/terms". A URL that contains an entry but ends in "/terms?x=1"
                // fails. With an empty list, any() is false, so nothing passes.
                val isValid =
                    !it.isNullOrEmpty() && viewModel.bibitUrls.any { s ->
                        it.contains(
                            s
                        )
                    } && it.endsWith("/terms")
                if (isValid) {
                    navViewModel.navigateToFeature(ThirdPartyUiDeepLink(PartnerNavArgs(webViewUrl = it.orEmpty())), false)
                }
                // The handler's result reports whether the link was opened here.
                isValid
            }
            LifecycleFlowHelper.safeCollect(viewModel.textState, this@SecurityBlockingFragment) {
                // -1: no text source, 0: use the custom text instead of a string resource
                if (it.stringResId != -1) {
                    if (it.stringResId != 0) {
                        // Any stringResId other than -1 and 0 is treated as a resource. With 0 and
                        // empty text, the old text stays and is still re-spanned below.
                        setText(it.stringResId)
                    } else if (it.text.isNotEmpty()) setText(it.text)
                    val ss = try {
                        // Copies the current text and swaps each URLSpan for one with the same URL
                        // and range whose draw state turns underline off. The span flags are 0,
                        // passed through DEFAULT_INDEX.
                        SpannableString(text).apply {
                            getSpans(DEFAULT_INDEX, length, URLSpan::class.java).forEach { span ->
                                val start = getSpanStart(span)
                                val end = getSpanEnd(span)
                                removeSpan(span)
                                setSpan(
                                    object : URLSpan(span.url) {
                                        override fun updateDrawState(textPaint: TextPaint) {
                                            super.updateDrawState(textPaint)
                                            textPaint.isUnderlineText = false
                                        }
                                    },
                                    start,
                                    end,
                                    DEFAULT_INDEX
                                )
                            }
                        }
                    } catch (e: Exception) {
                        // On failure ss is null, so the setText(null) below clears the text view.
                        trackerHelper.trackError(e.message ?: "Failed remove underline")
                        null
                    }
                    setText(ss)
                }
            }
        }
    }

    /**
     * Theme changes are not applied here; they are posted as ThemeChangedAction to the navigation
     * view model.
     */
    override fun onUiModeConfigurationChanged(themeOptionUiState: ThemeOptionUiState) {
        navViewModel.postAction(ThemeChangedAction)
    }

    private companion object {
        private const val DEFAULT_INDEX = 0
    }
}
