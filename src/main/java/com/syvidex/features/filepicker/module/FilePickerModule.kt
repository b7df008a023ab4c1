/*
 * Registers the file picker's dependencies with Koin so that constructors are filled from this
 * module: the local data source feeds the repository, which is also exposed as
 * FilePickerRepository for the view model. Every factory builds a new instance on each request,
 * while the view model follows Koin's view model scoping.
 */
package com.syvidex.features.filepicker.module

import android.content.ContentResolver
import com.syvidex.features.filepicker.activityresult.UriResultHandler
import com.syvidex.features.filepicker.data.datasource.local.ThirdPartyLocalDataSource
import com.syvidex.features.filepicker.presentation.viewmodel.FileChooserViewModel
import com.syvidex.features.filepicker.data.FileInfoReader
import com.syvidex.features.filepicker.data.model.PreferenceKey
import com.syvidex.features.filepicker.data.repository.FilePickerRepository
import com.syvidex.features.filepicker.data.repository.FilePickerRepositoryImpl
import java.io.File
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.factoryOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import webview.upload.message.PostMessageCallback

val filePickerModule = module {
    // Callers must ask for this list with the same qualifier name; a new list is built on each
    // request.
    factory(named("FILE_PICKER_PREFERENCES_KEYS")) {
        listOf(PreferenceKey)
    }

    factoryOf(::ThirdPartyLocalDataSource)

    // Instances are resolved by the FilePickerRepository type as well.
    factoryOf(::FilePickerRepositoryImpl) bind FilePickerRepository::class

    viewModelOf(::FileChooserViewModel)

    factory<FileInfoReader> {
        // The ContentResolver must be registered elsewhere, or resolution fails at runtime.
        FileInfoReader(
            contentResolver = get<ContentResolver>(),
            fileProvider = { path: String -> File(path) },
        )
    }

    // Both dependencies are passed in as definition parameters by the caller.
    factory<UriResultHandler> { params ->
        UriResultHandler(
            viewModel = params.get<FileChooserViewModel>(),
            callback = params.get<PostMessageCallback>(),
        )
    }
}
