/*
 * Koin module that registers app-wide singletons: a qualified key mapper, tracker, Gson, coroutine
 * dispatchers and an NTP-backed clock. It also registers a view model and factories that build a
 * new query sanitizer, File or Sentry-instrumented file stream on each request. The File and
 * stream factories read their inputs from the parameters that the caller passes at injection time.
 */
package com.syvidex.core.module

import dispatcher.CoroutineDispatchers
import encoding.CipherDecryptor
import encoding.KeyMapper
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.utils.constants.Constant
import com.syvidex.core.viewmodel.PermissionViewModel
import android.net.UrlQuerySanitizer
import io.sentry.instrumentation.file.SentryFileInputStream
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import org.koin.core.module.dsl.singleOf
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import com.google.gson.Gson
import com.lyft.kronos.AndroidClockFactory
import com.lyft.kronos.KronosClock

const val NATIVE_KEY_MAPPER = "NATIVE_KEY_MAPPER"
const val GET_CT_GSTATIC_BASE_URL = "GET_CT_GSTATIC_BASE_URL"
const val IS_ELIGIBLE_SSL_PINNING = "IS_ELIGIBLE_SSL_PINNING"

val coreModule = module {
    // Bound under a qualifier, so callers must ask for named(NATIVE_KEY_MAPPER); a lookup of
    // KeyMapper without the qualifier does not match this binding.
    single<KeyMapper>(named(NATIVE_KEY_MAPPER)) {
        CipherDecryptor()
    }

    singleOf(::TrackerHelper)

    single<Gson> {
        Gson()
    }

    single<CoroutineDispatchers> {
        // Each getter returns the matching kotlinx Dispatchers object, so code that uses this
        // interface gets the standard pools.
        object : CoroutineDispatchers {
            override val io get() = Dispatchers.IO
            override val default get() = Dispatchers.Default
            override val main get() = Dispatchers.Main
            override val unconfined get() = Dispatchers.Unconfined
        }
    }

    single<KronosClock> {
        // Needs androidContext() to be set when Koin starts, or building this clock fails.
        AndroidClockFactory.createKronosClock(androidContext(), ntpHosts = Constant.KRONOS_NTP_HOSTS)
    }

    viewModelOf(::PermissionViewModel)

    // A factory, so each request gets its own sanitizer with no parsed values left from earlier
    // use.
    factory {
        UrlQuerySanitizer().apply {
            // Keeps query parameters that were never registered, instead of dropping them.
            allowUnregisteredParamaters = true
        }
    }

    // Parameters are resolved by type, not by position
    factory { params ->
        val parent: File = params.get()
        // Works because File and String are different types; a second String parameter would be
        // ambiguous.
        val child: String = params.get()
        File(parent, child)
    }

    // Streams are wrapped so Sentry can track file I/O
    factory { params ->
        val descriptor: FileDescriptor = params.get()
        SentryFileInputStream.Factory.create(FileInputStream(descriptor), descriptor)
    }

    factory { params ->
        val file: File = params.get()
        // FileOutputStream(file) truncates an existing file and throws FileNotFoundException if
        // the file cannot be opened.
        SentryFileOutputStream.Factory.create(FileOutputStream(file), file)
    }

}
