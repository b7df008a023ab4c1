package com.syvidex.features.cyritra.module

import com.syvidex.features.cyritra.presentation.viewmodel.CyriTraViewModel
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for CyriTraViewModel. All seven dependencies are resolved by type, so each one
 * needs a binding or construction fails at injection.
 */
internal class CyriTraViewModelDefinition : Lambda<CyriTraViewModel>(2),
    Function2<Scope, ParametersHolder, CyriTraViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CyriTraViewModel {
        return CyriTraViewModel(
            baseUrlRepository = p1.get(),
            getLatestCopiedOtpUseCase = p1.get(),
            logoutUseCase = p1.get(),
            quickAuthUseCase = p1.get(),
            timeoutLoadWebViewUseCase = p1.get(),
            validateLatestUiVersionUseCase = p1.get(),
            webViewBottomSheetUseCase = p1.get(),
        )
    }
}
