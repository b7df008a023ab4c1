/*
 * Equality and hash code follow the wrapped lambda through FunctionAdapter. So separate wrappers
 * around an equal lambda match in LiveData's observer lookups. A LambdaObserver around the same
 * lambda also compares equal.
 */
package com.syvidex.features.ixrano.ui.camera

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * FunctionObserver is an observer that forwards every value to a lambda function
 */
class FunctionObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun equals(other: Any?): kotlin.Boolean {
        return other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function
}
