package com.syvidex.bibitid.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import com.syvidex.core.utils.asEvent
import com.syvidex.core.utils.DispatchersUtils
import android.view.View
import android.view.ViewStub
import app.ui.binding.CardTextBinding
import app.ui.binding.CardTextBindingImpl
import app.ui.binding.LinearButtonBinding
import app.ui.binding.LinearButtonBindingImpl
import navigation.action.LoadingState
import navigation.action.ShowLoading
import android.window.OnBackInvokedDispatcher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.gson.JsonElement
import com.syvidex.bibitid.R
import com.syvidex.core.viewmodel.BaseViewModel
import com.syvidex.core.viewmodel.PermissionViewModel
import com.syvidex.core.utils.Event
import com.syvidex.features.appchooser.presentation.AppChooserViewModel
import com.syvidex.features.cyritra.presentation.viewmodel.CyriTraViewModel
import com.syvidex.features.filepicker.presentation.viewmodel.FileChooserViewModel
import com.syvidex.features.jalteza.imp.presentation.JalteZaViewModel
import com.syvidex.features.security.presentation.viewmodel.SecurityProviderViewModel
import com.syvidex.features.security.presentation.viewmodel.SecurityViewModel
import com.syvidex.features.thirdpartyui.presentation.ThirdPartyUiViewModel
import com.syvidex.features.thirdpartyui.ui.delegate.NavigateToBrowserDelegateImp
import com.syvidex.route.base.NavActivity
import com.syvidex.route.deeplink.BrowserDeepLink
import com.syvidex.route.navigation.NavigationViewModel
import com.syvidex.route.presentation.delegate.impl.DeeplinkActivityDelegateImpl
import com.syvidex.shared.image.presentation.delegate.ImagePickerDelegateImp
import com.syvidex.shared.image.presentation.delegate.ImagePickerResultCallback
import com.syvidex.shared.image.presentation.viewmodel.ImagePickerViewModel
import com.syvidex.shared.session.presentation.AppIdleViewModel
import com.syvidex.shared.uikit.component.DotAnimControl
import com.syvidex.shared.uikit.utils.extensions.LifecycleFlowHelper.safeCollect
import com.vmadalin.easypermissions.EasyPermissions
import rootcheck.RootCheckState
import security.receiver.TalsecDetectionReceiver
import security.receiver.UsbStateReceiver
import securityprovider.InstallSecurityProviderResult
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.syvidex.libs.onesignal.keys.OneSignalKey
import com.syvidex.libs.onesignal.ui.observer.OneSignalObserver
import java.lang.ref.SoftReference
import org.koin.android.ext.android.get
import org.koin.core.qualifier.named
import kotlin.system.exitProcess
import android.webkit.WebSettings
import com.syvidex.features.jalteza.imp.ui.delegate.JalteZaActivityDelegateImp
import delegate.GoogleSsoActivityDelegate
import com.syvidex.features.inappplaystore.presentation.InAppReviewViewModel
import com.syvidex.features.inappplaystore.presentation.InAppUpdateViewModel
import com.syvidex.features.inappplaystore.ui.delegate.InAppPlayStoreDelegateImp

/**
 * The app's single host activity: a navigation host whose start destination is the web container
 * (R.id.bibit_ui_fragment). It carries out the NavigationViewModel's actions, routes deep links
 * and back presses, and asks for permissions and images on behalf of the screens.
 */
class BibitActivity : NavActivity(), EasyPermissions.RationaleCallbacks, GoogleSsoActivityDelegate {

    val navigationViewModel: NavigationViewModel get() = navViewModel

    // The same NavigationViewModel, bound to the layouts as their view model (variable 4)
    @get:JvmName("getHostViewModel")
    val viewModel: NavigationViewModel get() = navViewModel

    val cyriTraViewModel: CyriTraViewModel by viewModel()

    val sessionViewModel: AppIdleViewModel by viewModel()

    val permissionViewModel: PermissionViewModel by viewModel()

    val dataViewModel: ImagePickerViewModel by viewModel()

    val jalteZaViewModel: JalteZaViewModel by viewModel()

    // The page's in-app review and update (the web container's handlers share these) run their Play flows here
    val inAppReviewViewModel: InAppReviewViewModel by viewModel()
    val inAppUpdateViewModel: InAppUpdateViewModel by viewModel()

    internal val fileChooserViewModel: FileChooserViewModel by viewModel()
    internal val fileChooserMultiDocsViewModel: com.syvidex.features.ixrano.presentation.viewmodel.FileChooserMultiDocsViewModel by viewModel()

    val appChooserViewModel: AppChooserViewModel by lazy(AppChooserViewModelLazy(this, null, null, null))

    val homeViewModel: Lazy<AppChooserViewModel> = lazy(AppChooserViewModelProvider(this))

