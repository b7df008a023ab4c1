/*
 * Hosts a web page in a WebView and connects it to native features through a message bridge.
 * main() binds each delegate to this fragment through provider lambdas, then setupCyriTraWebView
 * attaches the JavaScript interface, registers the handlers from buildMethodHandlers and starts
 * the asset load. When assetsEvent fires, the web view client is installed and the index page is
 * loaded. Answers go back to the page as PostMessage objects on bibitWebViewConnection, either
 * directly, through sendResult, or from view-model streams. The bridge, navigation and UI
 * interface methods forward to those delegates, and the lifecycle callbacks report the app state
 * to the page and release the web view and delegates.
 */
package com.syvidex.features.cyritra.ui

import app.analytics.bridge.AnalyticsMethodRegistry
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Vibrator
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import auth.AuthMethodHandlers
import biometric.BiometricMethodHandlers
import cache.CacheMethodHandlers
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.asEvent
import com.syvidex.core.utils.observeEvent
import com.syvidex.core.viewmodel.PermissionViewModel
import com.syvidex.route.navigation.NavigationTarget
import com.syvidex.route.navigation.NavigationViewModel
import com.syvidex.features.appcheck.presentation.AppCheckViewModel
import com.syvidex.features.appcheck.ui.delegate.AppCheckFragmentDelegateImp
import com.syvidex.features.cyritra.domain.ClearCacheUseCase
import com.syvidex.features.cyritra.method.main.MainMethodHandlers
import appinfo.MethodConnection
import com.syvidex.features.cyritra.method.navigation.NavigationBridge
import com.syvidex.features.cyritra.method.navigation.NavigationMethodHandlers
import com.syvidex.features.cyritra.method.notification.handler.PushTokenMethodHandlers
import com.syvidex.features.cyritra.model.PostMessage
import com.syvidex.features.cyritra.presentation.bridge.BibitJavaScriptInterface
import com.syvidex.features.cyritra.presentation.bridge.BibitNativeWebView
import com.syvidex.features.cyritra.presentation.bridge.BibitWebViewConnection
import com.syvidex.features.cyritra.presentation.bridge.WebBridge
import com.syvidex.features.cyritra.presentation.viewmodel.CyriTraViewModel
import com.syvidex.features.cyritra.presentation.viewmodel.WebViewAssetsViewModel
import com.syvidex.features.cyritra.presentation.webview.BibitWebChromeClient
import com.syvidex.features.cyritra.presentation.webview.BibitWebViewClient
import com.syvidex.features.cyritra.presentation.webview.BibitWebViewInterface
import com.syvidex.features.cyritra.presentation.webview.WebViewStateBack
import com.syvidex.features.cyritra.presentation.webview.WebViewStateLoad
import com.syvidex.features.cyritra.presentation.webview.WebViewStateReload
import com.syvidex.features.cyritra.ui.delegate.WebUiBridgeDelegate
import com.syvidex.features.cyritra.ui.delegate.MainMethodHandlersCallbackImpl
import com.syvidex.features.cyritra.ui.delegate.BibitWebViewInterfaceImpl
import com.syvidex.features.cyritra.ui.delegate.BibitWebViewTimeoutObserver
import com.syvidex.features.cyritra.ui.delegate.FragmentStatusBarDelegate
import com.syvidex.features.cyritra.ui.delegate.NavigationMethodHandlersCallbackImpl
import com.syvidex.features.cyritra.ui.delegate.NavigationOpenCameraOnlyDelegateImp
import com.syvidex.features.cyritra.ui.delegate.NavigationOpenGalleryOnlyDelegateImp
import com.syvidex.features.cyritra.ui.delegate.WebViewResultSender
import com.syvidex.features.cyritra.ui.delegate.WindowStatusBarDelegate
import com.syvidex.features.biometric.presentation.BiometricViewModel
import com.syvidex.features.biometric.ui.BiometricDelegateImp
import com.syvidex.features.filepicker.presentation.viewmodel.FileChooserViewModel
import com.syvidex.features.inappplaystore.presentation.InAppReviewViewModel
import com.syvidex.features.inappplaystore.presentation.InAppUpdateViewModel
import com.syvidex.features.jago.presentation.JagoViewModel
import com.syvidex.features.recap.presentation.RecapViewModel
import com.syvidex.features.recap.ui.delegate.RecapDelegateImpl
import com.syvidex.features.security.presentation.viewmodel.SecurityViewModel
import com.syvidex.libs.networkanalyzer.presentation.NetworkListenerViewModel
import com.syvidex.libs.networkanalyzer.ui.delegate.NetworkAnalyzerSetup
import com.syvidex.route.base.NavActivity
import com.syvidex.route.base.NavFragment
import com.syvidex.features.ixrano.ui.galleryfile.gallery.delegate.NavGalleryIxraNoDelegateImp
import com.syvidex.shared.analytics.domain.CleverTapAnalyticsUseCase
import com.syvidex.shared.analytics.domain.LogOpenAppUseCase
import com.syvidex.shared.analytics.domain.FirebaseAnalyticsUseCase
import com.syvidex.shared.environments.presentation.BaseUrlViewModel
import com.syvidex.shared.image.presentation.delegate.GalleryDelegate
import com.syvidex.shared.image.presentation.delegate.ImageDelegate
import com.syvidex.shared.image.presentation.viewmodel.ImagePickerViewModel
import com.syvidex.shared.session.domain.SessionRepository
import com.syvidex.shared.session.domain.SessionUseCase
import com.syvidex.shared.session.presentation.AppIdleViewModel
import com.syvidex.shared.uikit.presentation.MultiLanguageLiveData
import com.syvidex.shared.uikit.utils.extensions.FragmentExt
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.getSafeActivity
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.getSafeContext
import com.syvidex.shared.uikit.utils.extensions.LifecycleFlowHelper.safeCollect
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import appinfo.AppConfig
import appinfo.DeviceInfo2
import app.ui.binding.WebViewLayoutBinding
import baseurl.AppConfigProvider
import device.DeviceMethodHandlers
import com.syvidex.shared.session.domain.DeviceIdUseCase
import inappplaystore.InAppPlayStoreMethodHandlers
import jago.JagoMethodHandlers
import jago.model.NavigateToPartner
import baseurl.BaseUrlRepository
import kotlinx.coroutines.launch
import jago.model.SendError
import jago.model.SendResponse
import deeplink.partner.PartnerDeepLink
import com.syvidex.shared.partner.model.PartnerArgs
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking
import android.content.SharedPreferences
import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.bibitid.module.MethodHandlersDefinition
import com.syvidex.features.cyritra.domain.BibitStorageUseCase
import cyritra.preferences.PreferenceHandlers
import app.navigation.NavigationConfig
import com.syvidex.route.deeplink.FeatureDeepLink
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import recap.RecapMethodHandlers
import session.SessionMethodHandlers
import com.syvidex.shared.uikit.presentation.ThemeOptionUiState
import com.syvidex.features.cyritra.method.main.MainBridge
import webevent.AppStateEvent

