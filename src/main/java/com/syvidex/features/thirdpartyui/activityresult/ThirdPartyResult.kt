/*
 * Routes a partner result into navigation. An error is posted under the id. A success sends its
 * data and finish flag and, for a redirect exit trigger, may open the returned url once its host
 * matches the UI host.
 */
package com.syvidex.features.thirdpartyui.activityresult

import android.net.Uri
import com.syvidex.core.utils.extensions.StringExt
import com.syvidex.route.navigation.NavigationViewModel
import com.syvidex.route.navigation.PartnerResultCallback
import com.syvidex.shared.environments.presentation.BaseUrlViewModel
import com.syvidex.shared.partner.model.PartnerResultModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

internal class ThirdPartyResult(
    private val baseUrlViewModel: BaseUrlViewModel,
    private val exitTrigger: String,
    private val id: String,
    private val navigationViewModel: NavigationViewModel
) : PartnerResultCallback {

    override fun onPartnerResult(result: PartnerResultModel) {
        val error = result.error
        when {
            // An empty or blank error text is replaced with a fixed fallback message before it is
            // posted.
            error != null -> navigationViewModel.postError(errorId = id, errorMessage = if (with(StringExt) { error.isEmptyOrBlank() }) "Terjadi kesalahan! hubungi support untuk bantuan." else error)
            else -> {
                // An empty id skips sending the data, but the redirect check below still runs.
                if (id.isNotEmpty()) navigationViewModel.sendData(data = mapOf("data" to result.data, "isProcessFinished" to result.isFinish), id = id)
                // A redirect exit is only followed when it points back to the Bibit UI host
                runBlocking {
                    if (exitTrigger == "redirect" && isCyriTra(result.data)) navigationViewModel.openUrl(url = result.data)
                }
            }
        }
    }

    private suspend fun isCyriTra(url: String?): Boolean {
        val inputUri = Uri.parse(url)
        val inputUrl = inputUri.host
        val uiUrl = Uri.parse(baseUrlViewModel.hostUiUrl.first() ?: "").host

        return inputUrl == uiUrl
    }
}
