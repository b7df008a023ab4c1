/*
 * Shows a bottom sheet whose title, description, button text and icon come from a JSON navigation
 * argument decoded into UploadInformationArgs. A second JSON argument is decoded into
 * ImageReviewFragmentArgs and passed as the parameter when resolving the activity-scoped
 * ImageReviewViewModel. That view model is also what the sheet returns as its own. Both decodings
 * are lazy and give null on any error, so bad input leaves the texts empty instead of crashing.
 */
package com.syvidex.features.uploaddoc.ui.uploadinformation

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.navigation.navArgs
import com.syvidex.core.utils.extensions.CommonExt.orZero
import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.features.uploaddoc.model.UploadInformationArgs
import com.syvidex.features.uploaddoc.presentation.imagereview.ImageReviewViewModel
import com.syvidex.features.uploaddoc.ui.imagereview.ImageReviewFragmentArgs
import com.syvidex.route.base.NavBottomSheetFragment
import com.syvidex.shared.uikit.utils.extensions.ViewExt.setMegaDebouncedClickListener
import com.google.gson.reflect.TypeToken
import app.uploaddoc.binding.ButtonsBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf
import com.syvidex.shared.uikit.presentation.ThemeOptionUiState

class InformationBottomSheet : NavBottomSheetFragment<ButtonsBinding, ViewModel>() {

    private val navArgs: InformationBottomSheetArgs by navArgs()

    /**
     * Any Throwable from decoding, including a malformed string, becomes null, so every use below
     * goes through a safe call.
     */
    private val bottomSheetArgs by lazy {
        try {
            GsonExt.deserialize(navArgs.bottomSheetArgs, TypeToken.get(UploadInformationArgs::class.java))
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Decoded on first access, when the view model below is resolved; a null result is passed on
     * as the parameter unchanged.
     */
    private val imageReviewArgs by lazy {
        try {
            GsonExt.deserialize(navArgs.imageReviewArgs, TypeToken.get(ImageReviewFragmentArgs::class.java))
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Scoped to the host activity, so other screens in that activity that resolve the same type
     * share this instance.
     */
    private val imageReviewViewModel: ImageReviewViewModel by activityViewModel {
        parametersOf(imageReviewArgs)
    }

    override fun onUiModeConfigurationChanged(themeOptionUiState: ThemeOptionUiState) {
        // The sheet is cleared and dismissed only when navigation state is pending; otherwise a
        // theme change leaves it open.
        if (navViewModel.navigationState != null) {
            navViewModel.clearNavigationState()
            dismiss()
        }
    }

    override fun getResourceId(): Int {
        return 2131558468
    }

    override fun getViewModel(): ViewModel {
        return imageReviewViewModel
    }

    override fun brViewModel(): Int {
        return 4
    }

    override fun main(view: View, savedInstanceState: Bundle?) = withBinding {
        titleText.text = bottomSheetArgs?.title
        descriptionText.text = bottomSheetArgs?.description
        retakeButton.text = bottomSheetArgs?.buttonText
        ruleIcon.setImageResource(bottomSheetArgs?.illustration.orZero())
    }

    override fun setClickListener() {
        withBinding {
            retakeButton?.setMegaDebouncedClickListener {
                // A null message, or a failed decode, is sent as an empty string before the sheet
                // closes.
                imageReviewViewModel.trackUploadError(
                    bottomSheetArgs?.message.orEmpty()
                )
                dismiss()
            }
        }
        binding?.closeButton.setMegaDebouncedClickListener {
            dismiss()
        }
    }

    override fun additionalOnStart() {
        // Keeps the sheet open when the area outside it is tapped
        val clickOutsideView =
            dialog?.window?.decorView?.findViewById<View>(com.google.android.material.R.id.touch_outside)
        clickOutsideView?.setOnClickListener(null)
    }
}
