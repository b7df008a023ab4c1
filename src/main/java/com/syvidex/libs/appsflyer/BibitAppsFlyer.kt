package com.syvidex.libs.appsflyer

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLink
import com.syvidex.core.tracker.TrackerHelper
import timber.log.Timber
import java.util.Locale

class BibitAppsFlyer(
  internal val devKey: String,
  internal val brandedLink: String,
  val trackerHelper: TrackerHelper,
) {

  internal val conversionListener: Lazy<AppsFlyerListener> = lazy {
    AppsFlyerListener(this)
  }

  companion object AppsFlyerHelper {

    fun getAppsFlyerUid(applicationContext: Context): String {
      val valueAppsFlyerUId = AppsFlyerLib.getInstance().getAppsFlyerUID(applicationContext)
      // A null UID from the library becomes an empty string.
      return valueAppsFlyerUId.orEmpty()
    }

  }

  fun buildDeepLinkUri(link: DeepLink): Uri? {
    Timber.d("APPSFLYER deeplink intent data -> $link")
    val deepLinkValue = link.deepLinkValue
    if (deepLinkValue != null) {
      Timber.d("APPSFLYER deeplink value -> $deepLinkValue")
      val builder = StringBuilder("bibitid://").append(deepLinkValue)
      val paramKey = link.getStringValue("url_param_key") ?: ""
      val paramValue = link.getStringValue("url_param_value") ?: ""
      val uri = Uri.parse(
        builder.append(
          if (paramKey.isNotEmpty() && paramValue.isNotEmpty()) "?$paramKey=$paramValue" else ""
        ).toString()
      )
      Timber.d("APPSFLYER full deeplink value -> $uri")
      return uri
    }
    return null
  }

  fun openDeepLink(context: Context, link: DeepLink, intent: Intent) {
    try {
      val uri = buildDeepLinkUri(link)
      // Without a deep link value the intent keeps its existing data but is still started.
      if (uri != null) {
        intent.data = uri
      }
      // Assigning flags replaces any flags the intent already had.
      intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
      context.startActivity(intent)
    } catch (e: ClassNotFoundException) {
      trackerHelper.trackInformation("[%s] running deeplink | class not found! %s".format(Locale.getDefault(), "APPSFLYER", link))
    } catch (e: Exception) {
      trackerHelper.trackInformation("[%s] error running deeplink %s -> %s".format(Locale.getDefault(), "APPSFLYER", link, e.message))
    }
  }

}
