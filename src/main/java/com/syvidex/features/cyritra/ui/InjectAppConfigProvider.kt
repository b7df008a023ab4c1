/*
 * Zero-argument function that, when invoked, calls b on p_2.h of owner with parameters,
 * AppConfigProvider::class and qualifier. It returns that result as an AppConfigProvider on each
 * call.
 */
package com.syvidex.features.cyritra.ui

import android.content.ComponentCallbacks
import baseurl.AppConfigProvider
import app.value.KoinQualifier
import kotlin.jvm.internal.Lambda
import kotlin.reflect.p_2

class InjectAppConfigProvider(
    private val owner: ComponentCallbacks,
    private val qualifier: KoinQualifier?,
    private val parameters: Function0<*>?
) : Lambda<AppConfigProvider>(0), Function0<AppConfigProvider> {
    public override fun invoke(): AppConfigProvider =
        p_2.h(owner).b(
            parameters,
            AppConfigProvider::class,
            qualifier
        )
}
