/*
 * Returns the device vibrator, or null, choosing how to look it up by Android version.
 */
package com.syvidex.features.cyritra.module

import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object VibratorDefinition {
    fun provideVibrator(scope: Scope, params: ParametersHolder): Vibrator? {
        val context = scope.androidContext()
        // From API 31 (S) the vibrator comes from VibratorManager.defaultVibrator; older versions
        // use the deprecated VIBRATOR_SERVICE directly.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // In both branches a safe cast returns null instead of throwing when the service is
            // unavailable.
            val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
            vibratorManager?.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        }
    }
}
