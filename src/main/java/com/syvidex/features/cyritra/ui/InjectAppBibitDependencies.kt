/*
 * Zero-argument function that, when invoked, calls b on p_2.h of owner with parameters,
 * AppBibitModuleDependencies::class and qualifier. It returns that result typed as
 * AppBibitModuleDependencies, and a null qualifier or parameters passes through unchanged.
 */
package com.syvidex.features.cyritra.ui

import android.content.ComponentCallbacks
import com.syvidex.bibitid.module.AppBibitModuleDependencies
import app.value.KoinQualifier
import kotlin.jvm.internal.Lambda
import kotlin.reflect.p_2

class InjectAppBibitDependencies(
    private val owner: ComponentCallbacks,
    private val qualifier: KoinQualifier?,
    private val parameters: Function0<*>?
) : Lambda<AppBibitModuleDependencies>(0), Function0<AppBibitModuleDependencies> {
    public override fun invoke(): AppBibitModuleDependencies =
        p_2.h(owner).b(
            parameters,
            AppBibitModuleDependencies::class,
            qualifier
        )
}
