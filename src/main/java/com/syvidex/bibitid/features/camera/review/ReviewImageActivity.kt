/*
 * Shows a captured image for the user to confirm, uploads it through ReviewImageViewModel and
 * returns the upload result to the caller. onCreate copies the intent extras into the view model,
 * shows the file and posts one of two one-shot events. For selfie camera types the event reveals
 * the action buttons and the upload targets AwsS3Type.EDD; otherwise it adds an
 * IdPhotoListFragment preview and the upload targets AwsS3Type.KTP. The positive button and the
 * fragment's next callback both call uploadImage. The view model's success or error event then
 * either finishes with RESULT_OK or restores the screen and shows a failure dialog.
 */
package com.syvidex.bibitid.features.camera.review

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.core.ui.databinding.ActivityReviewImageBinding
import app.core.ui.databinding.IncludeActionButtonBinding
import app.core.ui.features.camera.review.ReviewImageViewModel
import app.core.ui.features.common.IdPhotoListFragment
import app.core.ui.features.common.InformationDialogFragment
import com.syvidex.bibitid.R
import com.syvidex.bibitid.model.ActionPageModelView
import com.syvidex.bibitid.model.AwsAuthorizationParam
import com.syvidex.bibitid.model.AwsS3Type
import com.syvidex.bibitid.model.CameraType
import com.syvidex.bibitid.model.ImageResourceType
import com.syvidex.bibitid.model.InformationPageModelView
import com.syvidex.bibitid.utils.Constant
import com.syvidex.bibitid.utils.Event
import com.syvidex.bibitid.utils.extensions.getStringExtraIfAvailable
import com.syvidex.bibitid.utils.extensions.orFalse
import com.syvidex.bibitid.utils.extensions.sendCrashlyticsInfo
import com.syvidex.bibitid.utils.extensions.setEnableState
import com.syvidex.bibitid.utils.extensions.setGone
import com.syvidex.bibitid.utils.extensions.setVisible
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Registers itself as the listener of the preview fragment it adds, so that fragment's
 * data-security, retake and next actions are handled here.
 */
class ReviewImageActivity : AppCompatActivity(), IdPhotoListFragment.IdPhotoListListener {

    private lateinit var binding: ActivityReviewImageBinding
    /**
     * Resolved through Koin when the activity is constructed and used only to report upload
     * failures.
     */
    private val crashlytics: FirebaseCrashlytics = get()
    private val viewModel by viewModel<ReviewImageViewModel>()
    /**
     * Stays null in the selfie flow, so the safe calls on it there do nothing; showIdPhotoPreview
     * sets it.
     */
    private var previewFragment: IdPhotoListFragment? = null

    /**
     * Opens an information dialog whose trailing lambda logs the understand_data_safety click. The
     * navigate and safety_information events below the show call are logged right away, whether or
     * not that lambda has run.
     */
    override fun showDataSecurityInfo() {
        val title = baseContext.getString(R.string.data_security_title)
        val description = baseContext.getString(R.string.data_security_description)
        val buttonText = baseContext.getString(R.string.data_security_button_text)
        val model =
            InformationPageModelView(title, description, buttonText, R.drawable.ic_security_lock)
        InformationDialogFragment.newInstance(model).show(supportFragmentManager) {
            viewModel.tracker.trackAppsFlyerAnalytics(
                "register_action",
                "click",
                "understand_data_safety",
                "register.safety_information",
                "ANDROID-ReviewViewModel"
            )
            viewModel.tracker.trackFirebaseAnalytics(
                "register_action",
                "click",
                "understand_data_safety",
                "register.safety_information",
                "ANDROID-ReviewViewModel"
            )

        }
        // The on_page value is derived from the camera type stored in the view model in onCreate.
        val analyticsData =
            hashMapOf("on_page" to CameraType.getValueForAnalytics(viewModel.cameraType))
        viewModel.tracker.trackAppsFlyerAnalytics("navigate", "register", "data_safe", analyticsData, "ANDROID-ReviewViewModel")
        viewModel.tracker.trackFirebaseAnalytics("navigate", "register", "data_safe", analyticsData, "ANDROID-ReviewViewModel")
        viewModel.tracker.trackAppsFlyerAnalytics(
            "register_action",
            "click",
            "safety_information",
            "register.safety_information",
            "ANDROID-ReviewViewModel"
        )
        viewModel.tracker.trackFirebaseAnalytics(
            "register_action",
            "click",
            "safety_information",
            "register.safety_information",
            "ANDROID-ReviewViewModel"
        )
    }

