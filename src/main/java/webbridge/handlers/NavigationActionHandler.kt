/*
 * Bridge handler that builds a NavigationRequest from a ResourceHelper and passes it to the
 * navigation view model, ignoring the id and the JSON value.
 */
package webbridge.handlers

import com.syvidex.features.cyritra.method.HandlerBase
import app.navigation.menu.OpenEmailAppHandler
import com.syvidex.route.navigation.NavigationViewModel
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import request.NavigationRequest
import com.syvidex.shared.resource.ResourceHelper

class NavigationActionHandler(
    private val navigationViewModel: NavigationViewModel
) : HandlerBase(), KoinComponent {

    override val state = OpenEmailAppHandler()

    override fun handle(id: String, value: JSONObject?) {
        // The ResourceHelper is resolved through Koin on every call, which is why the class is a
        // KoinComponent.
        NavigationRequest(get<ResourceHelper>()).apply {
            navigationViewModel.navigate(this)
        }
    }
}
