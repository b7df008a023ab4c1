/*
 * Error state: dispatch passes the inherited tag in the token slot, with the throwable as the
 * error.
 */
package appcheck.state

import com.syvidex.features.appcheck.ui.delegate.AppCheckFragmentDelegateImp

data class ErrorAppCheck(val throwable: Throwable) : AppCheckResult() {
  override fun dispatch(callback: AppCheckFragmentDelegateImp) {
    callback.sendAppCheckToken(tag, throwable)
  }
}
