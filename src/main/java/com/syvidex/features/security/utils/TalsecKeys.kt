package com.syvidex.features.security.utils

import com.syvidex.datastore.localstorage.model.PreferencesKey
import preferencekeys.BaseUploadViewModel
import preferencekeys.EighthTalsecKey
import preferencekeys.FirstTalsecKey
import preferencekeys.InviteNoPermissionBottomSheetArgs
import preferencekeys.LivenessState
import preferencekeys.ProviderSpec
import preferencekeys.RemoteConfigDelegate
import preferencekeys.SecondTalsecKey
import preferencekeys.ThirdTalsecKey

internal object TalsecKeys : () -> List<PreferencesKey> {
  override fun invoke(): List<PreferencesKey> {
    // Each call builds a new list of these nine preference keys, in the order written here.
    return listOf(
        FirstTalsecKey,
        SecondTalsecKey,
        ThirdTalsecKey,
        BaseUploadViewModel,
        InviteNoPermissionBottomSheetArgs,
        ProviderSpec,
        LivenessState,
        EighthTalsecKey,
        RemoteConfigDelegate
    )
  }
}
