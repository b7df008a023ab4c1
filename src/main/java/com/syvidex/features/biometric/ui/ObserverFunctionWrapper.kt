/*
 * Adapts a Kotlin function to a LiveData Observer, passing each value to it. Through
 * FunctionAdapter, equality and hash code follow the wrapped function, so two wrappers around the
 * same lambda instance count as the same observer.
 */
package com.syvidex.features.biometric.ui

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionWrapper(
    private val function: (Any?) -> kotlin.Unit
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): kotlin.Boolean {
        return other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()
    }

    override fun hashCode(): kotlin.Int {
        return function.hashCode()
    }
}
