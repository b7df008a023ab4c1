/*
 * Applies each NavigationState emitted for BibitActivity. The state's optional action is mapped to
 * one activity, view-model or Koin call. It also updates the connection and loading UI on every
 * emission. The shared navigation view model is reset only when a known action actually ran.
 */
package com.syvidex.bibitid.ui

import android.content.Intent
import android.net.Uri
import com.syvidex.datastore.network.module.NetworkModuleProvider
import com.syvidex.features.appchooser.presentation.AppChooserViewModel
import com.syvidex.features.cyritra.model.PostMessage
import dialog.DialogEvent
import launcher.openUri
import navigation.action.NativeNavigateOrLoadUrl
import navigation.action.NavigateToBrowserPrompt
import navigation.action.NavigationState
import navigation.action.OpenMarket
import navigation.action.OpenOtherApp
import navigation.action.ResetState
import navigation.action.RestartApp
import navigation.action.SendData
import navigation.action.SetOpenLinkState
import navigation.action.ShowTechnicalError
import navigation.action.StartActivity
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.getKoinScope
import com.syvidex.shared.resource.ResourceHelper

class NavigationObserver(
    private val activity: BibitActivity
) : (NavigationState) -> Unit {

    override fun invoke(it: NavigationState) {
        it.run {
            // A null action and any action type not listed below both give false. The run block
            // covers a null action because the elvis operator turns it into false.
            val actionHandled = action?.run {
                when (this) {
                    is StartActivity -> {
                        activity.startActivity(intent)
                        true
                    }
                    is NativeNavigateOrLoadUrl -> {
                        val nativeUri = Uri.parse(url)
                        openUri(activity, nativeUri)
                        true
                    }
                    is OpenMarket -> {
                        activity.openMarket(appId)
                        true
                    }
                    is OpenOtherApp -> {
                        // The cast assumes homeViewModel currently holds an AppChooserViewModel.
                        // Any other type makes this line throw.
                        val appChooserViewModel = activity.homeViewModel.value as AppChooserViewModel
                        appChooserViewModel.openOtherApp(url, redirectUrl)
                        true
                    }
                    is SetOpenLinkState -> {
                        activity.setOpenLinkState(state)
                        true
                    }
                    is NavigateToBrowserPrompt -> {
                        activity.navigateToBrowserPrompt(url)
                        true
                    }
                    is SendData -> {
                        // The action's id and data are forwarded as-is to the CyriTra view model.
                        activity.cyriTraViewModel.postMessage(PostMessage(id, data))
                        true
                    }
                    is ResetState -> {
                        activity.cyriTraViewModel.reset()
                        true
                    }
                    is ShowTechnicalError -> {
                        // The resource helper is fetched from the activity's Koin scope on each
                        // call.
                        activity.viewModel.navigateToFeature(
                            DialogEvent(activity.getKoinScope().get<ResourceHelper>(), title, message),
                            true
                        )
                        true
                    }
                    is RestartApp -> {
                        // The network module is unloaded and then loaded again so that Koin drops
                        // its existing definitions before the app comes back. The current activity
                        // finishes, and a fresh BibitActivity is then started.
                        val koin = activity.getKoin()
                        koin.unloadModules(listOf(NetworkModuleProvider.networkModule))
                        koin.loadModules(listOf(NetworkModuleProvider.networkModule))
                        activity.finish()
                        activity.startActivity(Intent(activity, BibitActivity::class.java))
                        true
                    }
                    else -> false
                }
            } ?: false

            // These two calls run for every state, whether or not it carried an action.
            activity.handleConnectionAvailability(isConnectionAvailable)
            activity.handleLoading(loadingState)

            // The reset happens only after a recognised action was carried out. A state with no
            // action, or one not listed, leaves the view model untouched.
            if (actionHandled) {
                activity.viewModel.reset()
            }
        }
    }
}
