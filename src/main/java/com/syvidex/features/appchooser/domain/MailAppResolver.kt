/*
 * Lists the installed apps that can handle a mailto link as AppChooserItem entries. It fills the
 * supplied Intent with ACTION_SENDTO and an empty mailto address, queries the matching activities
 * and maps each one to its icon, label and package name.
 */
package com.syvidex.features.appchooser.domain

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import com.syvidex.features.appchooser.model.AppChooserItem

class MailAppResolver(
    private val packageManager: PackageManager?,
    private val getIntent: () -> Intent
) {
    fun getMailApps(): List<AppChooserItem> {
        // Without a PackageManager no query can run, so the result is empty.
        val pm = packageManager ?: return emptyList()

        val baseIntent = getIntent().apply {
            action = Intent.ACTION_SENDTO
            data = Uri.fromParts("mailto", "", null)
        }

        // API 33 and later take a ResolveInfoFlags object, while older versions use the deprecated
        // int overload.
        val mailApps = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pm.queryIntentActivities(baseIntent, PackageManager.ResolveInfoFlags.of(0L))
        } else {
            @Suppress("DEPRECATION")
            pm.queryIntentActivities(baseIntent, 0)
        }

        return mailApps.filterNotNull().map {
            val packageName = it.activityInfo?.packageName.orEmpty()
            // The icon lookup can throw for an unknown or empty package name, and such items get a
            // null icon.
            val icon = runCatching {
                pm.getApplicationIcon(packageName)
            }.getOrNull()

            AppChooserItem(
                icon = icon,
                label = it.loadLabel(pm)?.toString().orEmpty(),
                packageName = packageName
            )
        }
    }
}
