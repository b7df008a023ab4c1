/*
 * Hosts a partner web flow in a WebView and reports back to the launching screen whether the flow
 * ended in success. onCreate copies a serializable map from the intent into the view model and
 * configures the WebView. It then installs a client that watches navigations for exit URLs, and a
 * chrome client that links the page's camera and microphone requests to runtime permissions. The
 * start URL goes through viewModel.loadUrl, which is observed last. A page permission request is
 * held in webPermissionRequest while the runtime dialog is open, then granted or denied in
 * onRequestPermissionsResult.
 */
package com.syvidex.bibitid.features.partner

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.UrlQuerySanitizer
import android.os.Bundle
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.core.base.databinding.ActivityPartnerBinding
import app.core.base.features.partner.PartnerUrlObserver
import app.core.base.features.partner.PartnerViewModel
import com.syvidex.bibitid.R
import com.syvidex.bibitid.utils.Constant
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import timber.log.Timber

class PartnerActivity : AppCompatActivity(),
    EasyPermissions.PermissionCallbacks {

    companion object {
        private const val EXTRA_FINISH_RESULT = "EXTRA_FINISH_RESULT"
    }

    private lateinit var binding: ActivityPartnerBinding
    private val viewModel: PartnerViewModel by viewModel()
    private val crashlytics: FirebaseCrashlytics = get()

    /**
     * Holds the page's pending request between onPermissionRequest and onRequestPermissionsResult;
     * a newer request replaces an older one.
     */
    private lateinit var webPermissionRequest: PermissionRequest
    /**
     * Request code that links the runtime permission result back to the held page request.
     */
    private val permissionRequestCode: Int = 20

    private val webResourceTypes = arrayOf(
        "android.webkit.resource.VIDEO_CAPTURE",
        "android.webkit.resource.AUDIO_CAPTURE"
    )

    private val cameraPermissions: Array<String> = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO
    )

    /**
     * Keeps only the resource types listed in webResourceTypes, so a request for video capture
     * plus another resource yields just the video entry, and nothing else is ever granted.
     */
    private fun allowedResources(request: PermissionRequest): Array<String> =
        request.resources.filter { it in webResourceTypes }.toTypedArray()

    /**
     * Always sets RESULT_OK, so callers must read the boolean extra, not the result code, to learn
     * the outcome; the journey is sent along with it.
     */
    private fun finishWithResult(result: Boolean) {
        val data = Intent()
        data.putExtra(EXTRA_FINISH_RESULT, result)
        data.putExtra("EXTRA_PARTNER_JOURNEY", viewModel.partnerJourney)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * Back steps through the web history first, and closes the flow as not successful only when no
     * history remains.
     */
    override fun onBackPressed() {
        if (binding.wvPartner.canGoBack()) {
            binding.wvPartner.goBack()
        } else {
            finishWithResult(false)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPartnerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra, or one of another type, leaves partnerValue null, and the lookups below
        // then fall back.
        viewModel.partnerValue =
            intent?.getSerializableExtra("EXTRA_PARTNER_VALUE") as? HashMap<String, Any?>

        val loadUrl =
            viewModel.partnerValue?.get("EXTRA_PARTNER_LOAD_URL") as? String
        // An empty or absent URL leaves loadUrl unchanged.
        if (!loadUrl.isNullOrEmpty()) viewModel.loadUrl.value = loadUrl

        // Falls back to NONE when the key is missing or does not hold a PartnerJourney.
        viewModel.partnerJourney =
            viewModel.partnerValue?.get("EXTRA_PARTNER_JOURNEY") as? Constant.PartnerJourney
                ?: Constant.PartnerJourney.NONE

        binding.wvPartner.settings.javaScriptEnabled = true
        binding.wvPartner.settings.domStorageEnabled = true
        binding.wvPartner.settings.allowUniversalAccessFromFileURLs = false
        binding.wvPartner.settings.allowFileAccessFromFileURLs = false
        binding.wvPartner.settings.loadWithOverviewMode = true
        binding.wvPartner.settings.useWideViewPort = true
        // Lets media start without a tap, as camera previews started by page script need.
        binding.wvPartner.settings.mediaPlaybackRequiresUserGesture = false
        binding.wvPartner.settings.textZoom = 100

        binding.wvPartner.webViewClient = object : WebViewClient() {
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // The error is logged and recorded as a non-fatal exception; the page itself is
                // left as it is.
                val errorMessage = "[WEB VIEW] Error on Partner page -> " +
                        "ERROR CODE ${error?.errorCode} | " +
                        "DESCRIPTION ${error?.description} | " +
                        "URL ${request?.url} | " +
                        "METHOD ${request?.method} | " +
                        "REQUEST HEADER ${request?.requestHeaders}"
                Timber.d(errorMessage)
                crashlytics.run {
                    log(errorMessage)
                    recordException(
                        Exception(
                            errorMessage
                        )
                    )
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                Timber.d("Url override -> $url")

                val successUrl = "https://api.jago.com/registration/exit?status=success"

                // Matched URLs finish the activity and return true so the WebView does not load
                // them, while the else branch returns false and the page loads normally.
                when {
                    url in listOf(
                        "https://api.jago.com/registration/exit?status=quit",
                        "https://api.jago.com/registration/exit"
                    ) -> finishWithResult(false)
                    // Success is the fixed exit URL or the redirectUrl given in the loaded URL
                    url in listOf(
                        successUrl,
                        UrlQuerySanitizer().run {
                            // Unregistered parameters must be allowed, or the sanitizer would drop
                            // redirectUrl; if it is absent, the fixed success URL is used again.
                            // The match is exact string equality, so a URL with extra query
                            // parameters does not count as success.
                            setAllowUnregisteredParamaters(true)
                            parseUrl(viewModel.loadUrl.value)
                            getValue("redirectUrl")
                        } ?: successUrl
                    ) -> finishWithResult(true)
                    // Any URL that contains both "orders" and "detail" also closes the flow as not
                    // successful.
                    url.contains("orders") && url.contains("detail") -> finishWithResult(
                        false
                    )
                    else -> return false
                }
                return true
            }
        }

        binding.wvPartner.webChromeClient = object : WebChromeClient() {

            override fun onPermissionRequest(request: PermissionRequest) {
                val allowed = allowedResources(request)
                // A request for none of the allowed types is denied at once, without any prompt.
                if (allowed.isEmpty()) {
                    request.deny()
                    return
                }
                webPermissionRequest = request
                // If camera and audio are both already held, the filtered resources are granted at
                // once; otherwise the outcome is settled in onRequestPermissionsResult.
                if (EasyPermissions.hasPermissions(this@PartnerActivity, *cameraPermissions)) {
                    webPermissionRequest.grant(allowed)
                } else {
                    EasyPermissions.requestPermissions(
                        this@PartnerActivity,
                        getString(R.string.message_camera_rationale),
                        permissionRequestCode,
                        *cameraPermissions
                    )
                }
            }
        }

        // Registered after both clients are set, so the WebView is fully configured before the
        // observer receives a URL.
        viewModel.loadUrl.observe(this, PartnerUrlObserver(this))
    }

    /**
     * Clears history, form data and cache before destroy(); the WebView cannot be used after this
     * point.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.wvPartner.run {
            stopLoading()
            clearHistory()
            clearFormData()
            clearCache(true)
            removeAllViews()
            destroy()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passing the result to EasyPermissions lets it call onPermissionsDenied, which can open
        // the settings dialog.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
        if (requestCode == permissionRequestCode) {
            // The page is granted access only if both permissions are held, so granting just one
            // denies the whole page request.
            if (EasyPermissions.hasPermissions(this, *cameraPermissions)) {
                webPermissionRequest.grant(allowedResources(webPermissionRequest))
            } else {
                webPermissionRequest.deny()
            }
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // A permanently denied permission can only be restored from system settings, so a dialog
        // that leads there is shown.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Granting is handled in onRequestPermissionsResult
    }
}
