/*
 * Success state: dispatch sends the token to the delegate with a null error.
 */
package appcheck.state

import com.syvidex.features.appcheck.ui.delegate.AppCheckFragmentDelegateImp

data class SuccessAppCheck(val token: String) : AppCheckResult() {
  override fun dispatch(callback: AppCheckFragmentDelegateImp) {
    callback.sendAppCheckToken(token, null)
  }
}
