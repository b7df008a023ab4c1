package com.syvidex.features.cyritra

import appinfo.AppConfig
import com.syvidex.features.cyritra.ui.AppPage
import com.syvidex.libs.appsflyer.utils.constants.AppsflyerConstant
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner

/** The web container's JavaScript interface as the app's start registers it (the page's load timer: WebContainerFragmentTest). */
@RunWith(RobolectricTestRunner::class)
class WebContainerTest {
    private val page = AppPage()

    @After
    fun stop() = page.close()

    @Test
    fun thePageTakesTheAppsVariablesAndConnects() {
        page.start(connected = false)
        val variables = JSONObject(page.bridge.injectVariable())
        val config = GlobalContext.get().get<AppConfig>()
        assertEquals(config.versionName, variables.getString("VERSION"))
        assertEquals(config.parserVersion, variables.getString("PARSER_VERSION"))
        assertEquals(GlobalContext.get().get<String>(named(AppsflyerConstant.APPSFLYER_ID)), variables.getJSONObject("appsflyer").getString("X-AppsFlyer-ID"))
        page.await("the connection") { true.takeIf { page.fragment.viewModel.timeoutLoadWebViewUseCase.isSuccess } }
    }

    @Test
    fun aWebViewThatIsNotActiveIsAnsweredNothing() {
        page.start()
        page.send("storeData", "e-1", JSONObject().put("key", "k").put("value", "v"))
        // As the security observer sets it while the device is not secure.
        page.web.active = false
        page.post("storeData", "e-2", JSONObject().put("key", "k").put("value", "w"))
        repeat(20) { page.idle() }
        assertTrue(page.scripts.none { it.contains("\"id\":\"e-2\"") })
    }
}
