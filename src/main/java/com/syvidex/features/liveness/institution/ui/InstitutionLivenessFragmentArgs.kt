/*
 * Holds the institution id passed by navigation and rebuilds it from a Bundle.
 */
package com.syvidex.features.liveness.institution.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class InstitutionLivenessFragmentArgs(
    val institutionId: Int = 0
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InstitutionLivenessFragmentArgs {
            // Sets the loader for this class before any value is read from the bundle.
            bundle.setClassLoader(InstitutionLivenessFragmentArgs::class.java.classLoader)
            val __institutionId : Int
            // A missing key falls back to 0, the same as the constructor default, so a bundle
            // without "institutionId" yields institutionId = 0.
            if (bundle.containsKey("institutionId")) {
                __institutionId = bundle.getInt("institutionId")
            } else {
                __institutionId = 0
            }
            return InstitutionLivenessFragmentArgs(__institutionId)
        }
    }
}