    /**
     * Logs the retake click with the image source and camera type, then finishes without calling
     * setResult, so the caller receives RESULT_CANCELED.
     */
    override fun retakeImage() {
        // Falls back to an empty file value when no image-source extra was passed.
        val analyticsData = hashMapOf(
            "file" to viewModel.imageSource?.value.orEmpty(),
            "source" to CameraType.getValueForAnalytics(viewModel.cameraType)
        )
        viewModel.tracker.trackFirebaseAnalytics(
            "register_action",
            "click",
            "retake",
            "",
            analyticsData,
            "ANDROID-ReviewViewModel"
        )
        viewModel.tracker.trackAppsFlyerAnalytics(
            "register_action",
            "click",
            "retake",
            "",
            analyticsData,
            "ANDROID-ReviewViewModel"
        )
        finish()
    }

    /**
     * Starts the upload before putting the fragment into its loading state. showUploadError clears
     * that state on failure; on success the activity finishes instead.
     */
    override fun onNextToSelfie() {
        uploadImage()
        previewFragment?.setLoading(true)
        viewModel.tracker.trackAppsFlyerAnalytics(
            "register_action",
            "click",
            "next_to_selfie",
            "",
            "ANDROID-ReviewViewModel"
        )
        viewModel.tracker.trackFirebaseAnalytics(
            "register_action",
            "click",
            "next_to_selfie",
            "",
            "ANDROID-ReviewViewModel"
        )
    }

    /**
     * Builds the upload parameters from awsS3Type and ocrValue, so it depends on onCreate having
     * set both. The popup is shown at once and is hidden again only by showUploadError. The
     * coroutine runs in the view model's scope, not the activity's.
     */
    private fun uploadImage() {
        val param = AwsAuthorizationParam(
            viewModel.awsS3Type,
            viewModel.ocrValue
        )
        viewModel.viewModelScope.launch {
            viewModel.uploadImageToAws(param)
        }
        binding.includeUploadPopup.root.setVisible()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReviewImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // LiveData delivers values to these observers only once the activity is started, so the
        // file and events set further down in onCreate still reach them.
        viewModel.imageFileState.observe(this, ImagePreviewObserver())
        viewModel.ktpUploadEvent.observe(this, EventObserver<Boolean> {
            if (it) showIdPhotoPreview()
        })
        viewModel.eddUploadEvent.observe(this, EventObserver<Boolean> {
            if (it) binding.includeActionButton.root.setVisible()
        })
        // finishWithResult reads the keys uploadedImageUrl and ocrJobId from this map.
        viewModel.uploadSuccessEvent.observe(this, EventObserver<HashMap<String, String>> {
            finishWithResult(it)
        })
        viewModel.uploadErrorEvent.observe(this, EventObserver<String> {
            showUploadError(it)
        })
        binding.includeActionButton.btnPositive.setOnClickListener(
            ActionButtonClickListener(
                binding.includeActionButton
            )
        )
        binding.includeActionButton.btnNegative.setOnClickListener(
            RetakeClickListener()
        )

        // The safe casts give null for a missing or wrongly typed extra instead of throwing.
        val fileImage = intent.getSerializableExtra("EXTRA_FILE_IMAGE") as? File
        val ocr = intent.getSerializableExtra("EXTRA_OCR_VALUE") as? Boolean
        val cameraType =
            intent.getSerializableExtra("EXTRA_CAMERA_TYPE") as? CameraType
        val sourceType =
            intent.getSerializableExtra("EXTRA_IMAGE_SOURCE") as? ImageResourceType
        viewModel.ocr = ocr
        viewModel.cameraType = cameraType
        viewModel.imageSource = sourceType

        // The preview and viewModel.imageFile are set only for a file that exists on disk;
        // otherwise the image view is left empty.
        if (fileImage != null && fileImage.exists()) {
            viewModel.imageFile = fileImage
            viewModel.imageFileState.value = fileImage
        }

        if (!CameraType.isSelfie(cameraType)) {
            viewModel.tracker.trackFirebaseAnalytics(
                "navigate",
                "register",
                "identity_confirm",
                "ANDROID-ReviewViewModel"
            )
            viewModel.tracker.trackAppsFlyerAnalytics(
                "navigate",
                "register",
                "identity_confirm",
                "ANDROID-ReviewViewModel"
            )
        } else {
            viewModel.tracker.trackFirebaseAnalytics(
                "navigate",
                "register",
                "selfie_confirm",
                "ANDROID-ReviewViewModel"
            )
            viewModel.tracker.trackAppsFlyerAnalytics(
                "navigate",
                "register",
                "selfie_confirm",
                "ANDROID-ReviewViewModel"
            )
        }

        // Chooses the flow. A selfie gets the action buttons and the EDD target; any other type
        // gets the preview fragment and the KTP target.
        if (CameraType.isSelfie(cameraType)) {
            viewModel.eddUploadEvent.value = Event(true)
            viewModel.awsS3Type = AwsS3Type.EDD
        } else {
            viewModel.ktpUploadEvent.value = Event(true)
            viewModel.awsS3Type = AwsS3Type.KTP
        }

        // ocrValue is switched to TRUE only when the extra was true; a null or false extra leaves
        // the view model's existing value.
        if (viewModel.ocr.orFalse()) {
            viewModel.ocrValue = Constant.OCR_VALUE.TRUE
        }
    }

