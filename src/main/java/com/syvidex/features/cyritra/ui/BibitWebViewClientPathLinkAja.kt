package com.syvidex.features.cyritra.ui

/**
 * Returns the order-verification path as given by the base-url use case.
 */
suspend fun CyriTraFragment.bibitWebViewClientPathLinkAja(): String {
    val baseUrlUseCaseImpl = getBaseUrlUseCaseImpl()
    return baseUrlUseCaseImpl.getPathLinkAjaOrderVerifications()
}
