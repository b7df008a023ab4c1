/*
 * Zero-argument function that, when invoked, calls b on p_2.h of owner with parameters,
 * AppConfig::class and qualifier, and returns the result as an AppConfig.
 */
package com.syvidex.features.cyritra.ui

import android.content.ComponentCallbacks
import appinfo.AppConfig
import app.value.KoinQualifier
import kotlin.jvm.internal.Lambda
import kotlin.reflect.p_2

class InjectAppConfig(
    private val owner: ComponentCallbacks,
    private val qualifier: KoinQualifier?,
    private val parameters: Function0<*>?
) : Lambda<AppConfig>(0), Function0<AppConfig> {
    public override fun invoke(): AppConfig =
        p_2.h(owner).b(
            parameters,
            AppConfig::class,
            qualifier
        )
}
