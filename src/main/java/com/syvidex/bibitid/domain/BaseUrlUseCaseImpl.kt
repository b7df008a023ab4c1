/*
 * Supplies app URLs and paths from three key sets that load asynchronously, and each getter
 * suspends until its Deferred completes. A null key set or a missing value becomes an empty
 * string, so callers always get a String and never a failure.
 */
package com.syvidex.bibitid.domain

import baseurl.AppConfigProvider
import com.syvidex.bibitid.keys.LinkKeys
import com.syvidex.bibitid.keys.UrlKeys
import com.syvidex.features.linkaja.keys.LinkajaKeys
import kotlinx.coroutines.Deferred

class BaseUrlUseCaseImpl(
    private val urlKeys: Deferred<UrlKeys?>,
    private val linkKeys: Deferred<LinkKeys?>,
    private val linkajaKeys: Deferred<LinkajaKeys?>,
) : AppConfigProvider {
    /**
     * The first call waits for the URL keys to load. Later calls on the completed Deferred get the
     * same keys at once.
     */
    override suspend fun getBaseUrl(): String {
        return urlKeys.await()?.getBaseUrl().orEmpty()
    }

    override suspend fun getPathBaseUrl(): String {
        // The keys are still loaded, but the path is always empty
        return urlKeys.await()?.let { "" }.orEmpty()
    }

    override suspend fun getBaseApiUrl(): String {
        return urlKeys.await()?.getBaseApiUrl().orEmpty()
    }

    override suspend fun pathLinkAjaOrderVerifications(): String {
        return linkajaKeys.await()?.orderVerificationPath().orEmpty()
    }

    override suspend fun urlCyriTraLab(): String {
        return linkKeys.await()?.getUrlUiLab().orEmpty()
    }

    /**
     * Returns five entries in fixed order: the lab, second lab and production URLs, then the two
     * email URLs spread in from emailUrlBibit. A missing key leaves an empty string in its slot.
     */
    override suspend fun listUrlBibit(): Array<String?> {
        return arrayOf(
            linkKeys.await()?.getUrlUiLab().orEmpty(),
            linkKeys.await()?.getUrlUiLab2().orEmpty(),
            linkKeys.await()?.getUrlProd().orEmpty(),
            *emailUrlBibit()
        )
    }

    override suspend fun emailUrlBibit(): Array<String?> {
        return arrayOf(
            linkKeys.await()?.getEmailUrlStaging().orEmpty(),
            linkKeys.await()?.getEmailUrlProd().orEmpty()
        )
    }
}
