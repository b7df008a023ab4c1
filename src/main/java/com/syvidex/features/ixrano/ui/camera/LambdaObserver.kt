/*
 * Has the same body as FunctionObserver. Equality and hash code come from the wrapped lambda, so a
 * LambdaObserver and a FunctionObserver wrapping the same lambda compare equal either way.
 */
package com.syvidex.features.ixrano.ui.camera

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * LambdaObserver is an observer that can observe lambda function
 */
class LambdaObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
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
