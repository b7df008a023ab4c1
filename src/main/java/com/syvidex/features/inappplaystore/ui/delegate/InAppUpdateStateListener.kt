/*
 * Turns Play Core install-state updates into snackbars on the host binding. The first PENDING
 * state shows a start message, FAILED shows the failure message and DOWNLOADED shows the restart
 * prompt. Any other state is ignored.
 */
package com.syvidex.features.inappplaystore.ui.delegate

import androidx.databinding.ViewDataBinding
import com.syvidex.features.inappplaystore.presentation.InAppUpdateViewModel
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import kotlin.jvm.internal.Ref

class InAppUpdateStateListener(
  private val delegate: InAppPlayStoreDelegateImp,
  private val host: ViewDataBinding?,
  private val viewModel: InAppUpdateViewModel,
  private val isShowStartUpdate: Ref.BooleanRef
) : InstallStateUpdatedListener {
  override fun onStateUpdate(state: InstallState) {
    when (state.installStatus()) {
      InstallStatus.PENDING -> {
        // Clearing the shared flag means later PENDING states from the same setup show nothing.
        if (isShowStartUpdate.element) {
          host?.root?.let { view ->
            Snackbar.make(view, 2131951950, Snackbar.LENGTH_LONG).show()
          }
          isShowStartUpdate.element = false
        }
      }
      InstallStatus.FAILED -> {
        delegate.showUpdateFailed(host)
      }
      InstallStatus.DOWNLOADED -> {
        // checkUpdateInstallation's downloaded branch shows this same prompt, so it can appear
        // from either path.
        delegate.onInfoUpdateSuccess(host, viewModel)
      }
    }
  }
}
