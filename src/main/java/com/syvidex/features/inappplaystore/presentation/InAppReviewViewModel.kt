/*
 * Controls when the in-app review prompt appears and launches it. showInAppReview posts
 * reviewEvent at most once every 30 NTP-based days and saves the day it was posted.
 * reviewCompleteListener stores the ReviewInfo from a completed review request. launchInAppReview
 * opens the review flow with that stored info. Request and launch errors go to trackerHelper.
 * reviewInfo stays null until the listener receives a successful result.
 */
package com.syvidex.features.inappplaystore.presentation

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.utils.Event
import com.syvidex.core.utils.TimeUtils
import com.syvidex.core.utils.asEvent
import com.syvidex.core.viewmodel.BaseViewModel
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import kotlinx.coroutines.launch
import com.lyft.kronos.KronosClock
import repo.RepositoryHolder

class InAppReviewViewModel(
    private val kronosClock: KronosClock,
    val reviewManager: ReviewManager,
    private val trackerHelper: TrackerHelper,
    private val useCase: RepositoryHolder
) : BaseViewModel() {

    private var reviewInfo: ReviewInfo? = null
    val reviewEvent: MutableLiveData<Event<Unit>> = MutableLiveData()

    fun showInAppReview() {
        viewModelScope.launch {
            val lastShownDate = useCase.getLastInAppReviewShow()
            val currentDate = TimeUtils.getNtpTimeInDays(kronosClock)
            val lastShowDiff = currentDate - lastShownDate
            // A stored value of zero means the prompt was never shown. For example, last shown on
            // day 100 and today on day 129 gives a difference of 29, so nothing is posted until
            // day 130.
            if (lastShownDate == 0 || lastShowDiff >= 30) {
                reviewEvent.postValue(Unit.asEvent())

                // Save the current date
                val now = TimeUtils.getNtpTimeInDays(kronosClock)
                useCase.saveLastInAppReviewShow(now)
            }
        }
    }

    val reviewCompleteListener = OnCompleteListener<com.google.android.play.core.review.ReviewInfo> { task ->
        if (task.isSuccessful) {
            // This value is kept for launchInAppReview. A failed request sets it back to null, so
            // an older ReviewInfo is not reused.
            reviewInfo = task.result
        } else {
            task.exception?.let {
                trackerHelper.trackError("[InAppReview]", it)
            }
            reviewInfo = null
        }
    }
    

    fun launchInAppReview(activity: AppCompatActivity) {
        // Without a stored ReviewInfo, no flow is launched and only an error is tracked.
        reviewInfo?.let {
            val flow = reviewManager.launchReviewFlow(activity, it)
            flow.addOnFailureListener { exception ->
                trackerHelper.trackError("[InAppReview]", exception)
            }

            flow.addOnCompleteListener { result ->
                if (!result.isSuccessful) {
                    result.exception?.let { exception ->
                        trackerHelper.trackError("[InAppReview]", exception)
                    }
                }
            }
        } ?: trackerHelper.trackError("Review Info object is null")
    }


}
