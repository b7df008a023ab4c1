/*
 * Wires in-app update and review into an activity. setupInAppUpdate builds one install-state
 * listener, a result launcher and a success callback, and adds an InAppUpdateObserver holding them
 * to the activity lifecycle. Update-flow results go to InAppUpdateResultHandler, which gets a
 * failure snackbar and activity.finish as its two actions. The snackbar helpers are shared with
 * InAppUpdateStateListener. setupInAppReview requests a review flow at once and launches the
 * review whenever a review event is consumed.
 */
package com.syvidex.features.inappplaystore.ui.delegate

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import com.syvidex.core.utils.Event
import com.syvidex.features.inappplaystore.presentation.InAppReviewViewModel
import com.syvidex.features.inappplaystore.presentation.InAppUpdateObserver
import com.syvidex.features.inappplaystore.presentation.InAppUpdateViewModel
import com.google.android.material.snackbar.Snackbar
import inappupdate.InAppUpdateResultHandler
import kotlin.jvm.internal.Ref

class InAppPlayStoreDelegateImp {
  fun setupInAppUpdate(
    activity: AppCompatActivity,
    host: ViewDataBinding?,
    viewModel: InAppUpdateViewModel
  ) {
    val lifecycle = activity.lifecycle
    // A mutable flag shared with the state listener. It starts true so the start message can
    // appear once for each setupInAppUpdate call.
    val isShowStartUpdate = Ref.BooleanRef()
    isShowStartUpdate.element = true
    lifecycle.addObserver(
      InAppUpdateObserver(
        installStateUpdatedListener = InAppUpdateStateListener(
          delegate = this,
          host = host,
          viewModel = viewModel,
          isShowStartUpdate = isShowStartUpdate
        ),
        onUpdateSuccess = { onInfoUpdateSuccess(host, viewModel) },
        viewModel = viewModel,
        activityLauncher = getActivityLauncher(activity, host, viewModel)
      )
    )
  }

  private fun getActivityLauncher(
    activity: AppCompatActivity,
    host: ViewDataBinding?,
    viewModel: InAppUpdateViewModel
  ): ActivityResultLauncher<IntentSenderRequest> {
    val contract = ActivityResultContracts.StartIntentSenderForResult()
    val resultHandler = InAppUpdateResultHandler(
      { showUpdateFailed(host) },
      { activity.finish() }
    )
    // AndroidX requires registration before the activity reaches STARTED, so setupInAppUpdate must
    // be called early in the activity's life.
    return activity.registerForActivityResult(
      contract,
      ActivityResultCallback { result -> resultHandler.onResult(result, viewModel) }
    )
  }

  fun showUpdateFailed(host: ViewDataBinding?) {
    // Shows nothing when host or its root is null.
    host?.root?.let { view ->
      Snackbar.make(view, 2131951944, Snackbar.LENGTH_LONG).show()
    }
  }

  fun onInfoUpdateSuccess(host: ViewDataBinding?, viewModel: InAppUpdateViewModel) {
    host?.root?.let { view ->
      val onRestart: () -> Unit = viewModel::confirmInAppUpdate
      // The snackbar is indefinite, so it stays until dismissed or until its action calls
      // confirmInAppUpdate, which leads through the observer to completeUpdate.
      val snackbar = Snackbar.make(view, 2131951948, Snackbar.LENGTH_INDEFINITE)
      snackbar.setAction(2131951947) { onRestart() }
      snackbar.setActionTextColor(ContextCompat.getColor(snackbar.context, 2131099715))
      snackbar.show()
    }
  }

  fun setupInAppReview(viewModel: InAppReviewViewModel, activity: AppCompatActivity) {
    // The review request starts right away. Its completion goes to the view model's listener,
    // apart from the observed events.
    viewModel.reviewManager.requestReviewFlow().addOnCompleteListener(viewModel.reviewCompleteListener)
    viewModel.reviewEvent.observe(activity, DelegateFunctionObserver { value ->
      (value as Event<*>).consume("")?.let {
        viewModel.launchInAppReview(activity)
      }
    })
  }
}
