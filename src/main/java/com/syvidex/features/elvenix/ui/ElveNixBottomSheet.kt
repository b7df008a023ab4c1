/*
 * Shows a sheet that shares a generated achievement image to Instagram story, WhatsApp, Facebook
 * story or a general share target. Each tap reads the Bitmap held in the activity-scoped view
 * model's stateLiveData, turns it into a JPEG file URI, passes it to a lazily built share handler
 * and closes the sheet. Every handler gets this fragment as its listener. An app-installed
 * callback logs a ShareEvent that carries the view model's portfolio data. Failure callbacks track
 * an error and show a toast.
 */
package com.syvidex.features.elvenix.ui

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import appinfo.AppConfig
import com.syvidex.core.utils.extensions.CommonExt.orFalse
import com.syvidex.features.elvenix.R
import com.syvidex.features.elvenix.presentation.ElveNixViewModel
import com.syvidex.route.base.NavBottomSheetFragment
import com.syvidex.shared.analytics.keys.FacebookKey
import com.syvidex.shared.image.utils.extensions.BitmapFileHelper.getBitmapUri
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.safeBuildWithActivity
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.safeBuildWithContext
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.safeGetString
import com.syvidex.shared.uikit.utils.extensions.ToastExt.showToast
import com.syvidex.shared.uikit.utils.extensions.ViewExt.setDebouncedClickListener as clickWithDebounce
import app.elvenix.binding.AchievementCardBinding
import events.ShareEvent
import events.ShareEventDismiss
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import sharehandler.ShareDefaultHandler as DefaultShare
import sharehandler.ShareFacebookHandler as FacebookStoryShare
import sharehandler.ShareInstagramHandler as IgStoryShare
import sharehandler.ShareAppListener as ShareAchievementCallback
import sharehandler.ShareWhatsappHandler as WhatsappShare
import com.syvidex.shared.uikit.presentation.ThemeOptionUiState

/**
 * The fragment passes itself as shareListener to all four handlers, so the callbacks below receive
 * results from each of them.
 */
