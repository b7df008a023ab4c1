/*
 * Wraps a lambda as a LiveData Observer, forwarding each value to it. Equality and hashing
 * delegate to the wrapped function, so two wrappers of the same function compare equal.
 */
package com.syvidex.features.uploaddoc.ui.camera

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(
  private val function: (T) -> Unit
): Observer<T>, FunctionAdapter {
  override fun onChanged(value: T) {
    function(value)
  }

  override fun equals(other: Any?): Boolean {
    if (other is Observer<*> && other is FunctionAdapter) {
      // Any Observer that is also a FunctionAdapter matches when its delegate equals this
      // function, whatever its class.
      return function == other.functionDelegate
    }
    return false
  }

  override fun getFunctionDelegate(): Function<*> = function

  override fun hashCode(): Int {
    return function.hashCode()
  }
}
