/*
 * Idle state: dispatch makes no call on the delegate.
 */
package appcheck.state

import com.syvidex.features.appcheck.ui.delegate.AppCheckFragmentDelegateImp

object IdleAppCheck : AppCheckResult() {
  override fun dispatch(callback: AppCheckFragmentDelegateImp) {
  }
}
