package com.syvidex.features.ixrano.ui.camera

import androidx.navigation.fragment.navArgs
import com.syvidex.core.viewmodel.BaseViewModel
import com.syvidex.features.ixrano.BR
import com.syvidex.features.ixrano.R
import com.syvidex.features.ixrano.presentation.viewmodel.UploadDocsViewModel
import com.syvidex.route.base.NavFragment
import com.syvidex.shared.image.module.GlideApp
import com.syvidex.shared.uikit.utils.extensions.ViewExt.setDebouncedClickListener
import app.ixrano.binding.PreviewControlsBinding
import app.deeplink.upload.ErrorMultiDocsBottomSheetDeepLink
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.syvidex.shared.uikit.presentation.ThemeOptionUiState
import java.io.File

class CameraMultiDocsPreviewFragment : NavFragment() {

    private val viewModel: UploadDocsViewModel by viewModel()
    private val args by navArgs<CameraMultiDocsPreviewFragmentArgs>()

    override fun getViewModel(): BaseViewModel? = viewModel

    override fun getLayoutResId(): Int = R.layout.preview_controls

    override fun brViewModel(): Int = BR.viewModel

    /**
     * The value read under "key_remove_data" is not kept; the same key is written by the close
     * button.
     */
    override fun main() {
        navController()
            ?.currentBackStackEntry
            ?.savedStateHandle
            ?.get<String>("key_remove_data")
        setupListener()
        (binding as PreviewControlsBinding?)?.run {
            // args.filePath must point to the image just captured; Glide loads it from disk into
            // mFlashButton.
            val file = File(args.filePath)
            GlideApp.with(this@CameraMultiDocsPreviewFragment)
                .load(file)
                .into(mFlashButton)
        }
    }

    override fun onUiModeConfigurationChanged(themeOptionUiState: ThemeOptionUiState) {
        // While the error bottom sheet deep link is showing, theme changes are not passed to the
        // base class.
        if (deepLinkState().deepLink is ErrorMultiDocsBottomSheetDeepLink) return
        return super.onUiModeConfigurationChanged(themeOptionUiState)
    }

    override fun setupListener() {
        (binding as PreviewControlsBinding?)?.mBackButton.setDebouncedClickListener {
            deepLinkState().setFinished(false)
        }
        (binding as PreviewControlsBinding?)?.mCloseButton.setDebouncedClickListener {
            // Writes the file path to the current back stack entry's saved state before finishing,
            // so whoever reads "key_remove_data" learns which capture to discard.
            val args = args
            navController()?.currentBackStackEntry?.savedStateHandle?.set(
                "key_remove_data",
                args.filePath
            )
            deepLinkState().setFinished(false)
        }
    }
}