    val imagePickerDelegate = ImagePickerDelegateImp()

    // Opens the picker for the web page's file chooser (the container's chrome client) and hands back its result
    val filePickerDelegate = com.syvidex.bibitid.ui.delegate.filepicker.FilePickerDelegateImp()

    // The page's document pickers (multiFilePicker/singleFilePicker): opens the picker, hands the picked files to the preview
    internal val filePickerUploadDocsDelegate = com.syvidex.features.ixrano.ui.filepicker.delegate.NavFilePickerUploadDocsDelegateImp()

    val deeplinkDelegate = DeeplinkActivityDelegateImpl()

    val thirdPartyUiViewModel: ThirdPartyUiViewModel by lazy(ThirdPartyViewModelLazy(this, null, null, null))

    private val navigateToBrowserDelegate = NavigateToBrowserDelegateImp()

    // The security provider's install state (its error dialog's result updates it)
    val securityStatusViewModel: SecurityProviderViewModel by viewModel()

    val securityViewModel: SecurityViewModel by lazy(SecurityViewModelLazy(this, null, null, null))

    // USB state broadcasts go to the device-security check (USB/wireless debugging)
    val usbStateReceiverLazy: Lazy<UsbStateReceiver> = lazy { UsbStateReceiver(securityViewModel::checkDeviceSecurity) }

    // The RASP SDK's threats as TalsecInitializer passes them on: a force-close threat exits, others run the device-security check
    private val talsecDetectionReceiver = TalsecDetectionReceiver({ exitProcess(0) }, { securityViewModel.onResumeSecurityValidation(DispatchersUtils.IO) })

    // Asks before a url leaves the app for the browser (NavigateToBrowserPrompt).
    fun navigateToBrowserPrompt(url: String) = navigateToBrowserDelegate.apply {
        activity = this@BibitActivity
        navigatorProvider = { navViewModel }
        presenterProvider = { thirdPartyUiViewModel }
    }.showNavigateToBrowserPrompt(url)

    val navigator = BibitNavigator(this)

    val navHost2: Lazy<FragmentContainerView?> = lazy { findViewById(R.id.nav_host_fragment) }

    val navController: Lazy<NavController?> = lazy {
        navHost2.value?.getFragment<NavHostFragment?>()?.navController
    }

    var dotAnimControl: DotAnimControl? = null

    private val loadingView: Lazy<View> = lazy {
        findViewById<ViewStub>(R.id.loading_stub).inflate().also { CardTextBindingImpl(null, it) }
    }

    private val connectionView: Lazy<View> = lazy {
        findViewById<ViewStub>(R.id.connection_stub).inflate().also { LinearButtonBindingImpl(null, it) }
    }

    // OneSignal starts with the activity: its clicks open their link here, its subscription id is the player id
    private val observers by lazy {
        mutableListOf<LifecycleObserver>(OneSignalObserver(applicationContext, get(named(OneSignalKey::class.java.name)), get(), SoftReference(BibitActivityHolder(this))))
    }

    override fun theme(): Int = R.style.Theme_Bibit

    override fun brViewModel(): Int = 4

    override fun getViewModel(): BaseViewModel = navViewModel

    override fun setBindingView(): ViewDataBinding = HostBinding(layoutInflater.inflate(R.layout.activity_bibit, null))

    override fun getListObserver(): MutableList<LifecycleObserver> = observers

    private val jalteZaDelegate = JalteZaActivityDelegateImp()

