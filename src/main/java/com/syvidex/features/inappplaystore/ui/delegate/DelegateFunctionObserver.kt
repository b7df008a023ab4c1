/*
 * Wraps a lambda as a LiveData Observer and forwards every changed value to it.
 */
package com.syvidex.features.inappplaystore.ui.delegate

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class DelegateFunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
  override fun onChanged(t: Any?) {
    function.invoke(t)
  }

  override fun equals(other: Any?): Boolean {
    // Two wrappers are equal when they expose the same function. The hash comes from that function
    // too, so equality and hashing stay consistent.
    return other is Observer<*> && other is FunctionAdapter && this.function == other.functionDelegate
  }

  override fun getFunctionDelegate(): Function<*> {
    return function
  }

  override fun hashCode(): Int {
    return function.hashCode()
  }
}
