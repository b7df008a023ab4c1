/*
 * Sealed set of app-check states, each deciding what its dispatch sends to the fragment delegate.
 */
package appcheck.state

import com.syvidex.features.appcheck.ui.delegate.AppCheckFragmentDelegateImp

sealed class AppCheckResult {
  val tag = ""

  abstract fun dispatch(callback: AppCheckFragmentDelegateImp)
}
