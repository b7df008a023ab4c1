/*
 * Checks whether a URL names a file of an eligible type. The URL must begin with baseUrl, and the
 * extension of its last path segment must contain the primary value of some configured
 * BaseStringPair; any exception yields false.
 */
package com.syvidex.features.cyritra.domain

import android.net.Uri
import android.webkit.MimeTypeMap
import com.syvidex.features.cyritra.model.BaseStringPair

class ValidateCachedWebViewFileUseCase(
    private val baseUrl: String,
    vararg eligibleFileTypes: BaseStringPair
) {
    /**
     * Built from the constructor's vararg on first access. Duplicates collapse, and an empty set
     * makes every call return false.
     */
    val eligibleFileTypes: Lazy<HashSet<BaseStringPair>> =
        lazy { eligibleFileTypes.toHashSet() }

    fun isEligibleFile(url: String): Boolean = try {
        when {
            !url.startsWith(baseUrl) -> false
            else -> {
                val urlToRequestPath = Uri.parse(url).lastPathSegment
                var matchCase = false

                // If the URL has no path segment, this is null and the result stays false.
                urlToRequestPath?.let { urlPath ->
                    eligibleFileTypes.value.apply {
                        for (type in this) {
                            val fileExtension =
                                MimeTypeMap.getFileExtensionFromUrl(urlPath)
                            // This is a substring test: for ".../app/main.js" with primary "js",
                            // the extension "js" contains it, so the loop stops with true.
                            if (fileExtension.contains(type.primary).not()) {
                                continue
                            } else {
                                matchCase = true
                                break
                            }
                        }
                    }
                }

                matchCase
            }
        }
    } catch (e: Throwable) {
        false
    }

}
