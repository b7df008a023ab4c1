package com.syvidex.route.utils.extensions

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import timber.log.Timber

object NavigationExt {
    /**
     * Safely returns the navigation controller
     */
    fun Fragment.findSafeNavController(): NavController? {
        // The controller is resolved lazily so the catch block can tell whether the lookup itself
        // threw before reading its destination.
        val lazyNavController = lazy { findNavController() }
        return try {
            // A detached fragment has no host to search, so null is returned without attempting
            // the lookup.
            if (isAdded) lazyNavController.value else null
        } catch (e: Exception) {
            // Only read the destination when the controller was resolved, so logging cannot throw again
            val destinationName = lazyNavController.takeIf { it.isInitialized() }?.value?.currentDestination?.displayName
            Timber.e("[Navigation] | $destinationName findSafeNavController failed -> ${e.message}")
            null
        }
    }

    /**
     * Opens the app's details settings screen
     */
    fun FragmentActivity.openAppSettings() {
        // The "package" scheme with this app's package name selects which app's details screen
        // opens.
        val uri = Uri.fromParts("package", packageName, null)
        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(uri))
    }
}
