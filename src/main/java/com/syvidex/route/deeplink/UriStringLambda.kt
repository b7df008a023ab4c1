/*
 * Returns the string that the helper's urlChecker gives back for the uri's string form.
 */
package com.syvidex.route.deeplink

import android.net.Uri

internal class UriStringLambda(
    private val helper: DeepLinkHelper,
    private val uri: Uri
) : () -> String {
    override fun invoke(): String {
        return helper.urlChecker.checkUrl(uri.toString())
    }
}