    private inner class ImagePreviewObserver : Observer<File> {

        override fun onChanged(file: File) {
            binding.ivReviewImage.setImageURI(Uri.fromFile(file))
        }
    }

    /**
     * Calls byEvent only when getContentIfNotHandled returns content; a null result is skipped.
     */
    private inner class EventObserver<T>(
        val byEvent: (T) -> Unit
    ) : Observer<Event<T>> {
        override fun onChanged(event: Event<T>) {
            event.getContentIfNotHandled()?.let {
                byEvent.invoke(it)
            }
        }
    }

    private inner class ActionButtonClickListener(
        val includeActionButton: IncludeActionButtonBinding
    ) : View.OnClickListener {
        /**
         * Disabling the button first means a second tap cannot start another upload while this one
         * runs.
         */
        override fun onClick(v: View?) {
            // Re-enabled by showUploadError when the upload fails
            includeActionButton.btnPositive.isEnabled = false
            uploadImage()
        }
    }

    private inner class RetakeClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            retakeImage()
        }
    }

    /**
     * Restores the screen after a failed upload. It hides the popup, clears the fragment's loading
     * state and re-enables the positive button, then reports the error to Crashlytics and the view
     * model. The dialog's action finishes the activity.
     */
    private fun showUploadError(errorResponse: String) {
        val title = baseContext.getString(R.string.failed_upload_photo_title)
        val description = baseContext.getString(R.string.failed_upload_photo_description)
        val actionText = baseContext.getString(R.string.failed_upload_photo_action_text)
        val model = InformationPageModelView(
            title,
            description,
            actionText,
            R.drawable.ic_failed_upload_photo
        )
        InformationDialogFragment.newInstance(model)
            .show(supportFragmentManager) {
                finish()
            }
        binding.includeUploadPopup.root.setGone()
        previewFragment?.setLoading(false)
        binding.includeActionButton.btnPositive.setEnableState()
        crashlytics.sendCrashlyticsInfo(errorResponse)

        viewModel.reviewImageUploadFailed(errorResponse)
    }

    /**
     * Builds the preview model from a string-array resource and adds the fragment to
     * fragment_container_view. Each call adds a new fragment and overwrites previewFragment.
     */
    private fun showIdPhotoPreview() {
        val stringArray = baseContext.resources.getStringArray(R.array.id_photo_information)
        val descriptionList = stringArray.toList()
        val title = baseContext.getString(R.string.preview_id_title)
        val negativeAction = baseContext.getString(R.string.preview_id_negative_action_text)
        val positiveAction = baseContext.getString(R.string.preview_id_positive_action_text)
        val model =
            ActionPageModelView(title, descriptionList, "", negativeAction, positiveAction)

        IdPhotoListFragment.newInstance(model).let {
            this.previewFragment = it
            it.listener = this
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container_view, it)
                .commit()
        }
    }

    /**
     * Copies EXTRA_POST_MESSAGE_ID from the launching intent unchanged. It adds the uploaded URL
     * and OCR job id, which are null if a key is absent, and sets RESULT_OK before finishing.
     */
    private fun finishWithResult(it: HashMap<String, String>) {
        Intent().apply {
            val messageId =
                this@ReviewImageActivity.intent.getStringExtraIfAvailable("EXTRA_POST_MESSAGE_ID")
            putExtra("EXTRA_POST_MESSAGE_ID", messageId)
            putExtra("EXTRA_UPLOADED_IMAGE_URL", it["uploadedImageUrl"])
            putExtra("EXTRA_OCR_JOB_ID", it["ocrJobId"])
            setResult(Activity.RESULT_OK, this)
        }
        finish()
    }

}
