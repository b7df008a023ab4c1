/*
 * Registers KeyStoreUseCase as a Koin singleton with an injected TrackerHelper.
 */
package com.syvidex.shared.keystore.module

import com.syvidex.shared.keystore.domain.KeyStoreUseCase
import org.koin.dsl.module

internal val keystoreModule = module {
    single { KeyStoreUseCase(get()) }
}
