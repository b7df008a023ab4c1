package com.syvidex.bibitid.domain

import baseurl.AppConfigProvider
import com.syvidex.bibitid.keys.LinkKeys
import com.syvidex.bibitid.keys.UrlKeys
import com.syvidex.features.linkaja.keys.LinkajaKeys
import kotlinx.coroutines.M_2

/**
 * Each key holder is read again on every call.
 */
class BaseUrlUseCaseImpl(
    private val urlKeys: M_2<UrlKeys>,
    private val linkKeys: M_2<LinkKeys>,
    private val linkajaKeys: M_2<LinkajaKeys>,
) : AppConfigProvider {
    override suspend fun getBaseUrl(): String {
        // When the keys are not loaded, this returns an empty string rather than null.
        return urlKeys.G()?.baseUrl().orEmpty()
    }

    override suspend fun getPathBaseUrl(): String {
        // The keys are still loaded, but the path is always empty
        return urlKeys.G()?.let { "" }.orEmpty()
    }

    override suspend fun getBaseApiUrl(): String {
        return urlKeys.G()?.baseApiUrl().orEmpty()
    }

    override suspend fun pathLinkAjaOrderVerifications(): String {
        return linkajaKeys.G()?.orderVerificationPath().orEmpty()
    }

    override suspend fun urlCyriTraLab(): String {
        return linkKeys.G()?.urlUiLab().orEmpty()
    }

    /**
     * The three link URLs come first, then the two email URLs, so five entries in all. Any missing
     * key gives an empty string.
     */
    override suspend fun listUrlBibit(): Array<String?> {
        return arrayOf(
            linkKeys.G()?.urlUiLab().orEmpty(),
            linkKeys.G()?.urlUiLab2().orEmpty(),
            linkKeys.G()?.urlProd().orEmpty(),
            *emailUrlBibit()
        )
    }

    /**
     * Entries are never null, because each falls back to an empty string.
     */
    override suspend fun emailUrlBibit(): Array<String?> {
        return arrayOf(
            linkKeys.G()?.emailUrlStaging().orEmpty(),
            linkKeys.G()?.emailUrlProd().orEmpty()
        )
    }
}
