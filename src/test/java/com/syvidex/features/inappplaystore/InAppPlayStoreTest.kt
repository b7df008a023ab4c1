package com.syvidex.features.inappplaystore

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.testing.FakeReviewManager
import com.syvidex.features.cyritra.ui.AppPage
import com.syvidex.features.inappplaystore.presentation.InAppReviewViewModel
import com.syvidex.features.inappplaystore.presentation.InAppUpdateViewModel
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The page's showInAppReview and showInAppUpdate through the app's web container, with Play's fake managers
 * standing for the store (a device service) on top of the app's Koin.
 */
@RunWith(RobolectricTestRunner::class)
class InAppPlayStoreTest {
    private val page = AppPage()
    private val context: Context = RuntimeEnvironment.getApplication()
    private val launchedReviews = mutableListOf<ReviewInfo>()
    private val updates = FakeAppUpdateManager(context)

    @Before
    fun start() {
        val fakeReviews = FakeReviewManager(context)
        val reviews = object : ReviewManager by fakeReviews {
            override fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void> {
                launchedReviews += reviewInfo
                return fakeReviews.launchReviewFlow(activity, reviewInfo)
            }
        }
        GlobalContext.get().loadModules(listOf(module {
            viewModel { InAppReviewViewModel(get(), reviews, get(), get()) }
            viewModel { InAppUpdateViewModel(updates, get(), get()) }
        }), allowOverride = true)
    }

    @After
    fun stop() = page.close()

    private fun settle() = repeat(10) { page.idle() }

    @Test
    fun showInAppReviewRunsTheReviewFlowOnceInThirtyDaysAndAnswersThePage() {
        page.start().send("showInAppReview", "r-1", JSONObject())
        page.await("the review flow") { launchedReviews.firstOrNull() }

        page.send("showInAppReview", "r-2", JSONObject())
        settle()
        assertEquals("shown again within 30 days", 1, launchedReviews.size)
    }

    @Test
    fun anAvailableUpdateStartsTheUpdateFlow() {
        updates.setUpdateAvailable(2)
        val reply = page.start().send("showInAppUpdate", "u-1", JSONObject().put("updateType", "SOFT").put("remindedVersion", "2.0"))
        assertEquals("update available", reply.getString("data"))
        page.await("the update flow") { true.takeIf { updates.isConfirmationDialogVisible } }
    }

    @Test
    fun withNoUpdateThePageHearsUpToDateAndNoFlowStarts() {
        updates.setUpdateNotAvailable()
        val reply = page.start().send("showInAppUpdate", "u-2", JSONObject().put("updateType", "FORCE"))
        assertEquals("up to date", reply.getString("data"))
        settle()
        assertFalse(updates.isConfirmationDialogVisible)
        assertFalse(updates.isImmediateFlowVisible)
        assertEquals("NONE", page.activity.inAppUpdateViewModel.updateType)
    }
}
