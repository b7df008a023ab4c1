package com.syvidex.bibitid.ui

import com.syvidex.route.navigation.NavigationViewModel

// Bound reference to NavigationViewModel.sendData, used by the CleverTap receiver
internal class ClevertapSendDataReference(
    private val dataVm: NavigationViewModel
) : Function2<String, Any?, Unit> {
    /**
     * Arguments reach sendData in swapped order: the value p2 goes first and the key p1 second.
     */
    override fun invoke(p1: String, p2: Any?) {
        dataVm.sendData(p2, p1)
    }
}
