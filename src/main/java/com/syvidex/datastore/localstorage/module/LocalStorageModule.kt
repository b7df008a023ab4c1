/*
 * Koin module that registers three singletons: the remote preferences holder, the application's
 * content resolver, and a Deferred that opens the shared preferences wrapper on the IO dispatcher.
 * It needs AppConfig and a named Throwable handler from the container.
 */
package com.syvidex.datastore.localstorage.module

import appinfo.AppConfig
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.datastore.localstorage.model.RemotePreferences
import com.syvidex.datastore.localstorage.sharedpreferences.SharedPreferencesWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

val localStorageModule = module {
  single {
    RemotePreferences()
  }

  single { androidApplication().contentResolver }

  single {
    // async starts as soon as the single is first resolved, not at await, and any failure is
    // rethrown when it is awaited.
    CoroutineScope(DispatchersUtils.IO).async {
      val context = androidContext()
      val applicationId = get<AppConfig>().applicationId
      val onError = get<Function1<Throwable,Unit>>(named("TRACK_SHARED_PREFERENCES_ERROR"))
      SharedPreferencesWrapper.getSharedPreferences(context, applicationId, onError)
    }
  }
}
