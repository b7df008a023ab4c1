/*
 * Connects the sign-in request from GoogleSsoActivityDelegate to the JalteZa view model and
 * reports each result back to the host. setupJalteZa must run first: it stores the providers and
 * user agent, then subscribes to the view model's eventFlow for the activity. launchGoogleSignIn
 * goes through the throttle to start the flow. Each SsoResult is then forwarded through sendData,
 * and loading states also toggle the navigation alert.
 */
package com.syvidex.features.jalteza.imp.ui.delegate

import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.ThreadUtils
import com.syvidex.features.jalteza.imp.presentation.JalteZaViewModel
import com.syvidex.route.base.NavActivity
import com.syvidex.route.navigation.NavigationViewModel
import com.syvidex.shared.uikit.utils.extensions.LifecycleFlowHelper
import kotlinx.coroutines.CoroutineScope
import delegate.GoogleSsoActivityDelegate
import com.syvidex.features.jalteza.domain.SsoLaunchRequest
import app.sso.deeplink.OpenSsoState
import ssomodel.SsoLoading
import ssomodel.SsoResult
import org.koin.core.component.KoinComponent

class JalteZaActivityDelegateImp : GoogleSsoActivityDelegate, KoinComponent {

  /**
   * These are stored as functions, so the instances are looked up at each use rather than captured
   * during setup. They stay null until setupJalteZa runs.
   */
  private var navigationViewModelProvider: (() -> NavigationViewModel)? = null
  private var navActivityProvider: (() -> NavActivity)? = null
  private var jalteZaViewModelProvider: (() -> JalteZaViewModel)? = null
  private var sendData: ((String, Any?) -> Unit)? = null
  private var webViewUserAgent: String = ""

  // Only the first call within the throttle window starts the sign-in
  private val throttledLaunchGoogleSignIn by lazy {
    // The throttle is built on the first launch and then reused. webViewUserAgent is read each
    // time the block runs, so a later setup's value applies.
    ThreadUtils.throttleFirst(coroutineScope = CoroutineScope(DispatchersUtils.main)) {
      // Does nothing when setupJalteZa has not been called yet, since the provider is still
      // null.
      jalteZaViewModelProvider?.invoke()
        ?.launchSso(
          SsoLaunchRequest(
            webViewUserAgent = webViewUserAgent,
            getContext = {
              runCatching {
                // A provider that throws becomes a null context instead of an exception.
                navActivityProvider?.invoke()
              }.getOrNull()
            }
          )
        )
    }
  }

  fun navigateWithResult(result: Boolean) {
    navigationViewModelProvider?.invoke()?.showAlert(result)
  }

  fun setupJalteZa(
    navActivity: () -> NavActivity,
    webViewUserAgent: String,
    jalteZaViewModel: () -> JalteZaViewModel,
    navigationViewModel: () -> NavigationViewModel,
    sendData: (String, Any?) -> Unit,
  ) {
    navActivityProvider = navActivity
    this.webViewUserAgent = webViewUserAgent
    jalteZaViewModelProvider = jalteZaViewModel
    navigationViewModelProvider = navigationViewModel
    this.sendData = sendData
    with(LifecycleFlowHelper) {
      // The view model and activity are resolved immediately here, unlike the stored providers, so
      // both must already be available.
      jalteZaViewModel.invoke().eventFlow.safeCollectOnce(navActivity.invoke()) {
        it.applyTo(this@JalteZaActivityDelegateImp)
      }
    }
  }

  // Each step of the sign-in is the page's openSso answer; the loading step also drives the host's card.
  private fun SsoResult.applyTo(delegate: JalteZaActivityDelegateImp) {
    // For example, SsoLoading with isLoading true leads to showAlert(true). Other results skip
    // this step.
    if (this is SsoLoading) delegate.navigateWithResult(isLoading)
    // Every result, including loading steps, is sent as the payload under OpenSsoState.name.
    delegate.sendData?.invoke(OpenSsoState.name, this)
  }

  override fun launchGoogleSignIn() {
    throttledLaunchGoogleSignIn.invoke()
  }
}
