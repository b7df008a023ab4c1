/*
 * Adapts a Kotlin lambda to a LiveData Observer: each value delivered to onChanged is passed
 * straight to the lambda.
 */
package com.syvidex.features.inappplaystore.presentation

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
  override fun onChanged(t: Any?) {
    function.invoke(t)
  }

  override fun equals(other: Any?): Boolean {
    // Equality and the hash follow only the wrapped function, so any Observer that is also a
    // FunctionAdapter over the same function compares equal, whatever its class.
    return other is Observer<*> && other is FunctionAdapter && this.function == other.functionDelegate
  }

  override fun getFunctionDelegate(): Function<*> {
    return function
  }

  override fun hashCode(): Int {
    return function.hashCode()
  }
}
