package sharehandler

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import appinfo.AppConfig

/** What a share screen hears back from its share handlers. */
interface ShareAppListener {
    fun onAppInstalled(appName: String)
    fun onSaveFailed()
    fun onAppUninstalled(appName: String, appPackage: String)
    fun onShareFailed()
}

/**
 * Sends an image through Android's share sheet, or straight to one app ([appPackage]); an app that
 * is not installed is reported with [ShareAppListener.onAppUninstalled], an image that could not be
 * saved (null uri) with [ShareAppListener.onSaveFailed].
 */
abstract class ShareHandler(
    protected val activity: FragmentActivity,
    protected val shareListener: ShareAppListener,
    private val appName: String? = null,
    private val appPackage: String? = null,
) {
    protected open fun intent(uri: Uri, type: String): Intent =
        Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, uri)

    fun share(uri: Uri?, type: String) {
        if (uri == null) return shareListener.onSaveFailed()
        val intent = intent(uri, type).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            if (appPackage == null) {
                activity.startActivity(Intent.createChooser(intent, null))
                return
            }
            intent.setPackage(appPackage)
            if (intent.resolveActivity(activity.packageManager) == null) {
                return shareListener.onAppUninstalled(appName.orEmpty(), appPackage)
            }
            activity.grantUriPermission(appPackage, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            activity.startActivity(intent)
            shareListener.onAppInstalled(appName.orEmpty())
        } catch (e: ActivityNotFoundException) {
            shareListener.onShareFailed()
        }
    }
}

/** Any app, through the share sheet's chooser. */
class ShareDefaultHandler(activity: FragmentActivity, shareListener: ShareAppListener) :
    ShareHandler(activity, shareListener)

class ShareWhatsappHandler(activity: FragmentActivity, shareListener: ShareAppListener) :
    ShareHandler(activity, shareListener, "WhatsApp", "com.whatsapp")

/** An Instagram story with the image as its background (Instagram's "Add to story" intent). */
class ShareInstagramHandler(
    activity: FragmentActivity,
    private val appConfig: AppConfig,
    shareListener: ShareAppListener,
    private val backgroundColor: Pair<String?, String?>,
) : ShareHandler(activity, shareListener, "Instagram", "com.instagram.android") {
    override fun intent(uri: Uri, type: String): Intent =
        Intent("com.instagram.share.ADD_TO_STORY").setDataAndType(uri, type)
            .putExtra("source_application", appConfig.applicationId)
            .putExtra("top_background_color", backgroundColor.first)
            .putExtra("bottom_background_color", backgroundColor.second)
}

/** A Facebook story with the image as its background (Facebook's "Add to story" intent). */
class ShareFacebookHandler(
    activity: FragmentActivity,
    private val facebookAppId: String,
    shareListener: ShareAppListener,
    private val backgroundColors: Pair<String?, String?>,
) : ShareHandler(activity, shareListener, "Facebook", "com.facebook.katana") {
    override fun intent(uri: Uri, type: String): Intent =
        Intent("com.facebook.stories.ADD_TO_STORY").setDataAndType(uri, type)
            .putExtra("com.facebook.platform.extra.APPLICATION_ID", facebookAppId)
            .putExtra("top_background_color", backgroundColors.first)
            .putExtra("bottom_background_color", backgroundColors.second)
}
