package com.syvidex.features.cyritra.ui

/**
 * Fetches the base-url use case on each call and returns its list unchanged.
 */
suspend fun CyriTraFragment.bibitWebViewClientListUrls(): Array<String> {
    val baseUrlUseCaseImpl = getBaseUrlUseCaseImpl()
    return baseUrlUseCaseImpl.listUrlBibit()
}
