package com.syvidex.bibitid

import android.app.Application
import android.app.Instrumentation
import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.startup.AppInitializer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syvidex.datastore.localstorage.sharedpreferences.SharedPreferencesWrapper
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInstrumentation

/**
 * Host gap: Robolectric does not install the manifest's content providers before
 * Application.onCreate (a phone does), so androidx.startup's InitializationProvider never ran.
 * Installs them as the platform would, then calls onCreate. Named in robolectric.properties.
 */
@Implements(Instrumentation::class)
class ManifestProvidersShadow : ShadowInstrumentation() {
    @Implementation
    protected fun callApplicationOnCreate(app: Application) {
        // A new process: no Koin yet, and androidx.startup's record of initialized components is empty.
        stopKoin()
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // nor the last process's preferences or remote-config client (a test's fresh project).
        SharedPreferencesWrapper.clearCache()
        FirebaseRemoteConfig.getInstance().reset()
        // nor its local broadcast receivers (a host activity that a test left running would hear the next test's threats).
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA)
            .providers?.forEach {
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
            }
        app.onCreate()
    }
}
