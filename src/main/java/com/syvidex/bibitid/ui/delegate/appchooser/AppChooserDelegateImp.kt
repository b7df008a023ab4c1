/*
 * Opens links, other apps and the Play Store for an activity, falling back step by step when a
 * launch fails. setupAppChooserDelegate must run first: it stores the suppliers for the activity
 * and the navigation view model, and it collects the chooser view model's events. Until then both
 * suppliers return null, so every launch quietly does nothing. launchExternalApp tries a
 * non-browser handler, then the store, then a browser. openPlayStore tries the market scheme and
 * then the web store page. Failures are tracked and shown as a general error dialog.
 */
package com.syvidex.bibitid.ui.delegate.appchooser

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.syvidex.bibitid.R
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.utils.extensions.StringExt
import com.syvidex.features.appchooser.model.OpenExternalApp
import com.syvidex.features.appchooser.model.OpenMailApp
import com.syvidex.features.appchooser.model.OpenUrl
import com.syvidex.features.appchooser.presentation.AppChooserViewModel
import com.syvidex.route.base.NavActivity
import com.syvidex.route.navigation.NavigationViewModel
import com.syvidex.shared.uikit.utils.extensions.LifecycleFlowHelper
import com.syvidex.shared.uikit.utils.extensions.UiHelper
import dialog.GeneralErrorDialog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.syvidex.shared.resource.ResourceHelper

class AppChooserDelegateImp() : KoinComponent {
    /**
     * Read on every call, so each launch uses whatever the supplier returns at that moment; it
     * returns null until setup replaces it.
     */
    private var navActivity: () -> NavActivity? = { null }
    private var navigationViewModel: () -> NavigationViewModel? = { null }

    private val stringProvider: ResourceHelper by inject()
    private val trackerHelper: TrackerHelper by inject()

    fun launchExternalApp(url: String, appId: String) {
        try {
            val uri = with(StringExt) { url.resolveSpaceInLink() }
            val launchExternalApp: Intent.() -> Unit = {
                addCategory(Intent.CATEGORY_BROWSABLE)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    // Above SDK Q, the intent may resolve only to a non-browser app. If none
                    // matches, startActivity throws ActivityNotFoundException, which sends the
                    // flow to the Play Store.
                    flags = flags or Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER
                }
            }
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).apply {
                launchExternalApp()
            }
            // If the supplier returns null, nothing launches and no fallback runs.
            navActivity()?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            trackerHelper.trackInformation("[OpenAnotherApp] redirect to PlayStore with url -> $url | caused by ${e.message}")
            // The browser is tried only when both store attempts threw; by then openPlayStore has
            // already shown the error dialog.
            val openPlaystore = openPlayStore(appId)
            if (!openPlaystore) openInBrowser(url)
        } catch (e: Exception) {
            // ok, let's the last chance to open this url with any web browser apps.
            openInBrowser(url)
        }
    }

    fun navigateToUrl(url: String) {
        navigationViewModel()?.openUrl(url)
    }

    /**
     * Returns false only after both attempts throw, having tracked the error and shown the dialog.
     * It returns true whenever no exception occurs, including when there is no activity to start
     * from.
     */
    fun openPlayStore(appId: String): Boolean {
        return try {
            val marketAddress = "market://details?id=$appId"
            val configureIntent: Intent.() -> Unit = {}
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(marketAddress)).apply {
                configureIntent()
            }
            navActivity()?.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            // The web store page is the second try, used when no app handles the market scheme.
            try {
                val browserAddress =
                    "https://play.google.com/store/apps/details?id=$appId"
                val configureIntent: Intent.() -> Unit = {}
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(browserAddress)).apply {
                    configureIntent()
                }
                navActivity()?.startActivity(intent)
                true
            } catch (e: Exception) {
                trackerHelper.trackError("[OpenAnotherApp] can't open market -> $appId", e)
                showErrorMessage()
                false
            }
        } catch (e: Exception) {
            trackerHelper.trackError("[OpenAnotherApp] can't open market -> $appId", e)
            showErrorMessage()
            false
        }
    }

    fun openInBrowser(url: String) {
        val safeUrl = if (url.startsWith("http://") || with(StringExt) { url.isValidHttps() }) url
        else "http://" + with(StringExt) { url.resolveSpaceInLink() }
        try {
            with(navActivity()) {
                // With no activity nothing starts, yet the browser redirect below is still
                // tracked.
                if (this == null) return@with
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(safeUrl)
                startActivity(intent)
            }
            trackerHelper.trackMessage("[OpenAnotherApp] redirect to browser -> $url")
        } catch (anfe: ActivityNotFoundException) {
            // When no browser is installed, a toast is shown instead of the error dialog.
            navActivity()?.let { UiHelper.showToast(it, stringProvider.getString(R.string.toast_open_in_browser)) }
            trackerHelper.trackMessage("[OpenAnotherApp] | don't have any browser to open web page -> $url")
        } catch (se: SecurityException) {
            showErrorMessage()
            trackerHelper.trackError("[OpenAnotherApp] | SecurityException", se)
        } catch (e: Exception) {
            showErrorMessage()
            trackerHelper.trackError("[OpenAnotherApp] | Exception", e)
        }
    }

    fun setupAppChooserDelegate(navActivity: () -> NavActivity?, navigationViewModel: () -> NavigationViewModel?, appChooserViewModel: () -> AppChooserViewModel) {
        this.navActivity = navActivity
        this.navigationViewModel = navigationViewModel
        // With no activity available, the suppliers stay stored but no events are collected; the
        // activity serves as the lifecycle owner.
        LifecycleFlowHelper.safeCollectOnce(appChooserViewModel().events, owner = navActivity() ?: return) {
            // OpenMailApp starts the package's launch intent and falls back to the Play Store when
            // there is none; OpenUrl goes through navigation rather than starting an intent here.
            when (it) {
                is OpenExternalApp -> launchExternalApp(it.url, it.packageName)
                is OpenMailApp -> navActivity()?.let { activity ->
                    activity.packageManager.getLaunchIntentForPackage(it.packageName)?.let(activity::startActivity)
                        ?: openPlayStore(it.packageName)
                }
                is OpenUrl -> navigateToUrl(it.url)
            }
            // Runs after every handled event, whatever its type, to hide the alert.
            navigationViewModel()?.showAlert(false)
        }
    }

    fun showErrorMessage() {
        // Shown through navigation, so no dialog appears if the view model supplier returns null.
        navigationViewModel()?.navigate(GeneralErrorDialog(stringProvider))
    }
}
