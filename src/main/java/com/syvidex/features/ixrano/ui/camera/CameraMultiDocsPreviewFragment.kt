package com.syvidex.features.ixrano.ui.camera

import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.syvidex.features.ixrano.BR
import com.syvidex.features.ixrano.R
import com.syvidex.features.ixrano.presentation.viewmodel.UploadDocsViewModel
import com.syvidex.route.base.NavFragment
import com.syvidex.shared.uikit.utils.extensions.ViewExt.setDebouncedClickListener
import app.ixrano.binding.PreviewControlsBinding
import app.deeplink.upload.ErrorMultiDocsBottomSheetDeepLink
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.syvidex.shared.uikit.presentation.ThemeOptionUiState
import java.io.File

class CameraMultiDocsPreviewFragment : NavFragment<PreviewControlsBinding, UploadDocsViewModel>() {

    override val viewModel: UploadDocsViewModel by viewModel()
    private val args by navArgs<CameraMultiDocsPreviewFragmentArgs>()

    override val layoutResId: Int = R.layout.preview_controls

    override fun brViewModel(): Int = BR.viewModel

    /**
     * The value read under "key_remove_data" is not kept; the close button writes that key into
     * the camera's entry.
     */
    override fun main() {
        safeNavController
            ?.currentBackStackEntry
            ?.savedStateHandle
            ?.get<String>("key_remove_data")
        setupListener()
        binding?.run {
            // args.filePath must point to the image just captured; Glide loads it from disk into
            // flashButton.
            val file = File(args.filePath)
            Glide.with(this@CameraMultiDocsPreviewFragment)
                .load(file)
                .into(flashButton)
        }
    }

    override fun onUiModeConfigurationChanged(themeOptionUiState: ThemeOptionUiState) {
        // While the error bottom sheet deep link is showing, theme changes are not passed to the
        // base class.
        if (navViewModel.featureLink is ErrorMultiDocsBottomSheetDeepLink) return
        return super.onUiModeConfigurationChanged(themeOptionUiState)
    }

    override fun setupListener() {
        binding?.backButton.setDebouncedClickListener {
            safeNavController?.popBackStack()
        }
        binding?.closeButton.setDebouncedClickListener {
            // Writes the file path to the camera's entry (the previous one) before finishing, so
            // the camera, which reads "key_remove_data", learns which capture to discard.
            val args = args
            safeNavController?.previousBackStackEntry?.savedStateHandle?.set(
                "key_remove_data",
                args.filePath
            )
            safeNavController?.popBackStack()
        }
    }
}
