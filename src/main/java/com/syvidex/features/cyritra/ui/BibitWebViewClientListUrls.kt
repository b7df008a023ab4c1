/*
 * Reads the Bibit URL list from an AppConfigProvider resolved through Koin, drops null entries and
 * returns the rest as an array.
 */
package com.syvidex.features.cyritra.ui

import baseurl.AppConfigProvider
import org.koin.android.ext.android.get

suspend fun CyriTraFragment.bibitWebViewClientListUrls(): Array<String> {
    val baseUrlUseCaseImpl = get<AppConfigProvider>()
    return baseUrlUseCaseImpl.listUrlBibit().filterNotNull().toTypedArray()
}
