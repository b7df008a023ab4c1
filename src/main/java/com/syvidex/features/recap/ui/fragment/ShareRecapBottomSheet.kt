/*
 * Shows a bottom sheet that previews a recap image, read from a file path in the navigation
 * arguments, and lists targets for sharing it. When the view is set up, Glide loads the preview
 * and the target list is built off the main thread before it is handed to the adapter. A tap on a
 * target runs onItemClick, which checks for an activity and for storage permission, turns the file
 * into a content URI through FileProvider and calls the item's share inside lifecycleScope. If
 * permission is missing, the tapped item is kept in pendingModel, and the launcher callback
 * registered in onCreate replays it once every permission is granted. Share handlers report back
 * through the ShareAppListener methods, whose failure paths log an error and show a snackbar.
 */
package com.syvidex.features.recap.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import android.content.Intent
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.syvidex.core.permission.DownloadImagePermission
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.features.recap.R
import com.syvidex.features.recap.model.DownloadFileModel
import com.syvidex.features.recap.model.ShareApp
import com.syvidex.features.recap.model.RecapItem as ShareRecapModel
import com.syvidex.features.recap.presentation.RecapViewModel
import com.syvidex.features.recap.ui.adapter.ShareRecapAppAdapter
import com.syvidex.route.base.NavBottomSheetFragment
import com.syvidex.shared.analytics.keys.FacebookKey
import com.bumptech.glide.Glide
import com.syvidex.shared.uikit.component.BibitSnackbar
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.getSafeActivity
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.safeGetString
import com.syvidex.shared.uikit.utils.extensions.ViewExt.setDebouncedClickListener
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import databinding.ShareRecapBinding
import recapevent.ShareRecapActionEvent
import recapevent.ShareRecapViewEvent
import sharehandler.ShareFacebookHandler as FbShareAction
import sharehandler.ShareInstagramHandler as IgShareAction
import sharehandler.ShareDefaultHandler as OtherShareAction
import sharehandler.ShareAppListener
import sharehandler.ShareWhatsappHandler as WaShareAction
import com.syvidex.shared.image.domain.BitmapDownloadRepository
import appinfo.AppConfig
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import com.syvidex.shared.resource.ResourceHelper

/**
 * The sheet passes itself to each share handler as its ShareAppListener, so handler failures come
 * back to the methods below.
 */
