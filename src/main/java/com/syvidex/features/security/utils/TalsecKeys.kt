/*
 * Supplies a list of nine Talsec preference keys. Each call builds a new list.
 */
package com.syvidex.features.security.utils

import com.syvidex.datastore.localstorage.model.PreferencesKey
import com.syvidex.features.security.model.EighthTalsecKey
import com.syvidex.features.security.model.FifthTalsecKey
import com.syvidex.features.security.model.FirstTalsecKey
import com.syvidex.features.security.model.FourthTalsecKey
import com.syvidex.features.security.model.NinthTalsecKey
import com.syvidex.features.security.model.SecondTalsecKey
import com.syvidex.features.security.model.SeventhTalsecKey
import com.syvidex.features.security.model.SixthTalsecKey
import com.syvidex.features.security.model.ThirdTalsecKey

/**
 * A function object, so it can be passed wherever a () -> List<PreferencesKey> is expected.
 */
internal object TalsecKeys : () -> List<PreferencesKey> {
  override fun invoke(): List<PreferencesKey> {
    // Keys appear in the order First through Ninth, and the list always holds exactly these nine.
    return listOf(
        FirstTalsecKey,
        SecondTalsecKey,
        ThirdTalsecKey,
        FourthTalsecKey,
        FifthTalsecKey,
        SixthTalsecKey,
        SeventhTalsecKey,
        EighthTalsecKey,
        NinthTalsecKey
    )
  }
}
