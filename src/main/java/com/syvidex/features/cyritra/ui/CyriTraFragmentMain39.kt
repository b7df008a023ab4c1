/*
 * Passes each key and value to sendData, which takes the value first.
 */
package com.syvidex.features.cyritra.ui

class CyriTraFragmentMain39(private val fragment: CyriTraFragment) : (String, Any?) -> Unit {
    override fun invoke(key: String, value: Any?) {
        fragment.sendData(value, key)
    }

}
