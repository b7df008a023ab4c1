package com.syvidex.features.elvenix.ui

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import appinfo.AppConfig
import com.syvidex.core.utils.extensions.CommonExt.orFalse
import com.syvidex.features.elvenix.R
import com.syvidex.features.elvenix.presentation.ElveNixViewModel
import com.syvidex.route.base.NavBottomSheetFragment
import com.syvidex.shared.analytics.keys.FacebookKey
import com.syvidex.shared.image.utils.extensions.BitmapFileHelper.getBitmapUri
import com.syvidex.shared.uikit.utils.extensions.FragmentExt.safeBuildWithActivity
import com.syvidex.shared.uikit.utils.extensions.FragmentExt.safeBuildWithContext
import com.syvidex.shared.uikit.utils.extensions.FragmentExt.safeGetString
import com.syvidex.shared.uikit.utils.extensions.ToastExt.showToast
import com.syvidex.shared.uikit.utils.extensions.ViewExt.clickWithDebounce
import app.elvenix.binding.AchievementCardBinding
import events.ShareEvent
import events.ShareEventDismiss
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import sharing.DefaultShare
import sharing.FacebookStoryShare
import sharing.IgStoryShare
import sharing.ShareAchievementCallback
import sharing.WhatsappShare
import com.syvidex.shared.uikit.presentation.ThemeOptionUiState

class ElveNixBottomSheet : NavBottomSheetFragment<AchievementCardBinding>(),
    ShareAchievementCallback {

    override fun getResourceId(): Int {
        return R.layout.achievement_card
    }

    override fun getViewModel(): ViewModel {
        return achievementViewModel
    }

    override fun main(view: View, savedInstance: Bundle?) {
        isCancelable = true
    }

    override fun brViewModel(): Int {
        return 4
    }

    private val appConfig: AppConfig by inject()

    private val achievementViewModel: ElveNixViewModel by activityViewModel()

    /**
     * Each sharer is built once on first click and needs an attached activity; when there is none,
     * the value stays null and the click only dismisses the sheet.
     */
    private val igStoryShare by lazy {
        safeBuildWithActivity(this) {
            IgStoryShare(
                mainActivity = it,
                config = appConfig,
                callback = this
            )
        }
    }

    private val whatsappShare by lazy {
        safeBuildWithActivity(this) {
            WhatsappShare(
                mainActivity = it,
                callback = this
            )
        }
    }

    private val facebookStoryShare by lazy {
        safeBuildWithActivity(this) {
            FacebookStoryShare(
                mainActivity = it,
                appId = get<FacebookKey>().getAppId(),
                callback = this
            )
        }
    }

    private val defaultShare by lazy {
        safeBuildWithActivity(this) {
            DefaultShare(
                mainActivity = it,
                callback = this
            )
        }
    }

    /**
     * Returns null when the fragment has no context or the view model holds no bitmap yet; every
     * share call below still runs with that null URI.
     */
    private fun getImageUri(): Uri? {
        return safeBuildWithContext(this@ElveNixBottomSheet) {
            val bitmap =
                achievementViewModel.stateLiveData.value
                    ?: return@safeBuildWithContext null

            // The current time in milliseconds goes into the file prefix so each share writes a
            // new image name instead of reusing one from an earlier share.
            val prefix = safeGetString(
                R.string.share_generated_image_prefix,
                System.currentTimeMillis().toString()
            ).orEmpty()

            // Writes the bitmap as JPEG at quality 80 with a "jpeg" extension and returns a URI
            // that other apps can open.
            bitmap.getBitmapUri(
                it,
                prefix,
                80,
                "jpeg",
                Bitmap.CompressFormat.JPEG
            )
        }
    }

    /**
     * Every share button dismisses the sheet right after starting the share, so it closes even
     * when the share fails and only the toast remains.
     */
    override fun setClickListener() {
        binding?.apply {
            section2.clickWithDebounce {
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
     * Any app name other than these three exact strings is tracked as the generic other-media
     * event.
     */
    override fun shareToApp(appName: String) {
        when (appName) {
            "Facebook" -> sendShareEvent(EVENT_SHARE_FB_STORY)
            "WhatsApp" -> sendShareEvent(EVENT_SHARE_WA_STATUS)
            "Instagram" -> sendShareEvent(EVENT_SHARE_IG_STORY)
            else -> sendShareEvent(EVENT_SHARE_OTHER)
        }
    }

    /**
     * Each error is sent to the tracker with the same bracketed prefix before the toast, so all
     * share failures from this sheet can be grouped.
     */
    override fun showGenericError() {
        val msg = safeGetString(R.string.share_error_generic).orEmpty()
        getTrackerHelper().trackError("[CelebratePortfolio] $msg")
        showToast(msg)
    }

    override fun showAppShareError(appName: String, appPackage: String) {
        val msg = safeGetString(R.string.share_error_app_not_installed, appName).orEmpty()
        getTrackerHelper().trackError("[CelebratePortfolio] $msg")
        showToast(msg)
    }

    override fun showFallbackError() {
        val msg = safeGetString(R.string.share_error_share_app_fallback).orEmpty()
        getTrackerHelper().trackError("[CelebratePortfolio] $msg")
        showToast(msg)
    }

    override fun additionalBackKeyListener() {
        dismissAllowingStateLoss()
    }

    /**
     * The sheet closes only when a pending navigation exists; that navigation is consumed first so
     * it does not fire again after the theme change.
     */
    override fun onUiModeConfigurationChanged(themeOptionUiState: ThemeOptionUiState) {
        // When dark/light mode changes, consume the pending navigation
        // and close the sheet
        if (getNavViewModel().getPendingNavigation() != null) {
            getNavViewModel().consumePendingNavigation()
            dismissAllowingStateLoss()
        }
    }

    /**
     * Adds the sheet with commitAllowingStateLoss so showing it after the host state is saved does
     * not throw, at the risk of losing the transaction on restore.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        manager.beginTransaction().apply {
            add(this@ElveNixBottomSheet, tag)
            commitAllowingStateLoss()
        }

        // The screen view is recorded as soon as the add is committed, before the sheet is
        // actually displayed.
        analyticsHelper.trackScreenView(ShareEventDismiss)
    }

    private fun sendShareEvent(eventName: String) {

        // Missing view data falls back to false and an empty id, so the event is still sent with
        // those defaults.
        val isLumpSum = achievementViewModel.modelView?.isLumpSum.orFalse()
        val achievementId = achievementViewModel.modelView?.achievementId.orEmpty()

        val shareEvent = ShareEvent(
            eventName = eventName,
            isDimensionalReturnFlag = isLumpSum,
            portfolioId = achievementId
        )

        analyticsHelper.trackEvent(shareEvent)
    }

    companion object {
        private const val EVENT_SHARE_FB_STORY = "share_achieved_fb_story"
        private const val EVENT_SHARE_WA_STATUS = "share_achieved_wa_status"
        private const val EVENT_SHARE_IG_STORY = "share_achieved_ig_story"
        /**
         * These strings are the analytics event names; renaming one splits its history in reports.
         */
        private const val EVENT_SHARE_OTHER = "shared_achieved_other_media"
    }
}
