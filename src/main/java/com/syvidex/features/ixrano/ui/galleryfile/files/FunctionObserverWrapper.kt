/*
 * Adapts a Kotlin function into a LiveData Observer whose equality and hash come from the wrapped
 * function.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverWrapper(private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function

    /**
     * Any Observer that is also a FunctionAdapter holding the same function counts as equal, so
     * two wrappers of one function match.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> &&
                other is FunctionAdapter &&
                function == other.functionDelegate

    override fun hashCode(): Int = function.hashCode()
    override fun onChanged(value: Any?) = function(value)
}
