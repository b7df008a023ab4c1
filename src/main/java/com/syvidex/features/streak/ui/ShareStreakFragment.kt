/*
 * Shows a bottom sheet that renders a streak card and lets the user save it as a PNG or share it
 * to Facebook, Instagram, WhatsApp or a generic share target. onCreate reads the Gson-encoded
 * navigation argument into streakData, leaves with a technical error if that fails, and registers
 * the permission launcher. main then collects the view model's UI state and sends each action to
 * saveImage or shareBitmapTo, both of which draw captureView into a bitmap. Saving checks the
 * storage permission first, and the launcher callback retries it. The share handlers report
 * missing apps and failures back here through ShareAppListener.
 */
package com.syvidex.features.streak.ui

import streakstate.Dismiss
import streakstate.Download
import streakstate.Failed
import streakstate.RequestPermission
import streakstate.ShareFacebook
import streakstate.ShareInstagram
import streakstate.ShareOther
import streakstate.ShareWhatsapp
import streak.data.StreakData
import streak.analytics.StreakEntryActionEvent
import streak.analytics.StreakShareNavigateEvent
import streakbinding.ShareStreakBinding
import com.syvidex.shared.uikit.presentation.ThemeOptionUiState
import appinfo.AppConfig
import sharehandler.ShareAppListener
import sharehandler.ShareDefaultHandler
import sharehandler.ShareFacebookHandler
import sharehandler.ShareHandler
import sharehandler.ShareInstagramHandler
import sharehandler.ShareWhatsappHandler
import navigation.action.ShowTechnicalError

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs

import com.syvidex.core.permission.DownloadImagePermission
import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.features.streak.R
import com.syvidex.features.streak.presentation.ShareStreakViewModel
import com.syvidex.route.navigation.NavigationViewModel
import com.syvidex.route.utils.extensions.NavigationExt.findSafeNavController
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.analytics.keys.FacebookKey
import com.syvidex.shared.image.utils.extensions.BitmapFileHelper
import com.syvidex.shared.uikit.base.BaseBottomSheetFragment
import com.syvidex.shared.uikit.component.BibitSnackbar
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.getSafeActivity
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.safeGetString
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.safeBuildWithActivity
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.safeBuildWithContext
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.getSafeContext
import com.syvidex.shared.uikit.utils.extensions.HexColorHelper
import com.syvidex.shared.uikit.utils.extensions.LifecycleFlowHelper.safeCollect
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

/**
 * Acts as the ShareAppListener for every share handler it builds, so handler callbacks land in
 * onAppUninstalled, onSaveFailed and onShareFailed below.
 */
class ShareStreakFragment : BaseBottomSheetFragment<ShareStreakBinding, ShareStreakViewModel>(), ShareAppListener {

  private val analyticsHelper: AnalyticsHelper by inject()
  private val navViewModel: NavigationViewModel by activityViewModel()
  private val streakViewModel: ShareStreakViewModel by viewModel()
  /**
   * Resolves whiteBackground under a configuration forced to night mode, so the dark-theme variant
   * is used whatever the current theme is, then turns it into a hex string for the share handlers.
   */
  private val backgroundColor: String? by lazy {
    safeBuildWithContext {
      val configuration = Configuration().apply {
        uiMode = Configuration.UI_MODE_NIGHT_YES
      }
      val color = ContextCompat.getColor(it.createConfigurationContext(configuration), R.color.whiteBackground)
      HexColorHelper.toHexColor(color)
    } as String?
  }
  /**
   * Computed once on first use. A bibitId of 123 gives "share_streak_bibitid_123", and a missing
   * streakData embeds the text "null". Saved files add a timestamp, while shared files reuse this
   * name as is.
   */
  private val fileName by lazy { "share_streak_bibitid_${streakData?.bibitId}" }
  private val shareDefaultHandler: ShareDefaultHandler? by lazy {
    safeBuildWithActivity {
      ShareDefaultHandler(
        activity = it,
        shareListener = this
      )
    } as ShareDefaultHandler?
  }
  /**
   * The same resolved color fills both slots of the pair, so the background gets one flat color.
   */
  private val shareFacebookHandler: ShareFacebookHandler? by lazy {
    safeBuildWithActivity {
      ShareFacebookHandler(
        activity = it,
        facebookAppId = get<FacebookKey>().getAppId(),
        shareListener = this@ShareStreakFragment,
        backgroundColors = Pair(backgroundColor, backgroundColor)
      )
    } as ShareFacebookHandler?
  }

  private val shareInstagramHandler: ShareInstagramHandler? by lazy {
    safeBuildWithActivity {
      ShareInstagramHandler(
        activity = it,
        appConfig = get<AppConfig>(),
        shareListener = this@ShareStreakFragment,
        backgroundColor = Pair(backgroundColor, backgroundColor)
      )
    } as ShareInstagramHandler?
  }

