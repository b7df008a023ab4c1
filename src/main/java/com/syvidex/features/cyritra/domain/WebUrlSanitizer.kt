/*
 * Holds an injected Android UrlQuerySanitizer and declares no methods of its own.
 */
package com.syvidex.features.cyritra.domain

import android.net.UrlQuerySanitizer

class WebUrlSanitizer(private val urlQuerySanitizer: UrlQuerySanitizer) {

    companion object
}
