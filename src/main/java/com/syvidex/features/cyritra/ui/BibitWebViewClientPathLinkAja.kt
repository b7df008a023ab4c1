/*
 * Returns pathLinkAjaOrderVerifications from an AppConfigProvider resolved through Koin on each
 * call.
 */
package com.syvidex.features.cyritra.ui

import baseurl.AppConfigProvider
import org.koin.android.ext.android.get

suspend fun CyriTraFragment.bibitWebViewClientPathLinkAja(): String {
    val baseUrlUseCaseImpl = get<AppConfigProvider>()
    return baseUrlUseCaseImpl.pathLinkAjaOrderVerifications()
}