class CyriTraFragment : NavFragment<WebViewLayoutBinding, CyriTraViewModel>(), WebBridge,
    MainBridge, MethodConnection, NavigationBridge, ImageDelegate, GalleryDelegate, BibitWebViewInterface {

    /**
     * Set in onPause and cleared at the end of onResume, after resumeBibitWebView has read it.
     */
    var paused = false
    /**
     * The delegates are created with the fragment but hold no fragment state until main() binds
     * them. They read the fragment, view models and connection through lambdas, so each call sees
     * the current value rather than one captured at bind time.
     */
    val appCheckDelegate = AppCheckFragmentDelegateImp()
    val fragmentStatusBarDelegate = FragmentStatusBarDelegate()
    val windowStatusBarDelegate = WindowStatusBarDelegate()
    val cyriTraBridgeDelegate = WebUiBridgeDelegate()
    val bibitWebViewInterface = BibitWebViewInterfaceImpl()
    val biometricPromptDelegate = BiometricDelegateImp()
    val uiMethodHandler = MainMethodHandlersCallbackImpl()
    val webErrorReporter = WebViewResultSender()
    val navigationCallbackImpl = NavigationMethodHandlersCallbackImpl()
    val openCameraDelegate = NavigationOpenCameraOnlyDelegateImp()
    val openGalleryDelegate = NavigationOpenGalleryOnlyDelegateImp()
    val recapDelegate = RecapDelegateImpl()
    val galleryPickerDelegate = NavGalleryIxraNoDelegateImp()

    /**
     * Activity-scoped, so every fragment of the same activity shares this CyriTraViewModel along
     * with its cached binding.
     */
    override val viewModel: CyriTraViewModel by activityViewModel()
    private val additionalMethodHandlers: MethodHandlersDefinition by inject {
        // The parameters are read when additionalMethodHandlers is first accessed, inside
        // buildMethodHandlers. The host activity is the navigation target; Koin picks each
        // parameter by its type.
        parametersOf(this, activity as? NavigationTarget, permissionViewModel, navigationViewModel, fileChooserViewModel, galleryPickerDelegate)
    }
    private val appConfig: AppConfig by inject()
    internal val appConfigProvider: AppConfigProvider by inject()
    private val deviceIdUseCase: DeviceIdUseCase by inject()
    private val deviceInfo: DeviceInfo2 by inject()
    private val webAnalyticsUseCase: FirebaseAnalyticsUseCase by inject()
    private val sessionUseCase: SessionUseCase by inject()
    private val environmentViewModel: BaseUrlViewModel by activityViewModel()
    private val appCheckViewModel: AppCheckViewModel by activityViewModel()
    private val sessionViewModel: AppIdleViewModel by activityViewModel()
    private val permissionViewModel: PermissionViewModel by activityViewModel()
    val biometricViewModel: BiometricViewModel by activityViewModel()
    private val fileChooserViewModel: FileChooserViewModel by activityViewModel()
    private val imagePickerViewModel: ImagePickerViewModel by activityViewModel()
    val jagoViewModel: JagoViewModel by activityViewModel()
    /**
     * This is the only view model here scoped to the fragment rather than to the activity, so each
     * fragment instance gets its own network listener.
     */
    private val networkListenerViewModel: NetworkListenerViewModel by viewModel()
    /**
     * Read through the base class on every access rather than cached in this fragment.
     */
    private val navigationViewModel: NavigationViewModel get() = navViewModel
    private val recapViewModel: RecapViewModel by activityViewModel()
    private val securityViewModel: SecurityViewModel by activityViewModel()
    val webViewAssetsViewModel: WebViewAssetsViewModel by activityViewModel()

    private val chromeClient by lazy {
        // A page's full-screen view (a video) is shown over the web view until the page hides it.
        BibitWebChromeClient(trackerHelper, fileChooserViewModel) { isShown: Boolean, view: View ->
            binding?.container?.apply { if (isShown) addView(view) else removeView(view) }
        }
    }

    /**
     * Because lazy keeps its first result, a first access while bibitWebView is null leaves the
     * connection null for the rest of the fragment's life.
     */
    val bibitWebViewConnection: BibitWebViewConnection? by lazy {
        bibitWebView?.connection
    }

    private val bibitWebViewClient by lazy {
        // The runBlocking calls block the calling thread, usually the main thread, until each
        // value is read. This happens once, on first access of the lazy client.
        BibitWebViewClient(
            webViewAssetsViewModel,
            runBlocking { bibitWebViewClientDeviceId() },
            runBlocking { appConfigProvider.getBaseUrl() },
            runBlocking { bibitWebViewClientListUrls() },
            runBlocking { bibitWebViewClientPathLinkAja() },
            deviceInfo,
            appConfig.versionCode,
            webAnalyticsUseCase,
            trackerHelper,
            this
        )
    }

    /**
     * The WebView is taken from the binding and configured once, on first access. It is null when
     * the binding is null, and every caller uses ?. for that reason.
     */
    val bibitWebView: BibitNativeWebView? by lazy {
        // Depends on the binding existing at first access. A null result is cached by lazy just
        // like a real view.
        binding?.webView?.apply {
            settings.apply {
                // In the layout editor preview (isInEditMode) JavaScript stays off. On a device it
                // is always enabled.
                if (!isInEditMode) javaScriptEnabled = true
                // With LOAD_NO_CACHE, every load goes to the network instead of the HTTP cache.
                cacheMode = WebSettings.LOAD_NO_CACHE
                allowFileAccess = true
                allowContentAccess = true
                domStorageEnabled = true
                databaseEnabled = true
                useWideViewPort = true
            }
            WebView.enableSlowWholeDocumentDraw()
            setLayerType(View.LAYER_TYPE_HARDWARE, null)

            // Algorithmic darkening is available only on Android 13 and above. Older WebViews that
            // report the FORCE_DARK feature get forced dark mode through WebSettingsCompat
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                settings.isAlgorithmicDarkeningAllowed = true
            }
            if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
                WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_ON)
            }

            webChromeClient = chromeClient

            // The view model receives the WebView's default user agent string once, after the
            // settings are applied.
            viewModel.setUserAgent(settings.userAgentString)
        }
    }

    override fun brViewModel(): Int = 4

    override val layoutResId: Int = 2131558459

    /**
     * The binding is stored in the activity-scoped view model, and cachedBinding reads it back
     * from there. As a result, the stored binding and its WebView live as long as that view model
     * rather than the fragment's view.
     */
    override fun cacheBinding(binding: WebViewLayoutBinding?) {
        viewModel.setWebView(binding)
    }

    override val cachedBinding: WebViewLayoutBinding? get() = viewModel.getWebView()

    /**
     * The delegates are wired before setupCyriTraWebView so that handlers and callbacks are ready
     * when the page can start sending messages. Observers and collectors are started last.
     */
    override fun main() {
        // When the connection is lost, dispatchBackToWeb posts WebViewStateBack. The observer in
        // setupFlowCollector turns that into reload().
        NetworkAnalyzerSetup.launchNetworkAnalyzer(
            fragment = { this },
            networkListenerViewModel = { networkListenerViewModel },
            onNoConnection = { dispatchBackToWeb() }
        )
        // Gives bibitWebViewInterface its providers before any web state event can reach it.
        setupBibitWebViewInterface()
        setupCyriTraBridgeDelegate(
            bibitWebViewConnection = { bibitWebViewConnection },
            cyriTraViewModel = { viewModel },
            biometricViewModel = { biometricViewModel },
            navigationViewModel = { navigationViewModel }
        )
        // From here on, sendResult goes through webErrorReporter, which reads CyriTraViewModel
        // through this provider.
        webErrorReporter.bind { viewModel }
        uiMethodHandler.bind(
            { this },
            { bibitWebViewConnection },
            { viewModel },
            { deviceIdUseCase },
            { sessionUseCase }
        )
        // The screen is allowed to sleep by default; the page turns keep-screen-on on by message.
        setKeepScreenOn(false)
        // This sets the providers that finish, goBack, goHome, navigateUp, openLink, openWebPage
        // and reload rely on.
        setupNavigationMethodHandlersCallback()
        // The gallery picker is handed its providers here. It is also passed to
        // additionalMethodHandlers as a Koin parameter, so these must be set before
        // buildMethodHandlers runs.
        galleryPickerDelegate.fragmentProvider = { this }
        galleryPickerDelegate.activityProvider = { activity as? NavActivity }
        galleryPickerDelegate.pickerProvider = { imagePickerViewModel }
        fragmentStatusBarDelegate.setFragmentProvider { this }
        windowStatusBarDelegate.setFragmentProvider { this }
        openCameraDelegate.bind(
            fragment = { this },
            imagePickerViewModel = { imagePickerViewModel },
            navigationViewModel = { navigationViewModel }
        )
        openGalleryDelegate.bind(
            fragment = { this },
            imagePickerViewModel = { imagePickerViewModel },
            navigationViewModel = { navigationViewModel },
            sendData = { event, data -> bibitWebViewConnection?.postMessage(PostMessage(event, data)) }
        )
        // App-check, biometric and gallery results are posted straight to the page through the
        // same connection. They are dropped when the connection is null.
        appCheckDelegate.setupAppCheckDelegate(
            fragment = { this },
            appCheckViewModel = { appCheckViewModel },
            sendData = { event, data -> bibitWebViewConnection?.postMessage(PostMessage(event, data)) }
        )
        biometricPromptDelegate.observe(
            fragment = { this },
            biometricViewModel = { biometricViewModel },
            sendData = { event, data -> bibitWebViewConnection?.postMessage(PostMessage(event, data)) }
        )
        recapDelegate.setupRecapDelegate(
            fragment = { this },
            navigationViewModel = { navigationViewModel },
            recapViewModel = { recapViewModel }
        )
        // Runs after every delegate is bound, because the JavaScript interface and handlers it
        // installs may call into them at once.
        setupCyriTraWebView()
        // setupObserver runs after setupCyriTraWebView, so the assetsEvent observer that installs
        // the web view client exists only once loadAssets has been started.
        setupObserver()
        setupFlowCollector()
    }

    /**
     * Reads the current orientation from uiMethodHandler. onResume compares this value with the
     * one forced in onPause.
     */
    fun getOrientation(): Int = uiMethodHandler.getOrientation()

    fun observeSendData(savedStateHandle: SavedStateHandle, key: String) {
        // The screens hand back a Pair of the page's call id and its answer.
        savedStateHandle.getLiveData<Pair<String, Any?>?>(key).observe(viewLifecycleOwner) { pair ->
            if (pair != null) {
                // The pair's first element is the id and its second the payload. For example,
                // ("cb1", uri) is posted as PostMessage("cb1", uri).
                bibitWebViewConnection?.postMessage(PostMessage(pair.first, pair.second))
                // The key is removed after posting, so the same pair is not handed to the page a
                // second time by a later observer of this key.
                savedStateHandle.remove<Any>(key)
            }
        }
    }

    /**
     * All four dependencies are passed as lambdas, so connect, sendMessage and isReady read them
     * at call time.
     */
    fun setupCyriTraBridgeDelegate(
        bibitWebViewConnection: () -> BibitWebViewConnection?,
        cyriTraViewModel: () -> CyriTraViewModel,
        biometricViewModel: () -> BiometricViewModel,
        navigationViewModel: () -> NavigationViewModel
    ) {
        cyriTraBridgeDelegate.bind(
            bibitWebViewConnection,
            cyriTraViewModel,
            biometricViewModel,
            navigationViewModel
        )
    }

    fun setupCyriTraWebView() {
        // The JavaScript interface is attached before method handlers are registered on the
        // connection and before assets start loading. A load triggered by assetsEvent therefore
        // finds the bridge already in place.
        bibitWebView?.setupJavascriptInterface(get<BibitJavaScriptInterface> { parametersOf(this) })
        // Without a connection no handler is registered, and page calls then have no native
        // handler.
        val connection = bibitWebViewConnection
        if (connection != null) {
            connection.registerMethodHandlers(buildMethodHandlers())
        }
        // The asset load starts on the main dispatcher. Its completion arrives as assetsEvent in
        // setupObserver.
        webViewAssetsViewModel.loadAssets(DispatchersUtils.main)
    }

    /**
     * Collects every handler the web side can call. The order is: injected modules first, then
     * session, analytics, biometric, Play Store, Jago, main, navigation, preferences, status bar,
     * cache, auth, device and recap. A later handler of the same method replaces an earlier one.
     */
    private fun buildMethodHandlers(): List<HandlerBase> = buildList {
        // Each injected module may be null, and so may its handler list. The ?. and orEmpty()
        // calls skip both cases without throwing.
        for (module in additionalMethodHandlers.createMethodHandlers()) {
            addAll(module?.handlers().orEmpty())
        }
        addAll(SessionMethodHandlers(sessionViewModel).handlers())
        // The string lookup falls back to the given text whenever the fragment has no context, for
        // example after it has been detached.
        addAll(
            AnalyticsMethodRegistry(
                analyticsHelper,
                get<CleverTapAnalyticsUseCase>(),
                get<FirebaseCrashlytics>(),
                get<LogOpenAppUseCase>(),
                this@CyriTraFragment,
                get<SessionUseCase>(),
                BuildMethodHandlersLogout(viewModel),
                { resId: Int, fallback: String -> context?.getString(resId) ?: fallback }
            ).handlers()
        )
        // The base URL is passed as a lambda, so each biometric call reads the current value
        // rather than one fixed at registration.
        addAll(BiometricMethodHandlers(analyticsHelper, biometricViewModel) { appConfigProvider.getBaseUrl() }.handlers())
        // These delegates are local but activity-scoped. They resolve on first use in the next
        // line to the same instances other screens of the activity hold.
        val inAppReviewViewModel: InAppReviewViewModel by activityViewModel()
        val inAppUpdateViewModel: InAppUpdateViewModel by activityViewModel()
        // The handler calls back with (id, data), and the arguments are swapped into
        // sendResult(data, id). For example, ("r7", true) becomes sendResult(true, "r7").
        addAll(InAppPlayStoreMethodHandlers(inAppReviewViewModel, inAppUpdateViewModel) { id, data -> sendResult(data, id) }.handlers())
        addAll(JagoMethodHandlers(jagoViewModel).handlers())
        addAll(
            MainMethodHandlers(
                appCheckViewModel,
                viewModel,
                webViewAssetsViewModel,
                appConfig,
                this@CyriTraFragment,
                this@CyriTraFragment,
                context?.let(BuildMethodHandlersContextToCompat),
                get<FirebaseRemoteConfig>(),
                trackerHelper,
                get<Vibrator>()
            ).handlers()
        )
        addAll(NavigationMethodHandlers(viewModel, this@CyriTraFragment, this@CyriTraFragment).handlers())
        // Preference results are posted straight to the connection rather than through sendResult
        // and webErrorReporter.
        addAll(PreferenceHandlers(get<BibitStorageUseCase>(), viewModel) { id, data ->
            bibitWebViewConnection?.postMessage(PostMessage(id, data))
        }.handlers())
        addAll(NavigationConfig(windowStatusBarDelegate, fragmentStatusBarDelegate).handlers())
        // After clearing the cache, the handler can ask for reload(), which goes through
        // navigationCallbackImpl.
        addAll(CacheMethodHandlers(get<ClearCacheUseCase>(), viewModel) { reload() }.handlers())
        addAll(
            AuthMethodHandlers(
                get<SessionRepository>(),
                this@CyriTraFragment,
                get<SessionUseCase>(),
                trackerHelper
            ).handlers()
        )
        addAll(DeviceMethodHandlers(this@CyriTraFragment, this@CyriTraFragment).handlers())
        addAll(RecapMethodHandlers(this@CyriTraFragment, recapViewModel).handlers())
        // Koin resolves the first argument from the parameter type PushTokenMethodHandlers
        // expects.
        addAll(PushTokenMethodHandlers(get(), this@CyriTraFragment).handlers())
    }

    /**
     * Every provider is a lambda. Reading webViewProvider therefore triggers the lazy bibitWebView
     * on first use, not here.
     */
    fun setupBibitWebViewInterface() {
        bibitWebViewInterface.fragmentProvider = { this }
        bibitWebViewInterface.jsBridgeProvider = { this }
        bibitWebViewInterface.webViewProvider = { bibitWebView }
        bibitWebViewInterface.viewModelProvider = { viewModel }
        bibitWebViewInterface.navigatorProvider = { navigationViewModel }
        bibitWebViewInterface.recapProvider = { recapViewModel }
    }

    fun setupFlowCollector() {
        // The owner is the fragment itself, so this observer stays active across view recreation.
        // Each event is consumed before the state is chosen.
        viewModel.events.observe(this) { event ->
            when (val state = event.consume("")) {
                is WebViewStateLoad -> bibitWebViewInterface.onLoadWebViewUrl { state.url }
                is WebViewStateReload -> bibitWebViewInterface.onReloadWebViewUrl(state.cause)
                is WebViewStateBack -> reload()
            }
        }
        // Messages the view model emits are posted as they arrive. They are dropped while the
        // connection is null.
        viewModel.postMessageFlow.safeCollect(viewLifecycleOwner) { message ->
            bibitWebViewConnection?.postMessage(message)
        }
        // The partner bank's answers: to the page call, or the partner page (JagoFragment) an order opens
        jagoViewModel.liveData.removeObservers(this)
        // removeObservers runs first, so calling setupFlowCollector again still leaves a single
        // observer for this fragment.
        jagoViewModel.liveData.observeEvent(this) { action ->
            when (action) {
                is SendResponse -> sendResult(action.response.second, action.response.first)
                is SendError -> bibitWebViewConnection?.postMessage(PostMessage(action.error.id, error = action.error.error))
                is NavigateToPartner -> lifecycleScope.launch {
                    // The partner screen receives the hardware-acceleration flag, the journey and
                    // the URL from the action. The deep link is then built with a Koin-resolved
                    // dependency and the base URL fetched inside lifecycleScope, which is
                    // cancelled when the fragment's lifecycle ends.
                    val args = PartnerArgs(action.isRequireHardwareAcceleration, journey = action.journey, loadUrl = action.url)
                    navigationViewModel.navigate(PartnerDeepLink(args, get(), get<BaseUrlRepository>().onGetBaseUrl()))
                }
                else -> Unit
            }
        }
    }

    /**
     * Each property is a provider, so the navigation callbacks read the web view and connection
     * when they run.
     */
    fun setupNavigationMethodHandlersCallback() {
        navigationCallbackImpl.fragment = { this }
        navigationCallbackImpl.cyriTraViewModel = { viewModel }
        navigationCallbackImpl.bibitWebView = { bibitWebView }
        navigationCallbackImpl.bibitWebViewConnection = { bibitWebViewConnection }
    }

    /**
     * Data comes before id here, unlike the (id, data) order of the handler callbacks.
     */
    override fun sendResult(data: Any?, id: String) {
        webErrorReporter.sendResult(data, id)
    }

    /**
     * The bridge calls connect, sendMessage and isReady are all answered by cyriTraBridgeDelegate.
     */
    override fun connect() {
        cyriTraBridgeDelegate.connect()
    }

    override fun sendMessage(event: String) {
        cyriTraBridgeDelegate.sendMessage(event)
    }

    override fun isReady(): Boolean = cyriTraBridgeDelegate.isReady()

    /**
     * The device, UI and storage calls from here to setOrientation are answered by
     * uiMethodHandler, bound in main() with the fragment, connection, view model and two use
     * cases.
     */
    override suspend fun getPlayerId(): String = uiMethodHandler.getPlayerId()

    override fun dismiss() {
        uiMethodHandler.dismiss()
    }

    override fun getFontScale(): Float = uiMethodHandler.getFontScale()

    override fun getNavigationBarHeight(): Int = uiMethodHandler.getNavigationBarHeight()

    override fun getTopInsetHeight(): Int = uiMethodHandler.getTopInsetHeight()

    override suspend fun getInstallationId(): String = uiMethodHandler.getInstallationId()

    override suspend fun getDeviceId(): String = uiMethodHandler.getDeviceId()

    override fun saveValue(str: String, str2: String?) {
        uiMethodHandler.saveValue(str, str2)
    }

    override fun setKeepScreenOn(z: Boolean) {
        uiMethodHandler.setKeepScreenOn(z)
    }

    override fun setOrientation(i: Int) {
        uiMethodHandler.setOrientation(i)
    }

    /**
     * Navigation requests from here to reload are carried out by navigationCallbackImpl with the
     * providers set in setupNavigationMethodHandlersCallback.
     */
    override fun finish() {
        navigationCallbackImpl.finish()
    }

    override fun goBack() {
        navigationCallbackImpl.goBack()
    }

    override fun goHome() {
        navigationCallbackImpl.goHome()
    }

    override fun navigateUp() {
        navigationCallbackImpl.navigateUp()
    }

    override fun openLink(str: String) {
        navigationCallbackImpl.openLink(str)
    }

    override fun openWebPage(str: String, str2: String) {
        navigationCallbackImpl.openWebPage(str, str2)
    }

    override fun reload() {
        navigationCallbackImpl.reload()
    }

    override fun requestTitle(url: String?) {
        bibitWebViewInterface.setPageSensitivity(url)
    }

    /**
     * Back, forward and loading state come from bibitWebViewInterface, which reaches the web view
     * through webViewProvider.
     */
    override fun canNavigateBack(): Boolean = bibitWebViewInterface.canGoBack()

    override fun canNavigateForward(): Boolean = bibitWebViewInterface.canGoForward()

    override fun isLoading(): Boolean = bibitWebViewInterface.isLoading()

    override fun navigateTo(url: String) {
        bibitWebViewInterface.navigateTo(url)
    }

    override fun openExternalLink(url: String) {
        bibitWebViewInterface.onHandleAndLoadUrlBibit(url)
    }

    override fun loadUrlWithPlatform(url: String) {
        bibitWebViewInterface.postMessage(url)
    }

    override fun showErrorMessage(message: String) {
        bibitWebViewInterface.loadUrl(message)
    }

    override fun evaluateMailToScript(url: String) {
        bibitWebViewInterface.evaluateScript(url)
    }

    override fun onWebViewError(errorCode: Int, lastUrl: String, errorDescription: String) {
        bibitWebViewInterface.onWebViewError(errorCode, lastUrl, errorDescription)
    }

    override fun stopLoading() {
        bibitWebViewInterface.stopLoading()
    }

    override fun requestCommitAllPage() {
        bibitWebViewInterface.onInjectWindowVariablesBeforeInit()
    }

    /**
     * reload2 on the interface runs first, then the WebView reloads directly. Both run in that
     * order on every call.
     */
    override fun reloadNoCache() {
        bibitWebViewInterface.reload2()
        bibitWebView?.reload()
    }

    /**
     * openCamera and the deep-link form of openGallery go through openCameraDelegate. Only
     * openGallery(galleryId) uses openGalleryDelegate.
     */
    override fun openCamera(deeplink: (String) -> Unit) {
        openCameraDelegate.openCamera(deeplink)
    }

    override fun openGallery(deeplink: (String) -> FeatureDeepLink?) {
        openCameraDelegate.openGallery(deeplink)
    }

    override fun openGallery(galleryId: String) {
        openGalleryDelegate.openGallery(galleryId)
    }

    /**
     * The web view is torn down in onDestroy rather than onDestroyView. The lazy property still
     * holds the destroyed instance afterwards.
     */
    override fun onDestroy() {
        bibitWebView?.removeJavascriptInterface("NativeInjection")
        bibitWebView?.destroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Delegates tied to the view are cleared when it goes. loadJob is cancelled and nulled so
        // a new view does not inherit a pending load.
        openCameraDelegate.clear()
        openGalleryDelegate.clear()
        galleryPickerDelegate.release()
        bibitWebViewInterface.loadJob?.cancel()
        bibitWebViewInterface.loadJob = null
        super.onDestroyView()
    }

    override fun onPause() {
        paused = true
        // Send pause message to web (when app goes to background/inactive)
        bibitWebViewConnection?.postMessage(
            PostMessage(AppStateEvent.definition.name, mapOf("state" to "background"))
        )
        // The orientation is logged before onPause overrides it.
        trackerHelper.trackMessage("Orientation: ${uiMethodHandler.getOrientation()}")
        // Forces UNSPECIFIED (-1) on API 26 and PORTRAIT (1) on every other level. onResume
        // compares against the same values.
        setOrientation(
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        )
        super.onPause()
    }

    override fun onResume() {
        // Resume WebView timers
        bibitWebView?.resumeTimers()

        // Send resume/active message to web (when app is in foreground/active)
        bibitWebViewConnection?.postMessage(
            PostMessage(AppStateEvent.definition.name, mapOf("state" to "active"))
        )
        // resumeBibitWebView runs on the IO dispatcher and receives paused before it is cleared
        // below.
        viewModel.resumeBibitWebView(paused, DispatchersUtils.IO)
        // For example, a portrait lock (1) on API 30 leaves orientationNew null and skips
        // setOrientation. A landscape value set while paused is applied again.
        trackerHelper.trackMessage("Orientation: ${getOrientation()}")
        // Re-apply the orientation only when it differs from the one set in onPause
        val orientation = getOrientation()
        // The orientation is re-applied only when something changed it while paused. onPause
        // forces UNSPECIFIED on API 26 and PORTRAIT elsewhere. If the current value still equals
        // that forced value, orientationNew becomes null and setOrientation does not run.
        var orientationNew: Int? = orientation
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED == orientation) {
            orientationNew = null
        } else if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O && ActivityInfo.SCREEN_ORIENTATION_PORTRAIT == orientation) {
            orientationNew = null
        }
        orientationNew?.let {
            setOrientation(it)
        }

        // paused is cleared only after resumeBibitWebView has received it. The view model can
        // therefore tell a resume from the background apart from the first resume, where paused is
        // still false.
        paused = false
        super.onResume()
    }

    override fun setupObserver() {
        // Each value the language LiveData emits reloads the page. The observer is tied to the
        // view lifecycle.
        MultiLanguageLiveData(get<Deferred<SharedPreferences>>()).observe(viewLifecycleOwner) { reload() }

        // Results that other screens leave on this back-stack entry under these three keys are
        // forwarded to the page. With no nav controller or entry, none of them is observed.
        safeNavController?.currentBackStackEntry?.savedStateHandle?.let {
            observeSendData(it, "key_send_data")
            observeSendData(it, "key_image_result")
            observeSendData(it, "key_file_states_result")
        }

        webViewAssetsViewModel.assetsEvent.observeEvent(viewLifecycleOwner) {
            // The client is installed only once assets are ready. First access here builds the
            // lazy bibitWebViewClient, whose runBlocking reads happen at this point, before the
            // index page loads.
            bibitWebView?.webViewClient = bibitWebViewClient
            viewModel.loadIndexWebView()
        }
        // A new timeout observer is built for each event, and the event is applied to it at once.
        viewModel.timeoutLiveData.observe(viewLifecycleOwner) { event ->
            BibitWebViewTimeoutObserver("", { bibitWebView }, { navigationViewModel }, bibitWebViewInterface)(event)
        }
        // Biometric results that are already PostMessage objects are forwarded unchanged.
        biometricViewModel.resultEvent.observeEvent(viewLifecycleOwner) { message ->
            bibitWebViewConnection?.postMessage(message)
        }
        // A device-security threat opens the block screen (SecurityDeepLink)
        securityViewModel.securityState.safeCollect(viewLifecycleOwner) { CyriTraObserver13(this)(it) }
    }

    fun dispatchBackToWeb() {
        // LiveData.setValue delivers WebViewStateBack to the observer in setupFlowCollector, which
        // calls reload(). Being setValue, it must run on the main thread.
        viewModel.events.value = WebViewStateBack.INSTANCE.asEvent()
    }
}
