package com.syvidex.features.ralrotix

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import androidx.fragment.app.FragmentActivity
import androidx.loader.app.LoaderManager
import app.network.Resource
import baseurl.BaseUrlRepository
import com.syvidex.features.ralrotix.domain.repository.SharedPortfolioRepository
import com.syvidex.features.ralrotix.model.ContactItem
import com.syvidex.features.ralrotix.presentation.callback.InviteLoaderCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.BackEndServer
import java.time.Duration

/** The phone's contacts, as the contacts provider's Data table answers them. */
class PhoneContactsProvider : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
        MatrixCursor(projection).apply {
            addRow(arrayOf(1L, "Rina Wijaya", null, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE))
            addRow(arrayOf(1L, "0812-3456-7890", null, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE))
            addRow(arrayOf(2L, "Budi", null, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE))
            addRow(arrayOf(2L, "+62 813 1111 2222", null, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE))
            addRow(arrayOf(2L, "0813-1111-2222", null, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE))
        }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class InviteContactsTest {
    private val server = BackEndServer()

    @After
    fun stop() = server.close()

    @Test
    fun theInviteListHoldsEachPhoneContactOnceWithItsNumberInInternationalForm() {
        Robolectric.setupContentProvider(PhoneContactsProvider::class.java, ContactsContract.AUTHORITY)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var listed: List<ContactItem>? = null
        // As the invite sheet wires it: the loader manager of the screen, loader id 111.
        val loaderManager = LoaderManager.getInstance(activity)
        loaderManager.initLoader(111, null, InviteLoaderCallback(activity, loaderManager) { listed = it })

        val until = System.currentTimeMillis() + 10_000
        while (listed == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val contacts = listed!!
        assertEquals(listOf("Rina Wijaya" to "6281234567890", "Budi" to "6281311112222"), contacts.map { it.contact.name to it.contact.number })
        assertEquals(listOf("RW", "B"), contacts.map { it.initials() })
    }

    /** No app code sends the invitation (the invite sheet answers the page with the picked contacts): the page does. */
    @Test
    fun aContactInvitedOnTheBackEndIsListedAsPending() {
        runBlocking { GlobalContext.get().get<BaseUrlRepository>().apply { setHostApiUrl(server.baseUrl); setHostUiUrl(server.baseUrl) } }
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl + "portfolio/p-9/shared/members")
            .post("""{"number":"6281311112222"}""".toRequestBody()).build()).execute().close()
        // The repository as the app's Koin wires it; its client chain needs the main looper meanwhile.
        val members = CoroutineScope(Dispatchers.IO).async {
            GlobalContext.get().get<SharedPortfolioRepository>().let { it.getPortfolioMembers("p-9").last() to it.getPortfolioMembers("p-other").last() }
        }
        while (!members.isCompleted) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(10) }
        val (invited, other) = runBlocking { members.await() }

        assertEquals(Resource.Status.SUCCESS, invited.status)
        assertEquals(mapOf("6281311112222" to "pending"), invited.data)
        assertEquals(emptyMap<String, String>(), other.data)
    }
}
