/*
 * Dispatches a consumed partner action. For a response, the pair's second element is sent as data
 * under its first element as the key. An error is both sent to the page and shown to the user. A
 * navigate action opens the partner deep link. A null action or any other type falls into the
 * empty else branch and is ignored.
 */
package com.syvidex.features.cyritra.ui

import com.syvidex.core.utils.Event
import deeplink.partner.PartnerDeepLink
import jago.model.NavigateToPartner
import partner.model.PartnerAction
import partner.model.PartnerArgs
import jago.model.SendError
import jago.model.SendResponse
import com.syvidex.shared.resource.ResourceHelper
import kotlin.reflect.p_2

class CyriTraFragmentSetupObserverEvent5(
    private val key: String,
    private val fragment: CyriTraFragment
) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        val event = event as Event<*>
        val action = event.consume(key) as PartnerAction?

        when (action) {
            is SendResponse -> fragment.sendData(action.response.second, action.response.first)
            is SendError -> {
                // The error map is sent under the callback named by the error itself, and
                // messageShown is then displayed through the message helper.
                fragment.sendData(mapOf("error" to action.error.message), action.error.callback)

                fragment.getMessageHelper().show(action.error.messageShown)
            }
            is NavigateToPartner -> {
                // The action's journey becomes the route, and its hardware-acceleration flag is
                // passed as shouldDisableLogger.
                val args =  PartnerArgs(
                    shouldDisableLogger = action.isRequireHardwareAcceleration,
                    route = action.journey,
                    url =  action.url
                )
                
                // The ResourceHelper is fetched through p_2 with a null qualifier and cast before
                // the deep link is built.
                fragment.getNavigationViewModel().navigate(
                    PartnerDeepLink(
                        args, p_2.h(fragment).b(null, ResourceHelper::class, null) as ResourceHelper)
                )
            }
            else -> { }
        }
    }

}
