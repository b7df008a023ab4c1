/*
 * Zero-argument function that, when invoked, calls b on p_2.h of owner with parameters,
 * ResourceHelper::class and qualifier. It returns that result typed as ResourceHelper on each
 * call.
 */
package com.syvidex.features.cyritra.ui

import android.content.ComponentCallbacks
import app.value.KoinQualifier
import kotlin.jvm.internal.Lambda
import kotlin.reflect.p_2
import com.syvidex.shared.resource.ResourceHelper

class InjectResourceHelper(
    private val owner: ComponentCallbacks,
    private val qualifier: KoinQualifier?,
    private val parameters: Function0<*>?
) : Lambda<ResourceHelper>(0), Function0<ResourceHelper> {
    public override fun invoke(): ResourceHelper =
        p_2.h(owner).b(
            parameters,
            ResourceHelper::class,
            qualifier
        )
}