    override fun launchGoogleSignIn() = jalteZaDelegate.launchGoogleSignIn()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imagePickerDelegate.navigator = navViewModel
        imagePickerDelegate.launchers[0] = registerForActivityResult(
            ActivityResultContracts.PickVisualMedia(),
            ImagePickerResultCallback(imagePickerDelegate, this, 0)
        )
        // A pick of more than one image (the page's multi-document gallery) takes the multiple picker.
        imagePickerDelegate.launchers[1] = registerForActivityResult(
            ActivityResultContracts.PickMultipleVisualMedia(),
            ImagePickerResultCallback(imagePickerDelegate, this, 1)
        )
        deeplinkDelegate.urlsProvider = StringArrayProvider(this)
        deeplinkDelegate.onUrlResolved = LoadWebViewReference(cyriTraViewModel)
        deeplinkDelegate.onEventTracked = { name, properties ->
            ClevertapSendDataReference(navViewModel).invoke(name.toString(), properties)
        }
        safeCollect(navViewModel.uiState, this) { NavigationObserver(this).invoke(it) }
        permissionViewModel.permissionEvents.observe(this, FunctionObserver(ObserveEventPermission(EVENT_KEY, this)))
        safeCollect(dataViewModel.action, this) { ImagePickerObserver(this).invoke(it) }
        safeCollect(securityStatusViewModel.installEvents, this) { (it as? InstallSecurityProviderResult)?.let(InstallSecurityProviderObserver(this)) }
        safeCollect(securityViewModel.securityState, this) { RootCheckObserver(this).invoke(RootCheckState.of(it)) }
        talsecDetectionReceiver.register(this)
        jalteZaDelegate.setupJalteZa(NavActivityProvider(this), WebSettings.getDefaultUserAgent(this),
            JalteZaViewModelProvider(this), { navViewModel }, PostMessageHandler(this))
        filePickerDelegate.setupFilePickerDelegate({ this }, { fileChooserViewModel }, { navViewModel }, { permissionViewModel })
        filePickerUploadDocsDelegate.setupNavFilePickerIxraNoDelegate({ this }, { navViewModel }, { fileChooserMultiDocsViewModel },
            { fileChooserViewModel }, PostMessageWithDataHandler(this))
        InAppPlayStoreDelegateImp().apply {
            setupInAppUpdate(this@BibitActivity, null, inAppUpdateViewModel)
            setupInAppReview(inAppReviewViewModel, this@BibitActivity)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                BibitBackHandler(this)
            )
        } else {
            onBackPressedDispatcher.addCallback(this, BibitBackPressedCallback(this))
        }
        // An idle logout clears the cookies and shows the web UI's idle page.
        sessionViewModel.idleEvent.observe(this, FunctionObserver(ObserveEventCookies(EVENT_KEY)))
        sessionViewModel.idleEvent.observe(this, FunctionObserver(ObserveEventNavigation(EVENT_KEY, this)))
        // Links that arrive before the web page is ready wait in the delegate's queue; the page is
        // ready once it has connected (no longer paused), and the queue is then handled.
        cyriTraViewModel.pauseState.observe(this) { paused -> if (!paused) ObserveEventDeeplink(EVENT_KEY, this)(Unit.asEvent()) }
        deeplinkDelegate.handleDeepLink(intent, false)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        deeplinkDelegate.handleDeepLink(intent, true)
    }

    override fun onDestroy() {
        dotAnimControl?.stop()
        talsecDetectionReceiver.unregister(this)
        super.onDestroy()
    }

    // Results of BasePermission's requests go to the pending request in the PermissionViewModel
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val denied = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED }
        if (denied.isEmpty()) {
            permissionViewModel.onPermissionsGranted(requestCode)
        } else {
            permissionViewModel.onPermissionResult(requestCode, EasyPermissions.somePermissionPermanentlyDenied(this, denied))
        }
    }

    override fun onRationaleAccepted(requestCode: Int) {}

    override fun onRationaleDenied(requestCode: Int) {
        permissionViewModel.onRationaleDismissed(requestCode)
    }

    fun handleLoading(loadingState: LoadingState?) {
        // Nothing to stop before the card was first shown
        if (loadingState !is ShowLoading && !loadingView.isInitialized()) return
        BindingSetupAction(this) { binding ->
            HandleLoadingAction(this, loadingState, lazy(IsLoadingCheck(loadingState))).invoke(binding as CardTextBinding)
        }.invoke(loadingView.value)
    }

    // The retry button's binding shows itself while the state says offline
    fun handleConnectionAvailability(isConnectionAvailable: Boolean) {
        if (isConnectionAvailable && !connectionView.isInitialized()) return
        BindingSetupAction(this) { binding -> ConnectionAvailabilitySetup.invoke(binding as LinearButtonBinding) }
            .invoke(connectionView.value)
    }

    /**
     * Opens the store page of the app, or the store's web page when no store app is installed.
     */
    fun openMarket(appId: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appId")))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appId")))
        }
    }

    // The state rides along with the next native navigation to the page
    fun setOpenLinkState(state: JsonElement) {
        deeplinkDelegate.deepLinkHelper.setSavedState(state)
    }

    companion object {
        // Key under which this activity consumes the one-shot events it observes
        const val EVENT_KEY = "BibitActivity"
    }

    /**
     * Back handling of the host: pops the navigation stack above the web container; at the
     * start destination the flow is finished.
     */
    class BibitNavigator(private val activity: BibitActivity) {
        fun handleBack(): Boolean {
            val controller = activity.navController.value ?: return false
            return controller.previousBackStackEntry != null && controller.popBackStack()
        }

        fun finishFlow() {
            activity.finish()
        }
    }

    // Binding of the host layout: it only carries the view model variable
    private class HostBinding(root: View) : ViewDataBinding(null, root, 0) {
        var navigationModel: NavigationViewModel? = null
        override fun f() {}
        override fun j(): Boolean = false
        override fun k() {}
        override fun n(observable: Any?, localFieldId: Int, fieldId: Int): Boolean = false
        override fun u(variableId: Int, value: Any?): Boolean {
            if (variableId != 4) return false
            navigationModel = value as NavigationViewModel?
            return true
        }
    }
}
