package com.syvidex.features.cyritra.domain

import android.net.Uri
import baseurl.BaseUrlRepository

/**
 * UseCase for URL manipulation and path processing operations.
 */
class BibitUrlUseCase(
    private val baseUrlRepository: BaseUrlRepository,
) {

    /**
     * Gets the path segment from a URL without a trailing slash.
     *
     * @param url The URL string to extract the path from.
     * @return Path segment from a URL without the trailing slash, or null if it can't be resolved.
     */
    suspend fun getPathWithoutLastSlash(url: String): String? {
        return try {
            val uri = Uri.parse(url)
            val path = uri.path ?: return null
            val baseUrl = baseUrlRepository.getBaseUrl()
            // Strips the base URL from the path; a path that does not start with it is left
            // unchanged.
            val uiUrlEnvPathExcluded by lazy { path.removePrefix(baseUrl) }
            // Only one trailing slash is dropped, so "a/b//" becomes "a/b/"; any exception from
            // parsing or the repository yields null.
            if (uiUrlEnvPathExcluded.endsWith("/")) uiUrlEnvPathExcluded.dropLast(1) else uiUrlEnvPathExcluded
        } catch (e: Exception) {
            null
        }
    }


}
