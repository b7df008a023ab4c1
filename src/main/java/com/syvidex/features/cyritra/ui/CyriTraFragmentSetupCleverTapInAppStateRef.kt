/*
 * Forwards each key and value it receives to sendData, passing the value before the key.
 */
package com.syvidex.features.cyritra.ui

class CyriTraFragmentSetupCleverTapInAppStateRef(private val fragment: CyriTraFragment) : (String, Any?) -> Unit {
    override fun invoke(key: String, value: Any?) {
         fragment.sendData(value, key)
    }

}
