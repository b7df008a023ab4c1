package com.syvidex.features.ralrotix

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import androidx.fragment.app.Fragment
import baseurl.BaseUrlRepository
import com.syvidex.bibitid.R
import com.syvidex.bibitid.ui.BibitActivity
import com.syvidex.features.cyritra.presentation.bridge.BibitJavaScriptInterface
import com.syvidex.features.cyritra.presentation.bridge.BibitNativeWebView
import com.syvidex.features.cyritra.ui.CyriTraFragment
import com.syvidex.features.ralrotix.deeplink.RalroTixInviteDeepLink
import com.syvidex.features.ralrotix.deeplink.RalroTixPermissionDeepLink
import com.syvidex.features.ralrotix.model.ContactsArgs
import com.syvidex.features.ralrotix.ui.InviteBottomSheet
import com.syvidex.features.ralrotix.ui.InviteNoPermissionBottomSheet
import com.syvidex.features.ralrotix.ui.viewholder.InviteViewHolder
import com.syvidex.shared.resource.ResourceHelper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import stubs.BackEndServer
import java.time.Duration

/**
 * The invite sheets as the host opens them (their bibit-bareng links through BibitActivity's navigation view
 * model), on the app's Koin pointed at the stand-in server, with two phone contacts (PhoneContactsProvider).
 */
@RunWith(RobolectricTestRunner::class)
class InviteSheetTest {
    private val server = BackEndServer()
    private lateinit var activity: BibitActivity

    @Before
    fun start() {
        runBlocking {
            GlobalContext.get().get<BaseUrlRepository>().apply { setHostApiUrl(server.baseUrl); setHostUiUrl(server.baseUrl) }
        }
        Robolectric.setupContentProvider(PhoneContactsProvider::class.java, ContactsContract.AUTHORITY)
        activity = Robolectric.buildActivity(BibitActivity::class.java).setup().get()
        repeat(20) { idle() }
        // The page, once loaded, takes its window variables: it has connected (no load timeout).
        (shadowOf(web()).getJavascriptInterface("NativeInjection") as BibitJavaScriptInterface).injectVariable()
    }

    @After
    fun stop() = server.close()

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        Thread.sleep(20)
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(100) { if (done()) return; idle() }
        assertTrue(done())
    }

    private inline fun <reified T : Fragment> sheet(): T? = activity.supportFragmentManager
        .findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.filterIsInstance<T>().singleOrNull()

    private fun open(link: (ResourceHelper, ContactsArgs) -> Any, args: ContactsArgs) =
        activity.viewModel.navigate(link(GlobalContext.get().get(), args) as com.syvidex.route.deeplink.NavOptionsDeepLink)

    private fun web(): BibitNativeWebView = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.fragments.filterIsInstance<CyriTraFragment>().single().bibitWebView!!

    private fun row(sheet: InviteBottomSheet, position: Int): InviteViewHolder =
        sheet.inviteAdapter.onCreateViewHolder(sheet.binding!!.historyRecyclerView, 0).also { sheet.inviteAdapter.onBindViewHolder(it, position) }

    private val args = ContactsArgs(portfolioId = "p-1", userNumber = "6280000000000", callbackAction = "invite-1", contactsJson = "[]", limit = 5)

    @Test
    fun theInviteSheetListsBothPhoneContactsAndAnswersThePageWithThePickedOne() {
        server.portfolioMembers["p-1"] = java.util.concurrent.ConcurrentHashMap(mapOf("6281311112222" to "pending"))
        open(::RalroTixInviteDeepLink, args)
        waitFor { sheet<InviteBottomSheet>()?.inviteAdapter?.itemCount == 2 }
        val sheet = sheet<InviteBottomSheet>()!!
        assertEquals(listOf("Rina Wijaya", "Budi"), (0..1).map { row(sheet, it).binding.secondText.text.toString() })
        // Budi, invited already on the back end, is shown as pending and can't be picked.
        assertEquals(listOf(false, true), (0..1).map { row(sheet, it).binding.thirdText.visibility == android.view.View.VISIBLE })

        row(sheet, 0).binding.checkBox.performClick()
        sheet.binding!!.submitButton.performClick()

        val web = web()
        waitFor { shadowOf(web).lastEvaluatedJavascript?.contains("\"id\":\"invite-1\"") == true }
        // The page hears, under its callback id, the picked contact only.
        val reply = shadowOf(web).lastEvaluatedJavascript!!
        assertTrue(reply, reply.contains("6281234567890") && !reply.contains("6281311112222"))
    }

    @Test
    fun aPickPastTheLimitShowsTheLimitSnackbarForAboutThreeSeconds() {
        open(::RalroTixInviteDeepLink, args.copy(limit = 1))
        waitFor { sheet<InviteBottomSheet>()?.inviteAdapter?.itemCount == 2 }
        val sheet = sheet<InviteBottomSheet>()!!
        row(sheet, 0).binding.checkBox.performClick()
        // From here animation frames follow the looper's clock, one per 100 ms step (not all drawn at once).
        ShadowChoreographer.setPaused(true)
        fun advance(steps: Int) = repeat(steps) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        // The second pick is past the limit of one: refused, and the limit snackbar fades in.
        row(sheet, 1).binding.checkBox.performClick()
        val card = sheet.binding!!.errorStateContainer.root!!
        advance(15)
        assertTrue("alpha ${card.alpha}, visibility ${card.visibility}", card.visibility == View.VISIBLE && card.alpha > 0f)
        advance(35)
        assertEquals(View.GONE, card.visibility)
    }

    @Test
    fun aDeniedContactPermissionKeepsThePermissionSheetAndAGrantOpensTheList() {
        open(::RalroTixPermissionDeepLink, args)
        waitFor { sheet<InviteNoPermissionBottomSheet>()?.binding != null }
        sheet<InviteNoPermissionBottomSheet>()!!.binding!!.actionButton.performClick()
        waitFor { shadowOf(activity).lastRequestedPermission?.requestCode == 13 }
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(activity).lastRequestedPermission.requestedPermissions.single())

        activity.onRequestPermissionsResult(13, arrayOf(Manifest.permission.READ_CONTACTS), intArrayOf(PackageManager.PERMISSION_DENIED))
        repeat(5) { idle() }
        assertTrue(sheet<InviteNoPermissionBottomSheet>() != null)
        assertTrue(sheet<InviteBottomSheet>() == null)

        sheet<InviteNoPermissionBottomSheet>()!!.binding!!.actionButton.performClick()
        repeat(3) { idle() }
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_CONTACTS)
        activity.onRequestPermissionsResult(13, arrayOf(Manifest.permission.READ_CONTACTS), intArrayOf(PackageManager.PERMISSION_GRANTED))
        waitFor { sheet<InviteBottomSheet>()?.inviteAdapter?.itemCount == 2 }
    }
}