internal class ShareRecapBottomSheet : NavBottomSheetFragment<ShareRecapBinding, RecapViewModel>(),
    ShareAppListener {
    override val resourceId: Int = R.layout.fragment_share_recap_bottom_sheet
    /**
     * The base class reads the same activity-scoped instance as recapViewModel, so the sheet and
     * its host activity share one RecapViewModel.
     */
    override val viewModel: RecapViewModel get() = recapViewModel

    private val appConfig: AppConfig by inject()

    override fun brViewModel(): Int = 4
    private val recapViewModel: RecapViewModel by activityViewModel()

    /**
     * Read from the navigation arguments on first access, which comes from main or onItemClick.
     */
    private val filePath: String by lazy { navArgs<ShareRecapBottomSheetArgs>().value.filePath }

    private val stringProvider: ResourceHelper by inject()
    /**
     * Guards onItemClick against re-entry and is reset on each of its return paths.
     */
    private var isProcessing = false
    /**
     * Stays null until onCreate registers it, which is why it is launched with a safe call.
     */
    private var shareLauncher: ActivityResultLauncher<Array<String>>? = null
    /**
     * Holds the item tapped while permission was missing, so the permission callback can replay
     * the tap.
     */
    private var pendingModel: ShareRecapModel? = null

    override fun onAppInstalled(appName: String) {
        //no op
    }

    override fun onAppUninstalled(appName: String, appPackage: String) {
        val message = stringProvider.getFormattedString(
            com.syvidex.shared.uikit.R.string.recap_share_failed_message,
            appName
        )
        // runCatching discards any exception from startActivity, for example when no app handles
        // the market scheme, so the error is still logged and shown below.
        runCatching { startActivity(Intent(Intent.ACTION_VIEW, "market://details?id=$appPackage".toUri())) }
        trackerHelper.trackError(errorMessage = "[BibitRecap] $message")
        showSnackbar(message = message, isSuccess = false)
    }

    override fun onSaveFailed() {
        val errorMessage =
            stringProvider.getString(R.string.recap_screen_message_locked_weekly_recap_generic_error)
        trackerHelper.trackError(errorMessage = "[BibitRecap] $errorMessage")
        showSnackbar(errorMessage, isSuccess = false)
    }

    override fun onShareFailed() {
        val errorMessage = stringProvider.getString(R.string.recap_share_unknown_error)
        trackerHelper.trackError(errorMessage = "[BibitRecap] $errorMessage")
        showSnackbar(errorMessage, isSuccess = false)
    }

    override fun main(view: View, savedInstanceState: Bundle?) {
        // Lets the sheet be dismissed by back or an outside tap, as well as by the close button.
        isCancelable = true

        val stringProvider = get<ResourceHelper>()

        val shareRecapAppAdapter =
            ShareRecapAppAdapter(stringProvider, ::onItemClick)

        // The adapter is attached and the preview loaded only when binding exists, but the list
        // below is built either way.
        binding?.let {
            it.recyclerView.adapter = shareRecapAppAdapter

            val file = File(filePath)
            // Tied to the fragment's lifecycle, and placeholder and error use the same drawable,
            // so a missing or unreadable file shows the default icon.
            Glide.with(this)
                .asBitmap()
                .load(file)
                .placeholder(R.drawable.ic_default_round)
                .error(R.drawable.ic_default_round)
                .into(it.imageView)
        }

        // The list is built on the default dispatcher and submitted back on the lifecycleScope
        // dispatcher, and the work is cancelled when the fragment is destroyed.
        lifecycleScope.launch {
            val shareAppList: List<ShareRecapModel> = withContext(DispatchersUtils.default) {
                getShareAppList()
            }
            shareRecapAppAdapter.submitList(shareAppList)
        }
    }

    private suspend fun getShareAppList(): List<ShareRecapModel> {
        // With no activity the handlers can't be built, so the sheet shows an empty list.
        val activity = getSafeActivity() ?: return emptyList()

        val itemSharePackages = mutableListOf<ShareRecapModel>()

        val waShareApp = ShareApp(
            appName = "wa_share",
            iconResId = R.drawable.ic_whatsapp,
            titleResId = R.string.share_recap_option_whatsapp,
            shareAction = WaShareAction(
                activity,
                this
            )
        )

        // The order of the adds sets the display order: WhatsApp, Instagram, Facebook, download,
        // then other.
        itemSharePackages.apply {
            add(waShareApp)
            add(
                ShareApp(
                    appName = "ig_share",
                    iconResId = R.drawable.ic_instagram,
                    titleResId = R.string.share_recap_option_instagram,
                    shareAction = IgShareAction(
                        activity,
                        appConfig,
                        this@ShareRecapBottomSheet,
                        null to null
                    )
                )
            )
            add(
                ShareApp(
                    appName = "fb_share",
                    iconResId = R.drawable.ic_facebook,
                    titleResId = R.string.share_recap_option_facebook,
                    shareAction = FbShareAction(
                        activity,
                        // No native key library (the host): no app id, as the keys' stand-in gives.
                        runCatching { this@ShareRecapBottomSheet.get<FacebookKey>().getAppId() }.getOrDefault(""),
                        this@ShareRecapBottomSheet,
                        null to null
                    )
                )
            )
            // The callback picks the saved or not-saved message and resolves it with the activity
            // captured when the list was built.
            add(
                DownloadFileModel(
                    downloadBitmapRepository = this@ShareRecapBottomSheet.get<BitmapDownloadRepository>(),
                    showSnackBar = { isSuccess ->
                        val messageId = if (isSuccess) {
                            R.string.recap_popup_message_image_saved
                        } else {
                            R.string.recap_popup_message_image_not_saved
                        }
                        showSnackbar(
                            message = FragmentActivityExt.safeGetString(activity, messageId),
                            isSuccess = isSuccess
                        )
                    }
                )
            )
            add(
                ShareApp(
                    appName = "other",
                    iconResId = R.drawable.ic_share_as,
                    titleResId = R.string.share_recap_option_other,
                    shareAction = OtherShareAction(activity, this@ShareRecapBottomSheet)
                )
            )
        }
        return itemSharePackages
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The launcher is registered in onCreate because AndroidX requires registration before the
        // fragment is started. The item is replayed only if all results are true, so a result such
        // as {A: true, B: false} drops the pending tap without a message.
        shareLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            if (result.all { isGranted -> isGranted.value }) {
                pendingModel?.let { item -> onItemClick(item) }
            }
        }
        // Logged once for each creation of the fragment.
        analyticsHelper.logNavigateEvent(ShareRecapViewEvent())
    }


    override fun onDestroy() {
        // Logged on every destruction of the fragment, whatever caused it.
        analyticsHelper.logActionEvent(ShareRecapActionEvent("close_modal_share"))
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Releases the preview bitmap before the view goes away, then reports true to the shared
        // view model.
        binding?.imageView?.setImageBitmap(null)
        recapViewModel.emitDetectorResult(true)
        super.onDestroyView()
    }

    /**
     * Any thrown exception would leave isProcessing set, since each reset below happens only on a
     * normal return.
     */
    private fun onItemClick(item: ShareRecapModel) {
        if (isProcessing) return
        isProcessing = true

        analyticsHelper.logActionEvent(ShareRecapActionEvent(item.actionEvent))

        val activity = getSafeActivity()
        if (activity == null) {
            showSnackbar(
                safeGetString(R.string.recap_popup_message_image_not_saved),
                false
            )
            isProcessing = false
            return
        }
        if (!DownloadImagePermission.isGranted(activity)) {
            pendingModel = item
            // isProcessing is reset right after the request so that the replay from the permission
            // callback is not blocked by the guard.
            shareLauncher?.launch(DownloadImagePermission.permissions)
            isProcessing = false
            return
        }

        // For an applicationId of "app.id" this gives "app.id.provider". It must match a
        // FileProvider authority declared in the manifest, or getUriForFile throws
        // IllegalArgumentException.
        val authority = appConfig.applicationId + ".provider"
        val uri =
            FileProvider.getUriForFile(activity, authority, File(filePath))
        // The flag is cleared as soon as the coroutine is launched, so the guard covers only the
        // synchronous part of the click, not the share itself.
        lifecycleScope.launch {
            item.share(uri)
        }
        pendingModel = null
        isProcessing = false
    }

    private fun showSnackbar(message: String?, isSuccess: Boolean) {
        // A null message, for example from safeGetString, shows nothing.
        message ?: return
        // binding may be null here, so a null anchor can be passed to make, and its result is used
        // with a safe call.
        val snackbar =
            BibitSnackbar.make(
                binding?.snackbarAnchor,
                message,
                isSuccess = isSuccess
            )
        snackbar?.show()
    }

    override fun setClickListener() {
        binding?.apply {
            // The close button uses a debounced click listener, so rapid repeated taps don't
            // trigger safeDismiss more than once.
            closeButton.setDebouncedClickListener {
                safeDismiss()
            }
        }
    }
}
