/*
 * Handles a request by reading "url" from the JSON payload, wrapping it in PartnerArgs with a
 * fixed partner identifier, and then opening a partner deep link on the main dispatcher. The UI
 * URL is fetched by the suspend lambda inside that coroutine, so handle returns before navigation
 * happens. The state property exposes the ResultHolder created with the handler.
 */
package com.syvidex.features.stockbit.handler

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.extensions.JsonExt.getStringOrEmpty
import com.syvidex.route.navigation.NavigationTarget
import com.syvidex.shared.partner.model.PartnerArgs
import handlerstate.ResultHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import deeplink.partner.PartnerDeepLink
import com.syvidex.shared.resource.ResourceHelper

class ConnectToStockbitSbnHandler(
  private val navigationListener: NavigationTarget,
  private val resourceHelper: ResourceHelper,
  private val uiUrl: suspend () -> String
) : HandlerBase() {

  val resultHolder = ResultHolder()
  /**
   * Every read returns the same ResultHolder instance created at construction.
   */
  override val state: HandlerState get() {
    return resultHolder
  }

  override fun handle(
    id: String,
    jsonObject: JSONObject?,
  ) {
    val url = jsonObject.getStringOrEmpty("url")
    val partnerArgs = PartnerArgs(
      true,
      true,
      "STOCKBIT_SBN:STOCKBIT:NONE",
      url,
    )
    // The UI URL is resolved asynchronously before the partner screen is opened
    CoroutineScope(DispatchersUtils.main).launch {
      // uiUrl() is called again on each handle call, not cached.
      val target = PartnerDeepLink(partnerArgs, resourceHelper, uiUrl())
      navigationListener.openDeepLink(target)
    }
  }

}
