/*
 * Assembles the action providers for a screen from two Koin sources: shared dependencies from the
 * scope, and screen-bound ones such as the fragment, view models and delegates from the
 * parameters. Four dependencies used by several handlers sit behind lazy properties, so each is
 * looked up at most once per instance and the same object is handed to every handler that needs
 * it. Other dependencies are resolved when createMethodHandlers runs. Some handlers get lambdas
 * instead of values, so the intent, the sign-in launch and the loggers are only looked up when the
 * handler invokes them.
 */
package com.syvidex.bibitid.module

import com.syvidex.features.cyritra.method.ActionProvider
import appinfo.AppConfig
import com.syvidex.core.viewmodel.PermissionViewModel
import com.syvidex.features.filepicker.presentation.viewmodel.FileChooserViewModel
import com.syvidex.features.thirdpartyui.domain.ThirdPartyWhitelistUseCase
import com.syvidex.features.ixrano.data.repository.DocTypesFactoryRepository
import com.syvidex.features.ixrano.domain.usecase.DocsConfigUseCase
import com.syvidex.features.ixrano.ui.galleryfile.gallery.delegate.GalleryPickerDelegate
import com.syvidex.route.navigation.NavigationTarget
import com.syvidex.route.navigation.NavigationViewModel
import com.syvidex.shared.analytics.helper.AnalyticsHelper
import com.syvidex.shared.image.presentation.delegate.GalleryDelegate
import com.syvidex.shared.image.presentation.delegate.ImageDelegate
import docupload.MethodHandlerProvider
import imageupload.ImageUploadHandler
import liveness.LivenessEntries
import liveness.LivenessApi
import app.navigation.menu.NavigationMenu
import androidx.fragment.app.Fragment
import navigation.NavigationMenuHandler
import navigationstate.NavigationStateHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.syvidex.shared.resource.ResourceHelper
import resourcenavigation.ResourceNavigationHandler
import session.SessionHandler
import app.sso.OpenSsoProvider
import delegate.GoogleSsoActivityDelegate
import streak.list.StreakEntryList
import thirdparty.ThirdPartyHandler

/**
 * The parameters must hold every screen-bound type requested below, or the lookup fails when that
 * value is first needed.
 */
@Suppress("FunctionName")
class MethodHandlersDefinition(
    private val scope: Scope,
    private val params: ParametersHolder
) {
    /**
     * Comes from the scope rather than the parameters; the first read of resourceHelper resolves
     * it and later reads reuse it.
     */
    private val resourceHelperLazy = lazy { scope.get<ResourceHelper>() }

    /**
     * Shared through navigationListener by most handlers, though ResourceNavigationHandler looks
     * the target up again directly from the parameters.
     */
    private val navigationListenerLazy = lazy { params.get<NavigationTarget>() }

    /**
     * Shared by LivenessEntries, ImageUploadHandler and MethodHandlerProvider, so all three work
     * on the same view model.
     */
    private val permissionViewModelLazy = lazy { params.get<PermissionViewModel>() }

    /**
     * Shared by ImageUploadHandler and MethodHandlerProvider.
     */
    private val fileChooserViewModelLazy = lazy { params.get<FileChooserViewModel>() }

    /**
     * Public so code holding this definition can reach the same navigation target the handlers
     * use.
     */
    val navigationListener: NavigationTarget
        get() = navigationListenerLazy.value

    val resourceHelper: ResourceHelper
        get() = resourceHelperLazy.value

    private val permissionViewModel: PermissionViewModel
        get() = permissionViewModelLazy.value

    private val fileChooserViewModel: FileChooserViewModel
        get() = fileChooserViewModelLazy.value

    /**
     * Eleven providers are created in a fixed order, and callers get them back in that order.
     */
    @Suppress("SpellCheckingInspection")
    fun createMethodHandlers(): List<ActionProvider?> {
        // Each call builds new handler instances, while the four lazily cached dependencies stay
        // the same across calls.
        return listOf<ActionProvider>(
            NavigationMenu(
                analyticsHelper = scope.get<AnalyticsHelper>(),
                appConfig = scope.get<AppConfig>(),
                navigationViewModel = params.get<NavigationViewModel>(),
                getIntent = { params.get<Fragment>().requireActivity().intent }
            ),
            OpenSsoProvider(
                { params.get<GoogleSsoActivityDelegate>().launchGoogleSignIn() }
            ),
            ResourceNavigationHandler(
                resourceHelper = scope.get<ResourceHelper>(),
                navigationTarget = params.get<NavigationTarget>(),
                logger = { params.get() }
            ),
            LivenessEntries(
                livenessApi = scope.get<LivenessApi>(),
                navigationListener = navigationListener,
                permissionViewModel = permissionViewModel,
                resourceHelper = resourceHelper,
                getDestination = LivenessDeeplinkFactory(scope)
            ),
            NavigationStateHandler(
                navigationViewModel = params.get<NavigationViewModel>()
            ),
            NavigationMenuHandler(
                resourceHelper = resourceHelper,
                navigationListener = navigationListener
            ),
            SessionHandler(
                navigationListener = navigationListener,
                resourceHelper = resourceHelper,
                logger = { scope.get() }
            ),
            StreakEntryList(
                navigationListener = navigationListener,
                resourceHelper = resourceHelper
            ),
            ThirdPartyHandler(
                navigationListener = navigationListener,
                thirdPartyWhitelistUseCase = scope.get<ThirdPartyWhitelistUseCase>(),
                deeplinkRouter = DeeplinkRouter(scope)
            ),
            ImageUploadHandler(
                resourceHelper = resourceHelper,
                permissionViewModel = permissionViewModel,
                fileChooserViewModel = fileChooserViewModel,
                navigationTarget = navigationListener,
                galleryDelegate = params.get<GalleryDelegate>(),
                imageDelegate = params.get<ImageDelegate>()
            ),
            MethodHandlerProvider(
                navigationListener = navigationListener,
                navigationDelegate = params.get<GalleryPickerDelegate>(),
                docsConfigUseCase = scope.get<DocsConfigUseCase>(),
                docTypesFactoryRepository = scope.get<DocTypesFactoryRepository>(),
                permissionViewModel = permissionViewModel,
                resourceHelper = resourceHelper,
                fileChooserViewModel = fileChooserViewModel
            )
        )
    }
}
