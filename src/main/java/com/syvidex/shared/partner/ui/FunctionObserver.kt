/*
 * Adapts a single-argument function into a LiveData observer that passes each value to the
 * function. Equality and hash code come from the wrapped function, so two wrappers around the same
 * function count as the same observer.
 */
package com.syvidex.shared.partner.ui

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>,
    FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        // Only objects that are both an Observer and a FunctionAdapter can be equal; everything
        // else returns false.
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return function == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
