package com.syvidex.features.ralrotix

import android.os.Bundle
import android.os.Looper
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.RecyclerView
import appinfo.AppConfig
import bibit.contacts.adapter.ContactInviteAdapter
import com.google.firebase.analytics.FirebaseAnalytics
import com.syvidex.core.tracker.ExternalTracker
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.features.ralrotix.model.ContactsArgs
import com.syvidex.features.ralrotix.module.RalroTixModule
import com.syvidex.features.ralrotix.presentation.callback.InviteLoaderCallback
import com.syvidex.features.ralrotix.presentation.viewmodel.InviteViewModel
import com.syvidex.features.ralrotix.ui.viewholder.InviteViewHolder
import com.syvidex.libs.appsflyer.wrapper.AppsFlyerLibWrapper
import com.syvidex.libs.sentry.tracker.SentryTracker
import com.syvidex.shared.analytics.domain.CleverTapAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseAnalyticsUseCase
import com.syvidex.shared.analytics.domain.FirebaseEventLogger
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.startTestKoin
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.BackEndServer

/** The invite sheet's list, wired as the sheet wires it: loader -> InviteViewModel -> paging -> ContactInviteAdapter. */
@RunWith(RobolectricTestRunner::class)
class InviteListTest {
    private val server = BackEndServer()
    private lateinit var activity: FragmentActivity
    private lateinit var viewModel: InviteViewModel
    private lateinit var adapter: ContactInviteAdapter

    @Before
    fun start() {
        val tracker = TrackerHelper(object : ExternalTracker {
            override fun trackError(throwable: Throwable) = Unit
            override fun trackMessage(message: String) = Unit
        })
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val analytics = AnalyticsHelper(
            object : AppsFlyerLibWrapper {
                override fun logEvent(eventName: String, eventValues: Map<String, Any?>?) = Unit
            },
            CleverTapAnalyticsUseCase(tracker) { null },
            FirebaseEventLogger(null) { Bundle() },
            FirebaseAnalyticsUseCase(FirebaseAnalytics.getInstance(app)) { Bundle() },
            SentryTracker(),
        )
        val retrofit = Retrofit.Builder().baseUrl(server.baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
        startTestKoin(AppConfig("com.syvidex.bibitid", "test", 1, "1.0", "1"), RalroTixModule.getRalroTixModule(), module {
            single { analytics }
            single { tracker }
            single { com.google.gson.Gson() }
            single<Deferred<Retrofit>>(named("BIBIT_BASE")) { CompletableDeferred(retrofit) }
        })
        Robolectric.setupContentProvider(PhoneContactsProvider::class.java, ContactsContract.AUTHORITY)
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun stop() {
        stopKoin()
        server.close()
    }

    /** Opens the list as the invite sheet does (its args, then the contacts loader, id 111) and waits for [rows] rows. */
    private fun open(args: ContactsArgs, rows: Int) {
        viewModel = GlobalContext.get().get { parametersOf(args) }
        adapter = ContactInviteAdapter(LayoutInflater.from(activity)) { viewModel.onContactClick(it) }
        activity.lifecycleScope.launch { viewModel.pagingData.collectLatest { adapter.submitData(it) } }
        viewModel.collectState(viewModel.useCase.initializeData(viewModel.args))
        val loaderManager = LoaderManager.getInstance(activity)
        loaderManager.restartLoader(111, null, InviteLoaderCallback(activity, loaderManager) { viewModel.onGotContacts(contacts = it) })
        waitFor { adapter.itemCount == rows && viewModel.useCase.contacts.size == rows }
    }

    private fun waitFor(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    private fun row(position: Int): InviteViewHolder {
        val holder = adapter.onCreateViewHolder(RecyclerView(activity), 0)
        adapter.onBindViewHolder(holder, position)
        return holder
    }

    @Test
    fun bothPhoneContactsAreListedAndTheOnePickedAndSentIsListedAsInvited() {
        val args = ContactsArgs(portfolioId = "p-1", userNumber = "6280000000000", contactsJson = "[]", limit = 5)
        open(args, rows = 2)
        assertEquals(listOf("Rina Wijaya", "Budi"), (0..1).map { row(it).binding.secondText.text.toString() })

        // Picking Budi: his row's checkbox.
        val budi = row(1)
        budi.binding.checkBox.performClick()
        assertEquals(1, viewModel.state.value.selectedContactCount)
        assertEquals(listOf("6281311112222"), viewModel.useCase.contacts.filter { it.selected }.map { it.contact.number })

        // The page sends the invitation for the picked number; the list, opened again, shows him as invited.
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl + "portfolio/p-1/shared/members")
            .post("""{"number":"6281311112222"}""".toRequestBody()).build()).execute().close()
        assertEquals(mapOf("6281311112222" to "pending"), server.portfolioMembers["p-1"])
        open(args, rows = 2)
        val invited = row(1)
        assertEquals(View.VISIBLE, invited.binding.thirdText.visibility)
        assertEquals(View.GONE, invited.binding.checkBox.visibility)
        assertEquals(View.GONE, row(0).binding.thirdText.visibility)
    }

    @Test
    fun aPickPastTheLimitIsRefused() {
        // One slot: Budi already invited takes it, so Rina can't be picked.
        server.portfolioMembers["p-2"] = java.util.concurrent.ConcurrentHashMap(mapOf("6281311112222" to "pending"))
        open(ContactsArgs(portfolioId = "p-2", contactsJson = "[]", limit = 1), rows = 2)
        val rina = row(0)
        rina.binding.checkBox.performClick()
        assertFalse(rina.binding.checkBox.isChecked)
        assertEquals(0, viewModel.state.value.selectedContactCount)
    }

    @Test
    fun aSearchNarrowsTheListByNameOrNumber() {
        open(ContactsArgs(contactsJson = "[]", limit = 5), rows = 2)
        viewModel.collectState(viewModel.useCase.filterData("0813"))
        waitFor { adapter.itemCount == 1 }
        assertEquals("Budi", row(0).binding.secondText.text.toString())
    }
}
