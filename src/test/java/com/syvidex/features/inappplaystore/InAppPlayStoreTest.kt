package com.syvidex.features.inappplaystore

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import appinfo.AppConfig
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.testing.FakeReviewManager
import com.lyft.kronos.AndroidClockFactory
import com.lyft.kronos.KronosClock
import com.syvidex.core.tracker.ExternalTracker
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.features.cyritra.model.PostMessage
import com.syvidex.features.cyritra.presentation.bridge.BibitWebViewConnection
import com.syvidex.features.inappplaystore.module.InAppPlayStoreModuleHolder
import com.syvidex.features.inappplaystore.presentation.InAppReviewViewModel
import com.syvidex.features.inappplaystore.presentation.InAppUpdateViewModel
import com.syvidex.features.inappplaystore.ui.delegate.InAppPlayStoreDelegateImp
import com.syvidex.shared.startTestKoin
import inappplaystore.InAppPlayStoreMethodHandlers
import java.util.concurrent.LinkedBlockingQueue
import com.google.gson.Gson
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import repo.PlayStoreStorage
import repo.RepositoryHolder

/**
 * The page's showInAppReview and showInAppUpdate, with Play's fake managers standing for the store
 * (the store itself is not rebuilt).
 */
@RunWith(RobolectricTestRunner::class)
class InAppPlayStoreTest {
    private val scripts = LinkedBlockingQueue<String>()
    private val connection = BibitWebViewConnection(object : BibitWebViewConnection.Listener {
        override fun evaluateScript(javascript: String, message: String) {
            scripts.add(javascript)
        }

        override fun isActive() = true
    })
    private val context: Context = RuntimeEnvironment.getApplication()
    private val launchedReviews = mutableListOf<ReviewInfo>()
    private val updates = FakeAppUpdateManager(context)
    private lateinit var reviewViewModel: InAppReviewViewModel
    private lateinit var updateViewModel: InAppUpdateViewModel

    @Before
    fun start() {
        startTestKoin(
            AppConfig("com.syvidex.bibitid", "test", 1, "1.0", "1"),
            InAppPlayStoreModuleHolder.getInAppPlayStoreModule(),
            module {
                single<KronosClock> { AndroidClockFactory.createKronosClock(context) }
                single { Gson() }
                single {
                    TrackerHelper(object : ExternalTracker {
                        override fun trackError(throwable: Throwable) = Unit
                        override fun trackMessage(message: String) = Unit
                    })
                }
            },
        )
        val koin = GlobalContext.get()
        val fakeReviews = FakeReviewManager(context)
        val reviews = object : ReviewManager by fakeReviews {
            override fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void> {
                launchedReviews += reviewInfo
                return fakeReviews.launchReviewFlow(activity, reviewInfo)
            }
        }
        // As the module builds them, with the fake managers in place of the store's.
        reviewViewModel = InAppReviewViewModel(koin.get(), reviews, koin.get(), koin.get<RepositoryHolder>())
        updateViewModel = InAppUpdateViewModel(updates, koin.get(), koin.get<PlayStoreStorage>())
        // As the host activity joins them: the delegate before the activity starts, the handlers on the bridge.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val activity = controller.create().get()
        val delegate = InAppPlayStoreDelegateImp()
        delegate.setupInAppUpdate(activity, null, updateViewModel)
        delegate.setupInAppReview(reviewViewModel, activity)
        controller.start().resume()
        connection.registerMethodHandlers(
            InAppPlayStoreMethodHandlers(reviewViewModel, updateViewModel) { id, data ->
                connection.postMessage(PostMessage(id, data))
            }.handlers()
        )
    }

    @After
    fun stop() = stopKoin()

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Lets the flow run for a while when nothing is expected to happen. */
    private fun settle() = repeat(30) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    private fun nextReply(): JSONObject {
        idleUntil { scripts.isNotEmpty() }
        val script = scripts.poll()!!
        return JSONObject(script.substringAfter("JSON.stringify(").substringBeforeLast(")\n").substringBeforeLast(")"))
    }

    @Test
    fun showInAppReviewRunsTheReviewFlowOnceInThirtyDaysAndAnswersThePage() {
        connection.receiveMessage("""{"fn":"showInAppReview","id":"r-1","data":{}}""")
        assertEquals("r-1", nextReply().getString("id"))
        idleUntil { launchedReviews.isNotEmpty() }
        assertEquals(1, launchedReviews.size)

        connection.receiveMessage("""{"fn":"showInAppReview","id":"r-2","data":{}}""")
        assertEquals("r-2", nextReply().getString("id"))
        settle()
        assertEquals("shown again within 30 days", 1, launchedReviews.size)
    }

    @Test
    fun anAvailableUpdateStartsTheUpdateFlow() {
        updates.setUpdateAvailable(2)
        connection.receiveMessage("""{"fn":"showInAppUpdate","id":"u-1","data":{"updateType":"SOFT","remindedVersion":"2.0"}}""")
        assertEquals("update available", nextReply().getString("data"))
        idleUntil { updates.isConfirmationDialogVisible }
        assertTrue(updates.isConfirmationDialogVisible)
    }

    @Test
    fun withNoUpdateThePageHearsUpToDateAndNoFlowStarts() {
        updates.setUpdateNotAvailable()
        connection.receiveMessage("""{"fn":"showInAppUpdate","id":"u-2","data":{"updateType":"FORCE"}}""")
        assertEquals("up to date", nextReply().getString("data"))
        settle()
        assertFalse(updates.isConfirmationDialogVisible)
        assertFalse(updates.isImmediateFlowVisible)
        assertEquals("NONE", updateViewModel.updateType)
    }
}
