/*
 * Wraps a lambda as a LiveData Observer whose equality and hash follow the wrapped function, so a
 * second wrapper around an equal function compares equal and removeObserver can find the first.
 */
package com.syvidex.features.cyritra.ui.delegate

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LiveDataFunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>,
    FunctionAdapter {
    override fun onChanged(p0: T) {
        function(p0)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        val thatFunction = other.getFunctionDelegate()
        return function == thatFunction
    }

    override fun hashCode(): Int = function.hashCode()

}
