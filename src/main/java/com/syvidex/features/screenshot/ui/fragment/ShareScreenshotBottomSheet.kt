/*
 * Shows a bottom sheet that previews a screenshot file named in the navigation arguments and lets
 * the user send it to one of several share targets. The target list is built off the main thread
 * and handed to the adapter, whose clicks come back to onItemClick. That method checks permission,
 * wraps the file in a FileProvider uri and calls the chosen target's share. If permission is
 * missing, the item is parked in pendingItem and the launcher registered in onCreate replays it
 * when the result arrives. Share targets report failures through the ShareCallback methods, which
 * log the error and show a snackbar.
 */
package com.syvidex.features.screenshot.ui.fragment

import adapter.ShareAppAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.features.screenshot.R
import com.syvidex.features.screenshot.model.ScreenshotArgs
import com.syvidex.features.screenshot.model.ScreenshotState
import com.syvidex.features.screenshot.model.ShareAppModel
import com.syvidex.features.screenshot.model.ShareMoreModel
import com.syvidex.features.screenshot.model.ShareScreenshotModel
import com.syvidex.route.base.NavBottomSheetFragment
import com.syvidex.shared.analytics.keys.FacebookKey
import com.syvidex.shared.uikit.component.BibitSnackbar
import com.syvidex.shared.uikit.utils.extensions.FragmentExtensions
import com.syvidex.shared.uikit.utils.extensions.ViewExtensions
import config.AppInfo
import databinding.FragmentShareScreenshotBinding
import helper.ShareHelper
import imageloader.ImageLoader
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import permission.PermissionHelper
import resources.StringProvider
import share.FacebookShare
import share.InstagramShare
import share.OtherAppShare
import share.ShareCallback
import share.WhatsappShare
import tracking.ScreenshotActionEvent
import tracking.ScreenshotNavigateEvent
import viewmodel.ScreenshotViewModel

class ShareScreenshotBottomSheet : NavBottomSheetFragment<FragmentShareScreenshotBinding>(), ShareCallback {
    private val appInfo: AppInfo by inject()
    /**
     * Lazy, so navArgs (declared below) is only read on first access. The value may be null, so
     * every use goes through safe calls.
     */
    private val screenshotArgs: ScreenshotArgs? by lazy {
        navArgs.screenshotArgs
    }
    private val navArgs: ShareScreenshotBottomSheetArgs by navArgs()
    private val stringProvider: StringProvider by inject()

    private val viewModel: ScreenshotViewModel by activityViewModel()

    override fun getResourceId(): Int = R.layout.fragment_share_screenshot

    override fun getViewModel(): ViewModel {
        return viewModel
    }

    // Data binding variable id of the view model
    override fun brViewModel(): Int = 4

    /**
     * Blocks a second tap while the synchronous part of onItemClick runs. Every return path sets
     * it back to false, so it does not stay set while the launched share coroutine is still
     * running.
     */
    private var busy: Boolean = false
    /**
     * Holds the item that was stopped by the permission check, waiting for the launcher result to
     * replay it.
     */
    private var pendingItem: ShareScreenshotModel? = null
    /**
     * Null until onCreate registers it, so a launch before that is silently skipped by the safe
     * call.
     */
    private var shareLauncher: ActivityResultLauncher<Intent>? = null

