/*
 * Loading state: dispatch makes no call on the delegate.
 */
package appcheck.state

import com.syvidex.features.appcheck.ui.delegate.AppCheckFragmentDelegateImp

object LoadingAppCheck : AppCheckResult() {
  override fun dispatch(callback: AppCheckFragmentDelegateImp) {
  }
}
