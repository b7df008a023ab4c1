/*
 * Caches each eligible asset path from an incoming array, then emits one Unit per entry, skipped
 * ones included, to the wrapped collector.
 */
package com.syvidex.features.cyritra.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class CacheAssetsCollector(
    private val source: FlowCollector<List<Unit>>,
    private val viewModel: WebViewAssetsViewModel
) : FlowCollector<Array<String?>> {

    override suspend fun emit(value: Array<String?>) {
        source.emit(value.map {
            viewModel.webViewAssetsUseCase.run {
                // Both real nulls and the text "null" are skipped before the eligibility check.
                if (
                    it != null
                    && it != "null"
                    && validateCachedWebViewFileUseCase.isEligibleFile(it)
                ) {
                    cacheAsset(it)
                }
            }
        })
    }
}