    override fun main(view: View, savedInstanceState: Bundle?) {
        isCancelable = true

        // Taps on any row are routed back to onItemClick through this function reference.
        val adapter = ShareAppAdapter(
            get<StringProvider>(),
            ::onItemClick,
        )
        binding?.let {
            it.appList.adapter = adapter
            // The same placeholder is used while loading and on failure, so a missing file still
            // shows a preview frame.
            ImageLoader.with(this).asBitmap().load(File(navArgs.filePath))
                .placeholder(R.drawable.placeholder_graphics_preview)
                .error(R.drawable.placeholder_graphics_preview).into(it.screenshotImage)

            // Replaces the layout's text only when a title was passed; otherwise the layout
            // default stays.
            screenshotArgs?.title?.let { title ->
                it.titleText.text = title
            }
        }
        // If the activity is already gone when the list is built, orEmpty yields an empty list and
        // the sheet shows no targets.
        lifecycleScope.launch {
            val appList = withContext(DispatchersUtils.default) {
                FragmentExtensions.getActivityOrNull(this@ShareScreenshotBottomSheet)?.let { activity ->
                    listOf(
                        ShareAppModel(
                            "wa_share",
                            R.drawable.img_logo_share_whatsapp,
                            R.string.share_more,
                            WhatsappShare(activity, this@ShareScreenshotBottomSheet)
                        ),
                        ShareAppModel(
                            "ig_share",
                            R.drawable.img_logo_share_instagram,
                            R.string.share_instagram,
                            InstagramShare(
                                activity,
                                appInfo,
                                this@ShareScreenshotBottomSheet
                            )
                        ),
                        ShareAppModel(
                            "fb_share",
                            R.drawable.img_logo_share_facebook,
                            R.string.share_facebook,
                            FacebookShare(
                                activity,
                                get<FacebookKey>().appId(),
                                this@ShareScreenshotBottomSheet
                            )
                        ),
                        ShareMoreModel(
                            get<ShareHelper>()
                        ) {
                            // The "more" entry dismisses the sheet itself rather than going
                            // through onItemClick's share path.
                            dismiss()
                        },
                        ShareAppModel(
                            "other",
                            R.drawable.img_logo_share_other,
                            R.string.share_other,
                            OtherAppShare(
                                activity,
                                this@ShareScreenshotBottomSheet
                            )
                        )
                    )
                }.orEmpty()
            }
            // Runs back on lifecycleScope's main dispatcher after withContext returns, so the
            // adapter is only touched on the UI thread.
            adapter.submitList(appList)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher must be registered in onCreate, before the fragment is started, or
        // registration throws. Its callback clears the item that was blocked on permission, so a
        // later result cannot replay it again, then replays it.
        shareLauncher = registerForActivityResult(o.g()) {
            pendingItem?.let { item ->
                pendingItem = null
                onItemClick(item)
            }
        }
        // Recorded once per fragment creation, with a null analytic value if no screenshot args
        // were passed.
        analyticsTracker().trackNavigate(
            ScreenshotNavigateEvent(screenshotArgs?.navigateAnalytic)
        )
        // Marks the file state false while the sheet exists; onDestroyView sets it back to true.
        viewModel.updateState(viewModel.screenshotState, ScreenshotState.FileState(false))
    }

    override fun onDestroy() {
        // Fires on any destruction of the fragment, not only when the close button is tapped.
        analyticsTracker().trackAction(
            ScreenshotActionEvent(
                "close_modal_share",
                screenshotArgs?.actionAnalytic
            )
        )
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Drops the preview bitmap reference before the view hierarchy is torn down.
        binding?.screenshotImage?.setImageBitmap(null)
        viewModel.updateState(viewModel.screenshotState, ScreenshotState.FileState(true))
        super.onDestroyView()
    }

    override fun setClickListener() {
        binding?.let {
            // The close button dismisses the same way a swipe or outside tap does, since
            // isCancelable is true.
            ViewExtensions.setOnSingleClickListener(it.closeButton) {
                dismiss()
            }
        }
    }

    fun onItemClick(item: ShareScreenshotModel) {
        if (busy) return
        busy = true
        // Tracked before the permission check, so a tap that is blocked and later replayed is
        // tracked twice: once on the tap and once on the replay.
        analyticsTracker().trackAction(
            ScreenshotActionEvent(
                item.eventName,
                screenshotArgs?.actionAnalytic
            )
        )

        // Without an activity, no uri or share can be made. getStringOrNull may return null, in
        // which case showSnackbar shows nothing.
        val activity = FragmentExtensions.getActivityOrNull(this)
            ?: run {
                showSnackbar(
                    FragmentExtensions.getStringOrNull(this, R.string.placeholder_error_unknown),
                    false
                )
                busy = false
                return
            }

        // ✅ CEK PERMISSION
        if (!PermissionHelper.hasPermission(activity)) {
            // simpan pending action
            pendingItem = item

            // trigger permission
            shareLauncher?.launch(
                PermissionHelper.permissionRequest()
            )

            // Reset here so that the replay from the launcher callback is not rejected by the busy
            // check.
            busy = false
            return
        }

        // The authority is the application id plus ".provider". FileProvider throws if the file
        // path is not covered by that provider's configured paths.
        val uri =
            FileProvider.getUriForFile(
                activity,
                "${appInfo.applicationId}.provider",
                File(navArgs.filePath)
            )

        // The share may suspend, and it is cancelled if the fragment's lifecycle is destroyed
        // first.
        lifecycleScope.launch {
            item.share(uri)
        }
        // Cleared on the direct path too, so a later launcher result cannot replay an item that
        // was already shared.
        pendingItem = null
        busy = false
    }

    override fun onShareSuccess(appName: String) {
        // No action needed
    }

    /**
     * Sends the user to the store listing for the missing package, then logs and shows the
     * formatted message. For example, with appName "Instagram", the app name is inserted into the
     * placeholder string.
     */
    override fun appNotFound(appName: String, appPackage: String) {
        val message =
            stringProvider.getFormattedString(R.string.error_app_not_supported_placeholder, appName)
        appNavigator().openPlayStore(appPackage)
        trackerHelper.trackError("[Screenshot] $message")
        showSnackbar(message, false)
    }

    /**
     * Same log-and-snackbar pattern as the other failure callbacks, with a fixed message.
     */
    override fun appStorageNotFound() {
        val message =
            stringProvider.getString(R.string.error_app_storage_permission_not_supported)
        trackerHelper.trackError("[Screenshot] $message")
        showSnackbar(message, false)
    }

    /**
     * Same pattern, for a file the target rejects as too large.
     */
    override fun appSizeTooBig() {
        val message = stringProvider.getString(R.string.error_app_size_too_big)
        trackerHelper.trackError("[Screenshot] $message")
        showSnackbar(message, false)
    }

    /**
     * A null message is ignored. The anchor may be null after the view is gone, and because make's
     * result is null-safe, show is then skipped.
     */
    fun showSnackbar(message: String?, isSuccess: Boolean) {
        if (message == null) return
        BibitSnackbar.make(
            binding?.snackbarAnchor,
            message,
            isSuccess
        )?.show()
    }

}
