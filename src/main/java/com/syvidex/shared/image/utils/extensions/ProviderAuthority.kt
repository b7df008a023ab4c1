/*
 * Builds the FileProvider authority by appending ".provider" to the injected application id.
 */
package com.syvidex.shared.image.utils.extensions

import appinfo.AppConfig
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class ProviderAuthority : KoinComponent {
    @JvmField
    val authority: String =
        "${get<AppConfig>().applicationId}.provider"
}
