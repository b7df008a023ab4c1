/*
 * Wraps a lambda as a Play Tasks success listener. Both branches of the index check pass the task
 * result to the callback unchanged.
 */
package com.syvidex.features.inappplaystore.presentation

import com.google.android.gms.tasks.OnSuccessListener

class OnSuccessCallback(private val callbackIndex: Int, private val callback: (Any?) -> Unit) : OnSuccessListener<Any?> {
  override fun onSuccess(result: Any?) {
    when (callbackIndex) {
      0 -> { callback(result)}
      else -> { callback(result) }
    }
  }
}
