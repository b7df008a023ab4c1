/*
 * Zero-argument function that, on each invoke, calls b on the object p_2.h returns for owner. It
 * passes parameters, AnalyticsEventLogger::class and qualifier, where nulls go through unchanged,
 * and returns the result.
 */
package com.syvidex.features.cyritra.ui

import android.content.ComponentCallbacks
import appinfo.AnalyticsEventLogger
import app.value.KoinQualifier
import kotlin.jvm.internal.Lambda
import kotlin.reflect.p_2

class InjectAnalyticsEventLogger(
    private val owner: ComponentCallbacks,
    private val qualifier: KoinQualifier?,
    private val parameters: Function0<*>?
) : Lambda<AnalyticsEventLogger>(0), Function0<AnalyticsEventLogger> {
    public override fun invoke(): AnalyticsEventLogger =
        p_2.h(owner).b(
            parameters,
            AnalyticsEventLogger::class,
            qualifier
        )
}
