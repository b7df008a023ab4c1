package com.syvidex.features.cyritra

import com.syvidex.shared.testDispatchers
import android.content.ClipboardManager
import android.content.Context
import com.syvidex.core.utils.extensions.StringExt.copy
import appinfo.MethodConnection
import com.syvidex.core.tracker.ExternalTracker
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.features.cyritra.domain.BibitStorageUseCase
import com.syvidex.features.cyritra.domain.WebViewBottomSheetUseCase
import com.syvidex.features.cyritra.method.navigation.NavigationBridge
import com.syvidex.features.cyritra.method.navigation.handler.ShowBottomSheetHandler
import com.syvidex.features.cyritra.model.WebBottomSheetModel
import kotlinx.coroutines.runBlocking
import com.syvidex.features.cyritra.method.main.handler.ClipboardHandler
import com.syvidex.features.cyritra.domain.repository.BibitStorageRepository
import com.syvidex.features.cyritra.method.preferences.handler.GetDataHandler
import com.syvidex.features.cyritra.method.preferences.handler.RemoveDataHandler
import com.syvidex.features.cyritra.method.preferences.handler.StoreDataHandler
import com.syvidex.features.cyritra.model.PostMessage
import com.syvidex.features.cyritra.presentation.bridge.BibitWebViewConnection
import com.google.gson.Gson
import dispatcher.CoroutineDispatchers
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.syvidex.shared.startTestKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Messages go in as the page's JavaScript interface hands them on ({"fn", "id", "data"}); replies
 * are read from the scripts the connection gives its listener.
 */
@RunWith(RobolectricTestRunner::class)
class BridgeDispatchTest {
    private val scripts = LinkedBlockingQueue<String>()
    private val connection = BibitWebViewConnection(object : BibitWebViewConnection.Listener {
        override fun evaluateScript(javascript: String, message: String) {
            scripts.add(javascript)
        }

        override fun isActive() = true
    })

    /** The page's storage, kept in memory: the remote-config-backed repository is not in yet. */
    private val storage = object : BibitStorageRepository {
        val values = mutableMapOf<String, String>()
        override suspend fun getData(key: String) = values[key]
        override suspend fun saveData(key: String, value: String) { values[key] = value }
        override suspend fun clearData(key: String) { values.remove(key) }
        override suspend fun logout() = values.clear()
    }

    @Before
    fun start() {
        startTestKoin {
            modules(module {
                single { Gson() }
                single<CoroutineDispatchers> { testDispatchers }
            })
        }
        val useCase = BibitStorageUseCase(storage)
        val send = { id: String, data: Any? -> connection.postMessage(PostMessage(id, data)) }
        connection.registerMethodHandlers(
            listOf(GetDataHandler(useCase, send), StoreDataHandler(useCase, send), RemoveDataHandler(useCase, send))
        )
    }

    @After
    fun stop() = stopKoin()

    /** The detail of the next "bibitnativebridge" event posted to the page. */
    private fun nextReply(): JSONObject {
        val script = scripts.poll(5, TimeUnit.SECONDS)
        assertNotNull("no reply was posted", script)
        assertTrue(script!!.contains("new CustomEvent(\"bibitnativebridge\""))
        return JSONObject(script.substringAfter("JSON.stringify(").substringBeforeLast(")\n").substringBeforeLast(")"))
    }

    @Test
    fun storeDataThenGetDataAnswersTheStoredValue() {
        connection.receiveMessage("""{"fn":"storeData","id":"s-1","data":{"key":"theme","value":"dark"}}""")
        val stored = nextReply()
        assertEquals("s-1", stored.getString("id"))
        assertEquals(true, stored.getBoolean("data"))
        assertEquals("dark", storage.values["theme"])

        connection.receiveMessage("""{"fn":"getData","id":"g-2","data":[{"key":"theme"}]}""")
        val read = nextReply()
        assertEquals("g-2", read.getString("id"))
        assertEquals("dark", read.getString("data"))
        assertFalse(read.has("error"))

        connection.receiveMessage("""{"fn":"removeData","id":"r-3","data":{"key":"theme"}}""")
        assertEquals("r-3", nextReply().getString("id"))
        connection.receiveMessage("""{"fn":"getData","id":"g-4","data":{"key":"theme"}}""")
        assertFalse(nextReply().has("data"))
    }

    @Test
    fun unknownMethodAnswersWithAnError() {
        connection.receiveMessage("""{"fn":"noSuchMethod","id":"u-1","data":{}}""")
        val reply = nextReply()
        assertEquals("u-1", reply.getString("id"))
        assertTrue(reply.getString("error").contains("noSuchMethod"))
        assertFalse(reply.has("data"))
    }

    @Test
    fun copyDataPutsTheTextOnTheClipboard() {
        val context = RuntimeEnvironment.getApplication()
        // As MainMethodHandlers wires it: the main callback's saveValue (MainMethodHandlersCallbackImpl
        // copies with the fragment's context) and replies through MethodConnection.sendResult.
        connection.registerMethodHandlers(listOf(ClipboardHandler({ text, message -> text.copy(context, message) }) { id, data ->
            connection.postMessage(PostMessage(id, data))
        }))

        connection.receiveMessage("""{"fn":"copyData","id":"c-1","data":{"value":"1234-5678"}}""")

        val reply = nextReply()
        assertEquals("c-1", reply.getString("id"))
        assertFalse(reply.has("error"))
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("1234-5678", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun showBottomSheetOpensTheSheetAndACloseMessageDismissesIt() = runBlocking {
        val sheets = WebViewBottomSheetUseCase(TrackerHelper(object : ExternalTracker {
            override fun trackError(throwable: Throwable) {}
            override fun trackMessage(message: String) {}
        }))
        val page = "https://app.bibit.invalid/portfolio?tab=1"
        // The fragment's NavigationBridge as NavigationMethodHandlersCallbackImpl and CyriTraViewModel
        // carry it to the sheet stack (both wait for analytics): open and close by id.
        val bridge = object : NavigationBridge {
            override fun openWebPage(id: String, popupTo: String) = runBlocking { sheets.onOpenWebBottomSheet(WebBottomSheetModel(id, popupTo, page)); Unit }
            override fun openLink(id: String) = runBlocking { sheets.onCloseWebBottomSheet(id); Unit }
            override fun goHome() = runBlocking { sheets.onClearWebBottomSheet() }
            override fun finish() {}
            override fun goBack() {}
            override fun navigateUp() {}
            override fun reload() {}
        }
        connection.registerMethodHandlers(listOf(ShowBottomSheetHandler(bridge, object : MethodConnection {
            override fun sendResult(data: Any?, id: String) = connection.postMessage(PostMessage(id, data))
        })))

        connection.receiveMessage("""{"fn":"showBottomSheet","id":"b-1","data":{"state":"open","id":"pin","popupTo":"home"}}""")
        assertFalse(nextReply().has("error"))
        assertTrue(sheets.isAnyWebBottomSheetOpened("https://app.bibit.invalid/portfolio"))

        connection.receiveMessage("""{"fn":"showBottomSheet","id":"b-2","data":{"state":"close","id":"pin"}}""")
        assertEquals("b-2", nextReply().getString("id"))
        assertFalse(sheets.isAnyWebBottomSheetOpened(page))

        connection.receiveMessage("""{"fn":"showBottomSheet","id":"b-3","data":{"state":"open"}}""")
        assertEquals("Invalid id", nextReply().getJSONObject("data").getString("error"))
    }
}
