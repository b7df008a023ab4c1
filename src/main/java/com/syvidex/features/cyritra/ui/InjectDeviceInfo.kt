/*
 * Zero-argument function that, when invoked, calls b on p_2.h of owner with parameters,
 * DeviceInfo2::class and qualifier. It returns the result typed as DeviceInfo2 on each call.
 */
package com.syvidex.features.cyritra.ui

import android.content.ComponentCallbacks
import appinfo.DeviceInfo2
import app.value.KoinQualifier
import kotlin.jvm.internal.Lambda
import kotlin.reflect.p_2

class InjectDeviceInfo(
    private val owner: ComponentCallbacks,
    private val qualifier: KoinQualifier?,
    private val parameters: Function0<*>?
) : Lambda<DeviceInfo2>(0), Function0<DeviceInfo2> {
    public override fun invoke(): DeviceInfo2 =
        p_2.h(owner).b(
            parameters,
            DeviceInfo2::class,
            qualifier
        )
}
