/*
 * Receives AppsFlyer conversion and attribution results. Successful conversion data is only
 * logged, sorted into organic, non-organic first launch or non-organic later launch. Failures are
 * logged and reported through the owning BibitAppsFlyer's trackerHelper.
 */
package com.syvidex.libs.appsflyer

import com.appsflyer.AppsFlyerConversionListener
import timber.log.Timber
import java.util.Locale

class AppsFlyerListener(private val appsFlyer: BibitAppsFlyer) :
  AppsFlyerConversionListener {

  override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
    // Null conversion data, or a missing af_status, is not equal to "Non-organic" and so is logged
    // as organic.
    if ("Non-organic" == conversionData?.get("af_status")) {
      if ("true" == conversionData["is_first_launch"]) {
        Timber.d("[APPSFLYER] initialization | first launch")
      } else {
        Timber.d("[APPSFLYER] initialization | not first launch")
      }
    } else {
      Timber.d("[APPSFLYER] initialization | organic install")
    }
  }

  override fun onConversionDataFail(errorMessage: String?) {
    Timber.e("[APPSFLYER] initialization | onConversionDataFail -> ${errorMessage}")
    appsFlyer.trackerHelper.trackInformation("[APPSFLYER] failed converse data -> ${errorMessage}")
  }

  override fun onAppOpenAttribution(conversionData: MutableMap<String, String>?) {
    Timber.d("[APPSFLYER] initialization | onAppOpenAttribution -> $conversionData")
  }

  override fun onAttributionFailure(errorMessage: String?) {
    // The placeholders are filled with the APPSFLYER tag and the message; a null message prints as
    // "null".
    appsFlyer.trackerHelper.trackInformation("[%s] initialization | onAttributionFailure -> %s".format(Locale.getDefault(), "APPSFLYER", errorMessage))
  }

}
