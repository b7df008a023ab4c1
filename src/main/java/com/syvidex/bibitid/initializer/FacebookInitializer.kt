package com.syvidex.bibitid.initializer

import A7.C_2
import android.content.Context
import com.syvidex.core.initializer.SyncInitializer
import com.syvidex.shared.analytics.keys.FacebookKey
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

abstract class FacebookInitializer: SyncInitializer<Unit>(), KoinComponent {
    private val facebookKey by inject<FacebookKey>()

    /**
     * The calls run in this order on C_2; any exception stops the rest and is only logged, so
     * startup goes on.
     */
    override fun initialize(context: Context) {
        try {
            C_2.n(facebookKey.appId)
            C_2.q(facebookKey.clientToken)
            C_2.k(context)
            C_2.o()
            C_2.a()
            C_2.p()
            C_2.m()
        } catch (e: Exception) {
            Timber.e("[FacebookInitializer] -> ${e.message}")
        }
    }
}
