/*
 * Sends a non-null result pair to the page, with the second element as the value and the first as
 * the key. Whether or not the pair is null, it then calls c with the key and hides the alert.
 */
package com.syvidex.features.cyritra.ui

import androidx.lifecycle.s0_2
import com.syvidex.route.navigation.showAlert

class CyriTraFragmentObserveSendData1(
    private val stateHandle: s0_2,
    private val key: String,
    private val fragment: CyriTraFragment
) : (Pair<String, Any?>?) -> Unit {
    override fun invoke(pair: Pair<String, Any?>?) {
        if (pair != null) fragment.sendData(pair.second, pair.first)
        stateHandle.c(key)
        fragment.getNavigationViewModel().showAlert(false)
    }

}
