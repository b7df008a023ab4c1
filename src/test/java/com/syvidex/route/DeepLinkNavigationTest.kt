package com.syvidex.route

import android.net.Uri
import androidx.navigation.NavDestination
import androidx.navigation.NavDestinationBuilder
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import androidx.navigation.createGraph
import com.syvidex.route.deeplink.DeepLinkUriBuilder
import com.syvidex.route.deeplink.FeatureDeepLink
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeepLinkNavigationTest {
    /** A navigator whose destinations are plain entries on the back stack. */
    @Navigator.Name("screen")
    class ScreenNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
    }

    @Test
    fun builtDeepLinkNavigatesToItsDestinationWithItsArguments() {
        // The deep link writes its object arguments with the app's Gson (the app's Koin).
        val nav = NavHostController(RuntimeEnvironment.getApplication())
        val screens = ScreenNavigator().also { nav.navigatorProvider.addNavigator(it) }
        nav.graph = nav.createGraph(startDestination = "home") {
            destination(NavDestinationBuilder(screens, "home"))
            destination(NavDestinationBuilder(screens, "recap").apply {
                deepLink { uriPattern = "bibitid://recap/share?year={year}&state={state}" }
            })
        }

        val link = object : FeatureDeepLink() {
            override fun getUri(): Uri = DeepLinkUriBuilder("bibitid://recap/share").apply {
                append(2024, "year")
                append(mapOf("tab" to "summary"), "state")
            }.build().toUri()
        }
        nav.navigate(link.buildRequest(), link.navOptions)

        assertEquals("recap", nav.currentDestination?.route)
        val args = nav.currentBackStackEntry?.arguments
        assertEquals("2024", args?.getString("year"))
        assertEquals("{\"tab\":\"summary\"}", args?.getString("state"))
    }
}
