package com.syvidex.features.cyritra.ui

import android.os.Bundle
import android.widget.TextView
import androidx.navigation.NavGraph
import com.google.gson.Gson
import com.syvidex.bibitid.R
import com.syvidex.features.cyritra.model.WebviewTimeoutArgs
import com.syvidex.route.deeplink.FeatureDeepLink
import com.syvidex.shared.resource.ResourceHelper
import dialog.DialogEvent
import dialog.GeneralErrorDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import webviewerror.WebViewTimeoutDeepLink

/**
 * The links that open the web container's sheets (NavigationObserver's technical error, the app
 * chooser's general error, the page-load timeout) resolve in the app's navigation graph to their
 * sheet, with the arguments the sheet reads.
 */
@RunWith(RobolectricTestRunner::class)
class ErrorSheetLinksTest {
    private lateinit var graph: NavGraph
    private lateinit var resources: ResourceHelper

    private val page = AppPage()

    @Before
    fun start() {
        // The app's start: BibitActivity's navigation graph, the app's Gson through which deep-link builders write object arguments.
        graph = page.start().activity.navController.value!!.graph
        resources = ResourceHelper(page.activity.applicationContext)
    }

    @After
    fun stop() = page.close()

    private fun open(link: FeatureDeepLink): Pair<String, Bundle> {
        val match = graph.matchDeepLink(link.buildRequest()) ?: error("no destination for ${link.getUri()}")
        return match.destination.label.toString() to (match.matchingArgs ?: Bundle())
    }

    @Test
    fun errorLinksOpenTheirSheetsWithTitleAndMessage() {
        val (sheet, args) = open(DialogEvent(resources, "Gangguan teknis", "Coba lagi & hubungi kami"))
        assertEquals("TechnicalErrorBottomSheet", sheet)
        assertEquals(
            TechnicalErrorBottomSheetArgs("Gangguan teknis", "Coba lagi & hubungi kami"),
            TechnicalErrorBottomSheetArgs.fromBundle(args)
        )
        assertEquals("GeneralErrorBottomSheet", open(GeneralErrorDialog(resources)).first)
    }

    @Test
    fun technicalErrorSheetShowsTitleInTitleAndMessageInSubtitle() {
        // As NavigationObserver does for the page's ShowTechnicalError.
        page.activity.viewModel.navigateToFeature(DialogEvent(resources, "Gangguan teknis", "Coba lagi & hubungi kami"), true)
        val sheet = page.await("the technical error sheet") {
            page.fragments.filterIsInstance<TechnicalErrorBottomSheet>().singleOrNull()?.view
        }
        assertEquals("Gangguan teknis", sheet.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("Coba lagi & hubungi kami", sheet.findViewById<TextView>(R.id.tv_subtitle).text.toString())
    }

    @Test
    fun timeoutLinkHandsTheStalledLoadToItsSheet() {
        val load = WebviewTimeoutArgs(408, "Timeout", "https://app.bibit.invalid/portfolio?tab=1&x=y")
        val (sheet, args) = open(WebViewTimeoutDeepLink(load, resources))
        assertEquals("WebviewTimeoutBottomSheet", sheet)
        val json = WebviewTimeoutBottomSheetArgs.fromBundle(args).args
        assertEquals(load, Gson().fromJson(json, WebviewTimeoutArgs::class.java))
    }
}