  private val shareWhatsappHandler: ShareWhatsappHandler? by lazy {
    safeBuildWithActivity {
      ShareWhatsappHandler(
        activity = it,
        shareListener = this@ShareStreakFragment
      )
    } as ShareWhatsappHandler?
  }

  /**
   * Assigned in onCreate, because registerForActivityResult has to be called while the fragment is
   * being created.
   */
  private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null
  private var streakData: StreakData? = null
  override val viewModel: ShareStreakViewModel
    get() = streakViewModel
  override val resourceId: Int = R.layout.fragment_share_streak

  override fun brViewModel(): Int = 4

  override fun main(view: View, savedInstanceState: Bundle?) {
    // streakData was already filled in onCreate, which runs before the view is set up.
    analyticsHelper.logNavigateEvent(StreakShareNavigateEvent(streakData?.from))
    streakViewModel.uiState.safeCollect(viewLifecycleOwner) {
      when (it) {
        Dismiss -> dismiss()
        Download -> {
          analyticsHelper.logActionEvent(StreakEntryActionEvent("streak_share_download"))
          saveImage()
        }

        is Failed -> {
          // Failed also carries download results. success = true shows the success message, and
          // false shows the generic error.
          val message = if (it.success) R.string.alert_success_download_image else R.string.alert_error_snackbar_general
          showSnackbar(message, it.success)
        }

        ShareFacebook -> shareBitmapTo(shareFacebookHandler, "streak_share_fb")
        ShareInstagram -> shareBitmapTo(shareInstagramHandler, "streak_share_ig")
        ShareOther -> shareBitmapTo(shareDefaultHandler, "streak_share_other_opt")
        ShareWhatsapp -> shareBitmapTo(shareWhatsappHandler, "streak_share_wa")
        else -> {}
      }
      // Every handled state except Download and RequestPermission is replaced with
      // RequestPermission, which the when ignores, so a finished action does not stay the current
      // state.
      if (it != Download && it != RequestPermission) {
        streakViewModel.emitState(RequestPermission)
      }
    }
    binding?.run {
      // Calling toString on the nullable id shows "null" when no data was parsed.
      bibitIdText.text = streakData?.bibitId.toString()
      getSafeContext()?.let { context ->
        AppCompatResources.getDrawable(context, R.drawable.ic_streak_header)
          .let(firstIcon::setImageDrawable)
        AppCompatResources.getDrawable(context, R.drawable.ic_streak_content)
          .let(secondIcon::setImageDrawable)
        AppCompatResources.getDrawable(context, R.drawable.ic_save_picture)
          .let { saveButton.setCompoundDrawablesWithIntrinsicBounds(null, it, null, null) }
      }
      // The listener is declared as a var before it is assigned so the object can refer to itself
      // and unregister after its first run.
      var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
      globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
          viewLifecycleOwner.lifecycleScope.launch {
            // The height is read after a 100 ms wait. For example, a measured root of 800 px gives
            // a peek height of 768. root.parent must be the view that holds the
            // BottomSheetBehavior.
            delay(100) // make sure everything has drawn
            val height = (binding?.root?.measuredHeight ?: 0) - 32
            BottomSheetBehavior.from(root.parent as View).run {
              peekHeight = height
            }
            binding?.captureView?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
          }
        }
      }
      captureView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The navArgs delegate is resolved inside the try, so missing or malformed arguments become
    // null, the same as an empty args string.
    streakData = try {
      val safeArgs: ShareStreakFragmentArgs by navArgs()
      safeArgs
        .args
        .takeIf { it.isNotEmpty() }
        ?.let { with(GsonExt) { it.deserialize(TypeToken.get(StreakData::class.java)) } }
    } catch (e: Exception) {
      Timber.e(e)
      null
    }
    // With no data, an error action is posted and the sheet is popped. onCreate still goes on to
    // register the permission launcher.
    if (streakData == null) {
      navViewModel.postAction(
        ShowTechnicalError(
          title = null,
          message = safeGetString(R.string.alert_title_unexpected_error)
        )
      )
      findSafeNavController()?.popBackStack()
    }
    permissionLauncher = registerForActivityResult(
      ActivityResultContracts.RequestMultiplePermissions()
    ) {
      // Saving is retried only if every requested permission was granted. An empty result map also
      // counts as granted, because all() is true on empty input.
      if (it.entries.all(Map.Entry<String, Boolean>::value)) {
        saveImage()
      } else {
        showSnackbar(R.string.alert_error_download_image, false)
      }
    }
  }

  /**
   * The checks run in order: activity, then permission, then capture, then download. Each failed
   * check stops with a snackbar or a permission request. The file name is fileName plus the
   * current epoch milliseconds plus ".png", so repeated saves do not collide.
   */
  private fun saveImage() {
    val context = getSafeActivity()
    if (context == null) {
      showSnackbar(R.string.alert_error_snackbar_general, false)
      return
    }

    val isGranted = DownloadImagePermission.isGranted(context)
    if (!isGranted) {
      // The permission result callback registered in onCreate calls saveImage again once
      // everything is granted.
      streakViewModel.emitState(RequestPermission)
      permissionLauncher?.launch(DownloadImagePermission.permissions)
      return
    }

    val bitmap = captureBitmap()
    if (bitmap == null) {
      showSnackbar(R.string.alert_error_snackbar_general, false)
      return
    }

    streakViewModel.download(bitmap, "${fileName}_${System.currentTimeMillis()}.png")
  }

  private fun captureBitmap(): Bitmap? {
    return binding?.captureView?.toBitmap()
  }

  /**
   * Draws the view at its measured size in ARGB_8888. Bitmap.createBitmap rejects a zero width or
   * height, so the view must already be measured.
   */
  private fun View.toBitmap(): Bitmap {
    return Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888).apply {
      val canvas = Canvas(this@apply)
      this@toBitmap.draw(canvas)
    }
  }

  override fun onAppInstalled(appName: String) = Unit

  override fun onSaveFailed() {
    showSnackbar(R.string.streak_media_store_failed, false)
  }

  override fun onAppUninstalled(appName: String, appPackage: String) {
    fun launchMarket(url: String) {
      startActivity(
        Intent(
          Intent.ACTION_VIEW,
          (StringBuilder(url).append(appPackage))
            .toString()
            .toUri()
        )
      )
    }
    try {
      launchMarket(MARKET_URI)
    } catch (e: ActivityNotFoundException) {
      try {
        launchMarket(PLAY_STORE_URI)
      } catch (e: Exception) {
        trackerHelper.trackError("[ShareStreak] can't open market -> $appPackage", e)
      }
    } catch (e: Exception) {
      trackerHelper.trackError("[ShareStreak] can't open market -> $appPackage", e)
    }
  }

  override fun onShareFailed() =
    showSnackbar(R.string.alert_error_send_share_streak, false)

  /**
   * The analytics event is logged before the null check, so a share attempt is recorded even when
   * no handler could be built.
   */
  private fun shareBitmapTo(
    shareHandler: ShareHandler?,
    label: String
  ) {
    analyticsHelper.logActionEvent(StreakEntryActionEvent(label))
    if (shareHandler == null) {
      showSnackbar(R.string.alert_error_send_share_streak, false)
      return
    }
    // The bitmap is written as a PNG at quality 100 under fileName without a timestamp. A null
    // URI, from a missing context or binding, is still passed to the handler.
    val imageUri = safeBuildWithContext {
      captureBitmap()?.let { bitmap ->
        BitmapFileHelper.getBitmapUri(bitmap, it, fileName, 100, "png", Bitmap.CompressFormat.PNG)
      }
    } as android.net.Uri?
    shareHandler.share(imageUri, "image/png")
  }

  /**
   * Dismisses on any configuration change instead of rebuilding the sheet.
   */
  override fun onConfigurationChanged(newConfig: Configuration) {
    dismissAllowingStateLoss()
    super.onConfigurationChanged(newConfig)
  }

  /**
   * Logs "close" on every dismissal, including those triggered by the Dismiss state, configuration
   * changes and theme changes.
   */
  override fun onDismiss(dialog: DialogInterface) {
    analyticsHelper.logActionEvent(StreakEntryActionEvent("close"))
    super.onDismiss(dialog)
  }

  /**
   * Acts only when there is a pending featureLink: it retries that navigation and closes the
   * sheet. Otherwise the sheet stays open.
   */
  override fun onUiModeConfigurationChanged(themeOptionUiState: ThemeOptionUiState) {
    if (navViewModel.featureLink == null) return
    navViewModel.retryNavigation()
    dismissAllowingStateLoss()
  }

  private fun showSnackbar(
    @StringRes messageRes: Int,
    isSuccess: Boolean
  ) {
    // Shows nothing when the string cannot be resolved. The snackbar is anchored to snackbarAnchor
    // inside the sheet.
    val message = safeGetString(messageRes) ?: return
    val snackbar = BibitSnackbar.make(binding?.snackbarAnchor, message, isSuccess = isSuccess)
    snackbar?.show()
  }

  /**
   * Base store URIs that onAppUninstalled completes by appending the package name.
   */
  companion object {
    private const val MARKET_URI = "market://details?id="
    private const val PLAY_STORE_URI = "https://play.google.com/store/apps/details?id="
  }
}
