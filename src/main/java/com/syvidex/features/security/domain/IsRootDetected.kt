/*
 * Reports root if any of three checks finds it, tried in order: a common-utils detector, the
 * root-detection library, then locally stored security data. Each result is logged, and the first
 * true result skips the remaining checks.
 */
package com.syvidex.features.security.domain

import kotlinx.coroutines.coroutineScope
import timber.log.Timber

suspend fun SecurityUseCase.isRootDetected(): Boolean = coroutineScope {
    if (
        commonUtilsDetectRootProvider.invoke().also {
            Timber.d("[Security] Root - common utils: $it")
        }
    ) return@coroutineScope true

    if (
        rootBeer.isRooted.also {
            Timber.d("[Security] Root - root beer: $it")
        }
    ) return@coroutineScope true

    if (
        securityRepository.fetchLocalSecurityData().also {
            Timber.d("[Security] Root - talsec: $it")
        }
    ) return@coroutineScope true

    false
}
