/*
 * Zero-argument function that, when invoked, calls b on p_2.h of owner with parameters,
 * FirebaseAnalyticsUseCase::class and qualifier. It returns that result as a
 * FirebaseAnalyticsUseCase, and a null qualifier or parameters passes through unchanged.
 */
package com.syvidex.features.cyritra.ui

import android.content.ComponentCallbacks
import com.syvidex.shared.analytics.domain.FirebaseAnalyticsUseCase
import app.value.KoinQualifier
import kotlin.jvm.internal.Lambda
import kotlin.reflect.p_2

class InjectFirebaseAnalyticsUseCase(
    private val owner: ComponentCallbacks,
    private val qualifier: KoinQualifier?,
    private val parameters: Function0<*>?
) : Lambda<FirebaseAnalyticsUseCase>(0), Function0<FirebaseAnalyticsUseCase> {
    public override fun invoke(): FirebaseAnalyticsUseCase =
        p_2.h(owner).b(
            parameters,
            FirebaseAnalyticsUseCase::class,
            qualifier
        )
}
