/*
 * Shows a screen that builds and shares an achievement image from a model passed in the navigation
 * arguments. main puts the decoded model into assetLiveData. Its observer loads the icon bitmap
 * into AchievementBitmapTarget, which builds a drawer and asks the view model to render it. The
 * finished bitmap returns through onCanvasRendered into stateLiveData. That observer displays the
 * bitmap, enables the share button and hides the loading message. The share button then navigates
 * to ShareAchievementAction, and only once a bitmap is present.
 */
package com.syvidex.features.elvenix.ui

import android.graphics.Bitmap
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.fragment.navArgs
import asset.AchievementAsset
import asset.AchievementTextMetrics
import app.elvenix.binding.ElveNixBinding
import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.features.elvenix.BR
import com.syvidex.features.elvenix.R
import com.syvidex.features.elvenix.model.ElveNixModelView
import com.syvidex.features.elvenix.presentation.ElveNixViewModel
import com.syvidex.route.base.NavFragment
import com.syvidex.route.navigation.setMessageVisible
import com.syvidex.shared.image.module.requestManagerFor
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.toast
import com.syvidex.shared.uikit.utils.extensions.FragmentExt.safeBuildWithContext
import com.syvidex.shared.uikit.utils.extensions.FragmentExt.safeGetString
import com.syvidex.shared.uikit.utils.extensions.ViewExt.applyStyle
import com.syvidex.shared.uikit.utils.extensions.ViewExt.setDebouncedClickListener
import com.google.gson.reflect.TypeToken
import event.AchievementLoadedEvent
import navaction.ShareAchievementAction
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import com.syvidex.shared.uikit.presentation.ThemeOptionUiState

