/*
 * Collects network availability from the view model while the fragment's view is resumed, passing
 * each value to a NetworkStateCollector holding the no-connection callback; collection stops when
 * the view leaves RESUMED and restarts on return.
 */
package com.syvidex.libs.networkanalyzer.ui.delegate

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.syvidex.libs.networkanalyzer.presentation.NetworkListenerViewModel
import kotlinx.coroutines.launch

object NetworkAnalyzerSetup {
    @JvmStatic
    fun launchNetworkAnalyzer(
        fragment: () -> Fragment,
        networkListenerViewModel: () -> NetworkListenerViewModel,
        onNoConnection: () -> Unit,
    ) {
        fragment().apply {
            lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    // The view model supplier is called again on every restart.
                    networkListenerViewModel().getNetworkAvailability().collect(NetworkStateCollector(onNoConnection))
                }
            }
        }
    }
}
