package com.syvidex.features.streak.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/** The streak share sheet's argument: the streak as JSON (StreakDeepLink's `args`). */
data class ShareStreakFragmentArgs(val args: String = "") : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShareStreakFragmentArgs =
            ShareStreakFragmentArgs(bundle.getString("args").orEmpty())
    }
}
