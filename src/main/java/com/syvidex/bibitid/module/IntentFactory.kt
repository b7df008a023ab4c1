/*
 * Creates a new, empty Android Intent on every call, typed as Any.
 */
package com.syvidex.bibitid.module

import android.content.Intent
import kotlin.jvm.functions.Function0

internal object IntentFactory : Function0<Any> {

    override fun invoke(): Any = Intent()

}
