package com.syvidex.features.ixrano.ui.camera

import app.registration.analytics.SingleUploadImageNavigateEvent
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import com.syvidex.core.viewmodel.BaseViewModel
import com.syvidex.features.uploaddoc.ui.imagereview.PhotoInformationAdapter
import com.syvidex.features.ixrano.BR
import com.syvidex.features.ixrano.R
import com.syvidex.features.ixrano.presentation.model.ErrorMultiDocsModelView
import com.syvidex.features.ixrano.presentation.viewmodel.SingleImagePreviewViewModel
import com.syvidex.route.base.NavFragment
import com.syvidex.shared.image.module.GlideFragmentHelper
import com.syvidex.shared.uikit.component.DotAnimControl
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt
import com.syvidex.shared.uikit.utils.extensions.LifecycleFlowHelper
import com.syvidex.shared.uikit.utils.extensions.ViewExt
import app.ixrano.binding.SingleImagePreviewBinding
import app.deeplink.upload.ErrorMultiDocsBottomSheetDeepLink
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.syvidex.shared.resource.ResourceHelper
import com.syvidex.shared.uikit.presentation.ThemeOptionUiState
import upload.NavFilePickerDelegate

/**
 * Fragment that previews one picked image, shows loading dots while it uploads, and hands the
 * upload result back through the "key_image_result" entry.
 */
class SingleImagePreviewFragment: NavFragment(), NavFilePickerDelegate, DotAnimControl.Companion.Callback {
    /**
     * The view model is built from the nav args, so its creation reads navArgsHolder; both are
     * lazy, so the declaration order does not matter.
     */
    private val _viewModel by viewModel<SingleImagePreviewViewModel> { parametersOf(navArgsHolder.value) }

    private val navArgsHolder: NavArgsLazy<SingleImagePreviewFragmentArgs> = navArgs()

    /**
     * Cleared in onDestroyView so the animator callback does not keep writing to a view that is
     * gone.
     */
    private var dotsText: TextView? = null
    private val dotsAnimator by lazy { DotAnimControl(1, this) }

    override fun brViewModel(): Int = BR.viewModel

    override fun getLayoutResId(): Int = R.layout.single_image_preview_fragment

    override fun getViewModel(): BaseViewModel = _viewModel

    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            getBinding<SingleImagePreviewBinding>()
                ?.mEmptyState
                ?.let { emptyStateSubcomponent ->
                    if (emptyStateSubcomponent.root == null) {
                        // The empty state is a ViewStub that inflates only once; a null root means
                        // it has not been inflated yet, and the dots text view is looked up just
                        // that one time.
                        dotsText = emptyStateSubcomponent.viewStub?.inflate()?.findViewById(R.id.empty_dots_text)
                    }
                    emptyStateSubcomponent.root?.let { viewOrNull ->
                        ViewExt.setVisible(viewOrNull)
                    }
                }
            // The dots animation keeps running until setLoading(false) stops it, and each tick
            // arrives through onDotAnimUpdate.
            dotsAnimator.start(this.get(), R.string.status_loading)
        } else {
            dotsAnimator.stop()
            getBinding<SingleImagePreviewBinding>()
                ?.mEmptyState
                ?.let { emptyStateSubcomponent ->
                    emptyStateSubcomponent.root?.let { viewOrNull ->
                        ViewExt.setGone(viewOrNull)
                    }
                }
        }
    }

    override fun onResultSubmit(
        postMessageId: String,
        awsS3Type: String,
        fileName: String,
        awsFileUrl: String,
        awsSignedUrl: String
    ) {
        // The result pairs the message id with the file fields, under the same key that main()
        // reads from the same handle.
        val result = postMessageId to mapOf(
            "file_name" to fileName,
            "file_url" to awsFileUrl,
            "signed_url" to awsSignedUrl,
        )
        // The result is stored under "key_image_result", the key that main() reads.
        navController()?.l()?.a()?.e(result, "key_image_result")
        navigator().setMessageVisible(false)
    }

    override fun showErrorDialog(
        docType: String,
        errorType: String,
        message: String,
        title: String,
        description: String,
        submitState: Int,
        submitText: String,
        imageResource: Int?
    ) {
        val resourceHelper = get<ResourceHelper>()
        navigator().navigate(
            ErrorMultiDocsBottomSheetDeepLink(
                resourceHelper = resourceHelper,
                errorModelView = ErrorMultiDocsModelView(
                    type = docType,
                    errorMessage = title,
                    errorDescription = description,
                    screenName = "business_docs_capture",
                    errorMessageType = "",
                    errorDetailType = null,
                    errorDetailWording = null,
                    groupedErrorDetails = emptyList(),
                    actionTriger = submitState,
                    imageResource = imageResource
                )
            )
        )
    }

    override fun main() {
        setupObserver()
        // Reads "key_image_result" from the same chain of calls that onResultSubmit writes to.
        navController()
            ?.l()
            ?.a()
            ?.c<Pair<String, Map<String, String?>?>>("key_image_result")

        getBinding<SingleImagePreviewBinding>()?.mPreviewImage?.let { imageView ->
            val imageRm = GlideFragmentHelper.requestManagerFor(this)
            // Both calls use the same grey rounded drawable, so a failed or pending load keeps the
            // preview slot filled.
            imageRm.load(navArgsHolder.value.fileUri)
                .T(imageRm.`as`(Drawable::class.java).X())
                .W(com.syvidex.features.ixrano.R.drawable.bg_grey_rads_eight)
                .V(com.syvidex.features.ixrano.R.drawable.bg_grey_rads_eight)
                .into(imageView)
        }
        analytics().track(SingleUploadImageNavigateEvent(navArgsHolder.value.cameraType))
    }

    override fun onDestroyView() {
        dotsText = null
        super.onDestroyView()
    }

    override fun onDotAnimUpdate(text: CharSequence) {
        dotsText?.text = text
    }

    override fun onUiModeConfigurationChanged(themeOptionUiState: ThemeOptionUiState) {
        // While the error bottom sheet is the current link, the theme change is not handled here,
        // so the sheet is not rebuilt under it.
        if (navigator().featureLink is ErrorMultiDocsBottomSheetDeepLink) return
        super.onUiModeConfigurationChanged(themeOptionUiState)
    }

    override fun setupObserver() {
        with(_viewModel) {
            uiState3.observe(viewLifecycleOwner) { state ->
                getBinding<SingleImagePreviewBinding>()?.mActions?.mInformationList?.let { listView ->
                    if (listView.adapter == null) {
                        listView.adapter = FragmentActivityExt.safeBuildWithActivity(this@SingleImagePreviewFragment) { activitySafeContext ->
                            val descriptions = FragmentActivityExt.safeGetStringArray(
                                state.descriptionsRes,
                                this@SingleImagePreviewFragment
                            )?.toList()
                            PhotoInformationAdapter(
                                activitySafeContext,
                                state.descriptionsIconRes,
                                descriptions ?: emptyList()
                            )
                        }
                    }
                }
            }
            LifecycleFlowHelper.safeCollect(closeEvents, this@SingleImagePreviewFragment) {
                navigator().setMessageVisible(false)
            }
            LifecycleFlowHelper.safeCollect(multiUploadDocsUiState, this@SingleImagePreviewFragment) { state ->
                state.dispatch(this@SingleImagePreviewFragment)
            }
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
