/*
 * Starts the global Koin container for the app and returns the started KoinApplication as this
 * synchronous initializer's result. initialize binds the given Android context and then loads one
 * list of modules. That list mixes provider calls from the feature, shared, data store and library
 * packages with top-level module values such as coreModule and firebaseModule. One entry comes
 * from getModules, which the concrete subclass supplies. Anything resolved through Koin, such as
 * BibitAppsFlyer in InstallReferrerInitializer, can be found only after this has run.
 */
package com.syvidex.bibitid.initializer

import android.content.Context
import com.syvidex.bibitid.module.AppBibitModuleProvider
import com.syvidex.bibitid.module.AppModuleProvider
import com.syvidex.bibitid.module.DeviceAttributeModuleProvider
import com.syvidex.core.initializer.SyncInitializer
import com.syvidex.core.module.coreModule
import com.syvidex.datastore.localstorage.module.LocalStorageModuleProvider
import com.syvidex.datastore.network.module.NetworkModuleProvider
import com.syvidex.datastore.network.module.RemoteLoggingModuleProvider
import com.syvidex.features.appcheck.module.AppCheckModuleProvider
import com.syvidex.features.appchooser.module.AppChooserModuleProvider
import com.syvidex.features.ralrotix.module.RalroTixModule
import com.syvidex.features.cyritra.module.CyriTraModule
import com.syvidex.features.biometric.module.BiometricModule
import com.syvidex.features.filepicker.module.FilePickerModule
import com.syvidex.features.jalteza.imp.module.JalteZaModule
import com.syvidex.features.inappplaystore.module.InAppPlayStoreModuleHolder
import com.syvidex.features.jago.module.JagoModuleHolder
import com.syvidex.features.linkaja.module.LinkAjaModuleHolder
import com.syvidex.features.liveness.api.module.LivenessApiModuleHolder
import com.syvidex.features.liveness.individual.module.LivenessIndividualModule
import com.syvidex.features.liveness.institution.module.LivenessInstitutionModule
import com.syvidex.features.recap.module.RecapModule
import com.syvidex.features.security.module.SecurityModule
import com.syvidex.features.settingenv.module.SettingEnvModule
import com.syvidex.features.elvenix.module.ElveNixModule
import com.syvidex.features.stockbit.module.StockbitModule
import com.syvidex.features.streak.module.ShareStreakModule
import com.syvidex.features.thirdpartyui.module.ThirdPartyUiModule
import com.syvidex.features.uploaddoc.module.UploadDocModule
import com.syvidex.features.ixrano.module.IxraNoModule
import com.syvidex.libs.appsflyer.module.AppsflyerModule
import com.syvidex.libs.firebase.module.firebaseModule
import com.syvidex.libs.networkanalyzer.module.NetworkAnalyzerModule
import com.syvidex.libs.onesignal.module.OneSignalModule
import com.syvidex.libs.sentry.module.SentryModuleProvider
import com.syvidex.route.module.RouteModuleProvider
import com.syvidex.shared.analytics.module.AnalyticsModuleProvider
import com.syvidex.shared.aws.module.AwsModuleProvider
import com.syvidex.shared.environments.module.EnvironmentsModuleProvider
import com.syvidex.shared.image.module.ImageModuleProvider
import com.syvidex.shared.keystore.module.KeystoreModule
import com.syvidex.shared.partner.module.PartnerModule
import com.syvidex.shared.session.module.SessionModule
import com.syvidex.shared.uikit.module.UikitModule
import com.syvidex.shared.whitelistedurls.module.WhitelistedUrlsModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.core.module.Module

/**
 * Abstract only because of getModules; the rest of the setup is fixed in this class.
 */
internal abstract class KoinInitializer : SyncInitializer<KoinApplication>() {

    /**
     * Runs synchronously and returns the started KoinApplication, which callers receive as the
     * initializer's value.
     */
    override fun initialize(context: Context): KoinApplication {
        // startKoin registers the container globally. Calling it again while a Koin application is
        // already running throws, so this must run only once per process.
        return startKoin {
            // Binds the context passed in, so any definition that asks Koin for a Context receives
            // this one.
            androidContext(context)
            // Each provider call runs while this list is built, and the whole list is handed to
            // Koin in a single modules call. The place of getModules in the list only marks where
            // the subclass's module is added.
            modules(
                listOf(
                    AnalyticsModuleProvider.getAnalyticsModule(),
                    AppBibitModuleProvider.getAppBibitModule(),
                    AppCheckModuleProvider.getAppCheckModule(),
                    AppChooserModuleProvider.getAppChooserModule(),
                    getModules(),
                    AppsflyerModule.getAppsflyerModule(),
                    AwsModuleProvider.getAwsModule(),
                    RalroTixModule.getRalroTixModule(),
                    CyriTraModule.getCyriTraModule(),
                    BiometricModule.getModule(),
                    coreModule,
                    AppModuleProvider.getAppModule(),
                    DeviceAttributeModuleProvider.getDeviceAttributeModule(),
                    EnvironmentsModuleProvider.getEnvironmentsModule(),
                    SettingEnvModule.getModule(),
                    FilePickerModule.getModule(),
                    firebaseModule,
                    JalteZaModule.getModule(),
                    ImageModuleProvider.getImageModule(),
                    InAppPlayStoreModuleHolder.getInAppPlayStoreModule(),
                    JagoModuleHolder.getJagoModule(),
                    KeystoreModule.getKeystoreModule(),
                    LinkAjaModuleHolder.getLinkAjaModule(),
                    LivenessApiModuleHolder.getLivenessApiModule(),
                    LivenessIndividualModule.getModule(),
                    LivenessInstitutionModule.getModule(),
                    LocalStorageModuleProvider.getLocalStorageModule(),
                    NetworkAnalyzerModule.getNetworkAnalyzerModule(),
                    NetworkModuleProvider.getNetworkModule(),
                    OneSignalModule.getOneSignalModule(),
                    PartnerModule.getPartnerModule(),
                    RecapModule.getModule(),
                    RemoteLoggingModuleProvider.getRemoteLoggingModule(),
                    RouteModuleProvider.getRouteModule(),
                    SecurityModule.getModule(),
                    SentryModuleProvider.getSentryModule(),
                    SessionModule.getSessionModule(),
                    ElveNixModule.getElveNixModule(),
                    StockbitModule.getStockbitModule(),
                    ShareStreakModule.getShareStreakModule(),
                    ThirdPartyUiModule.getThirdPartyUiModule(),
                    UikitModule.getUikitModule(),
                    UploadDocModule.getUploadDocModule(),
                    IxraNoModule.getIxraNoModule(),
                    WhitelistedUrlsModule.getWhitelistedUrlsModule(),
                )
            )
        }
    }

    /**
     * Supplies the one module a subclass adds to the list above. It is called each time initialize
     * runs.
     */
    abstract fun getModules(): Module
}