class ElveNixBottomSheet : NavBottomSheetFragment<AchievementCardBinding, ElveNixViewModel>(),
    ShareAchievementCallback {

    override val resourceId: Int = R.layout.fragment_achievement

    override val viewModel: ElveNixViewModel get() = achievementViewModel

    override fun main(view: View, savedInstance: Bundle?) {
        // Lets a back press or an outside tap close the sheet as well as the close icon.
        isCancelable = true
    }

    override fun brViewModel(): Int {
        return 4
    }

    private val appConfig: AppConfig by inject()

    /**
     * Scoped to the host activity, so the bitmap and modelView set by that activity are the ones
     * read here.
     */
    private val achievementViewModel: ElveNixViewModel by activityViewModel()

    /**
     * The handler is built lazily on the first tap, when the fragment is attached. The result is
     * cast to a nullable type and called with ?., so a null handler means the tap only closes the
     * sheet.
     */
    private val igStoryShare by lazy {
        safeBuildWithActivity {
            IgStoryShare(
                activity = it,
                appConfig = appConfig,
                shareListener = this,
                backgroundColor = null to null
            )
        } as IgStoryShare?
    }

    private val whatsappShare by lazy {
        safeBuildWithActivity {
            WhatsappShare(
                activity = it,
                shareListener = this
            )
        } as WhatsappShare?
    }

    private val facebookStoryShare by lazy {
        safeBuildWithActivity {
            FacebookStoryShare(
                activity = it,
                // No native key library (the host): no app id, as the keys' stand-in gives.
                facebookAppId = runCatching { get<FacebookKey>().getAppId() }.getOrDefault(""),
                shareListener = this,
                backgroundColors = null to null
            )
        } as FacebookStoryShare?
    }

    private val defaultShare by lazy {
        safeBuildWithActivity {
            DefaultShare(
                activity = it,
                shareListener = this
            )
        } as DefaultShare?
    }

    /**
     * Returns null when stateLiveData does not hold a Bitmap. Otherwise it asks getBitmapUri for a
     * JPEG at quality 80 with a "jpeg" extension. Because the prefix takes the current time in
     * milliseconds, each tap gets a new prefix.
     */
    private fun getImageUri(): Uri? {
        return safeBuildWithContext {
            val bitmap =
                achievementViewModel.stateLiveData.value as? Bitmap
                    ?: return@safeBuildWithContext null

            // If the resource lookup fails, orEmpty leaves the prefix empty instead of null.
            val prefix = safeGetString(
                R.string.share_generated_image_prefix,
                System.currentTimeMillis().toString()
            ).orEmpty()

            getBitmapUri(
                bitmap,
                it,
                prefix,
                80,
                "jpeg",
                Bitmap.CompressFormat.JPEG
            )
        } as Uri?
    }

    override fun setClickListener() {
        binding?.apply {
            section2.clickWithDebounce {
                // The sheet closes right after share is called, whatever the outcome, even when
                // the URI is null. Results only come back through the listener callbacks.
                igStoryShare?.share(getImageUri(), "image/jpg")
                dismissAllowingStateLoss()
            }

            section4.clickWithDebounce {
                whatsappShare?.share(getImageUri(), "image/jpg")
                dismissAllowingStateLoss()
            }

            section1.clickWithDebounce {
                facebookStoryShare?.share(getImageUri(), "image/jpg")
                dismissAllowingStateLoss()
            }

            section3.clickWithDebounce {
                defaultShare?.share(getImageUri(), "image/jpg")
                dismissAllowingStateLoss()
            }

            iconView.clickWithDebounce {
                dismissAllowingStateLoss()
            }
        }
    }


    /**
     * The match is exact. Any other name, including a different spelling or letter case, is logged
     * as EVENT_SHARE_OTHER.
     */
    override fun onAppInstalled(appName: String) {
        when (appName) {
            "Facebook" -> sendShareEvent(EVENT_SHARE_FB_STORY)
            "WhatsApp" -> sendShareEvent(EVENT_SHARE_WA_STATUS)
            "Instagram" -> sendShareEvent(EVENT_SHARE_IG_STORY)
            else -> sendShareEvent(EVENT_SHARE_OTHER)
        }
    }

    /**
     * Each failure callback follows the same pattern: a resource message, an error tracked with
     * the "[CelebratePortfolio]" prefix, then a toast. If the string is missing, the tracked
     * message and the toast are empty.
     */
    override fun onSaveFailed() {
        val msg = safeGetString(R.string.share_error_generic).orEmpty()
        trackerHelper.trackError(errorMessage = "[CelebratePortfolio] $msg")
        showToast(msg)
    }

    override fun onAppUninstalled(appName: String, appPackage: String) {
        val msg = safeGetString(R.string.share_error_app_not_installed, appName).orEmpty()
        trackerHelper.trackError(errorMessage = "[CelebratePortfolio] $msg")
        showToast(msg)
    }

    override fun onShareFailed() {
        val msg = safeGetString(R.string.share_error_share_app_fallback).orEmpty()
        trackerHelper.trackError(errorMessage = "[CelebratePortfolio] $msg")
        showToast(msg)
    }

    override fun additionalBackKeyListener() {
        dismissAllowingStateLoss()
    }

    override fun onUiModeConfigurationChanged(themeOptionUiState: ThemeOptionUiState) {
        // When dark/light mode changes, consume the pending navigation
        // and close the sheet
        if (navViewModel.isPendingNavigation()) {
            navViewModel.clearPendingNavigation()
            dismissAllowingStateLoss()
        }
    }

    /**
     * commitAllowingStateLoss lets the sheet be shown after the host has saved its state. A plain
     * commit would throw IllegalStateException there. The ShareEventDismiss navigate event is
     * logged when the sheet is shown, not when it closes.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        manager.beginTransaction().apply {
            add(this@ElveNixBottomSheet, tag)
            commitAllowingStateLoss()
        }

        analyticsHelper.logNavigateEvent(ShareEventDismiss)
    }

    private fun sendShareEvent(eventName: String) {

        // When modelView is null, the flag falls back to false and the portfolio id to an empty
        // string, so an event is still sent.
        val isLumpSum = achievementViewModel.modelView?.isRobo.orFalse()
        val achievementId = achievementViewModel.modelView?.portfolioId.orEmpty()

        val shareEvent = ShareEvent(
            eventName = eventName,
            isDimensionalReturnFlag = isLumpSum,
            portfolioId = achievementId
        )

        analyticsHelper.logActionEvent(shareEvent)
    }

    /**
     * Analytics event names chosen by onAppInstalled.
     */
    companion object {
        private const val EVENT_SHARE_FB_STORY = "share_achieved_fb_story"
        private const val EVENT_SHARE_WA_STATUS = "share_achieved_wa_status"
        private const val EVENT_SHARE_IG_STORY = "share_achieved_ig_story"
        private const val EVENT_SHARE_OTHER = "shared_achieved_other_media"
    }
}