internal class AchievementFragment :
    NavFragment<ElveNixBinding, ElveNixViewModel>(),
    ElveNixAssetCallback {
    /**
     * The view model is scoped to the activity, so its live data and modelView outlive this
     * fragment's view and are shared with the activity's other fragments.
     */
    override val viewModel: ElveNixViewModel by activityViewModel()

    private val args by navArgs<AchievementFragmentArgs>()

    /**
     * A missing or malformed argument gives null instead of an exception. main then pushes
     * nothing, so no icon load starts unless the shared view model already holds a value.
     */
    private val elveNixModel by lazy {
        runCatching {
            GsonExt.deserialize(
                args.elveNix,
                TypeToken.get(ElveNixModelView::class.java)
            )
        }.getOrNull()
    }

    /**
     * This is evaluated once, on first read. A read while the fragment is not added caches null
     * for the rest of this fragment instance.
     */
    internal val achievementAsset by lazy {
        if (isAdded) {
            // Each text size is divided by fontScale, which removes the user's font scaling from
            // the pixel size. For example, a dimension that resolves to 52 px at fontScale 1.3
            // becomes 40 px. The logo view is inflated without a parent, and its measured size
            // later decides the drawer's bitmap size.
            AchievementAsset(
                typeface = safeBuildWithContext { context -> ResourcesCompat.getFont(context, R.font.ubuntu_regular) },
                achievementTitleTextColor = ResourcesCompat.getColor(
                    resources,
                    com.syvidex.shared.uikit.R.color.textColor,
                    null
                ),
                achievementSubtitleTextColor = ResourcesCompat.getColor(
                    resources,
                    2131100528,
                    null
                ),
                achievementFontFallbackSize = resources.getDimensionPixelSize(
                    com.syvidex.ui.R.dimen.text_small
                ),
                achievementTextMetrics = AchievementTextMetrics(
                    achievementQuoteTextSize = resources.getDimensionPixelSize(com.syvidex.ui.R.dimen.text_28).toFloat() / resources.configuration.fontScale,
                    achievementTitleTextSize = resources.getDimensionPixelSize(com.syvidex.ui.R.dimen.text_52).toFloat() / resources.configuration.fontScale,
                    achievementSubtitleTextSize = resources.getDimensionPixelSize(com.syvidex.ui.R.dimen.text_large).toFloat() / resources.configuration.fontScale,
                    achievementFooterTextSize = resources.getDimensionPixelSize(com.syvidex.ui.R.dimen.text_smaller_plus).toFloat() / resources.configuration.fontScale,
                ),
                startGradientColor = resources.getInteger(R.integer.share_achievement_gradient_color_start),
                endGradientColor = resources.getInteger(R.integer.share_achievement_gradient_color_end),
                logoView = layoutInflater.inflate(R.layout.layout_share_asset_logo, null),
            )
        } else {
            null
        }
    }

    /**
     * AchievementBitmapTarget sets this field, and onDestroyView clears it.
     */
    var assetDrawer: PortfolioAchievementAssetDrawer? = null

    override fun main() {
        // The message stays visible until the stateLiveData observer or a failed icon load hides
        // it.
        action().setMessageVisible(true)

        setupObserver()

        val navModel = elveNixModel
        if (navModel != null) {
            viewModel.modelView = navModel
            viewModel.assetLiveData.setValue(navModel)
        }

        setupListener()
    }

    override fun onDestroyView() {
        // The listener is cleared before the drawer is dropped, so the drawer no longer refers to
        // this fragment after its view is gone.
        assetDrawer?.listener = null
        assetDrawer = null
        super.onDestroyView()
    }

    override fun onCanvasRendered(bitmap: Bitmap) {
        // Setting this value triggers the stateLiveData observer registered in setupObserver.
        viewModel.stateLiveData.value = bitmap
    }

    /**
     * While the current feature link is a ShareAchievementAction, theme changes are ignored here.
     * Otherwise the base handling runs.
     */
    override fun onUiModeConfigurationChanged(themeOptionUiState: ThemeOptionUiState) =
        if (action().featureLink is ShareAchievementAction) {
            // do nothing
        } else {
            super.onUiModeConfigurationChanged(themeOptionUiState)
        }

    override fun setupListener() {
        // With no binding, neither button gets a listener.
        val binding = binding ?: return

        binding.btnPositive.setDebouncedClickListener {
            // The bitmap is read from the binding's view model, which is the same value that
            // onCanvasRendered publishes.
            val bitmap = binding.viewModel?.stateLiveData?.value
            if (bitmap == null) {
                toast(safeGetString(R.string.text_generated_image_failed).orEmpty())
            } else {
                action().navigate(ShareAchievementAction(resourceHelper = get()))
            }
        }

        // close button listener
        binding.closeButton.setDebouncedClickListener {
            action().close(false)
        }
    }

    override fun setupObserver() {
        viewModel.assetLiveData.observe(viewLifecycleOwner) { navModel ->
            val requests = requestManagerFor()
            requests.asBitmap()
                .thumbnail(requests.asBitmap().loadingPlaceholder())
                .load(navModel?.iconUrl)
                .into(AchievementBitmapTarget(this, navModel))
        }

        viewModel.stateLiveData.observe(viewLifecycleOwner) { bitmap ->
            val binding = binding
            // The image and button updates need a live binding.
            if (binding != null) {
                val requests = requestManagerFor()
                requests.load(bitmap)
                    .fitCenter()
                    .thumbnail(requests.asDrawable().loadingPlaceholder())
                    .into(binding.achievementImage)

                // The share button gets its enabled style and becomes clickable only after a
                // bitmap has been delivered.
                binding.btnPositive.applyStyle(com.syvidex.ui.R.style.TextAppearance_Bibit_HeadingSmall3)
                binding.btnPositive.isEnabled = true
                binding.btnPositive.isClickable = true
            }

            // Tracking and hiding the message run even without a binding, once for each delivered
            // value.
            analytics().track(AchievementLoadedEvent)
            action().setMessageVisible(false)
        }
    }

    override fun brViewModel(): Int = BR.viewModel

    override fun getLayoutResId(): Int = R.layout.fragment_share_achievement

    companion object {
        const val REQUEST_CODE = 0
    }
}
