package com.syvidex.features.ixrano.module

import com.syvidex.features.ixrano.data.local.datasource.DocTypeActivityLocalDataSource
import com.syvidex.features.ixrano.data.local.datasource.DocsConfigLocalDataSource
import com.syvidex.features.ixrano.data.local.datasource.PreSignTimeLocalDataSource
import com.syvidex.features.ixrano.data.remote.config.AktaDocRemoteConfig
import com.syvidex.features.ixrano.data.remote.config.DocsConfigRemoteConfig
import com.syvidex.features.ixrano.data.remote.config.NibDocRemoteConfig
import com.syvidex.features.ixrano.data.remote.config.NpwpDocRemoteConfig
import com.syvidex.features.ixrano.data.remote.config.SiupDocTypeConfig
import com.syvidex.features.ixrano.data.remote.config.SkKemenkumhamDocTypeConfig
import com.syvidex.features.ixrano.data.remote.config.SkdDocTypeConfig
import com.syvidex.features.ixrano.data.remote.datasource.IxraNoRemoteDataSource
import com.syvidex.features.ixrano.data.repository.DocTypesFactoryRepository
import com.syvidex.features.ixrano.data.repository.FileToUploadRepositoryImp
import com.syvidex.features.ixrano.data.repository.MultiUploadRequestRepositoryImp
import com.syvidex.features.ixrano.data.repository.IxraNoRepositoryImp
import com.syvidex.features.ixrano.domain.usecase.DocsConfigUseCase
import com.syvidex.features.ixrano.domain.usecase.ErrorStatesFactoryUseCase
import com.syvidex.features.ixrano.domain.usecase.ExceedsUploadRequestUseCase
import com.syvidex.features.ixrano.domain.usecase.GenerateErrorStateUseCase
import com.syvidex.features.ixrano.domain.usecase.ImageFileValidationUseCase
import com.syvidex.features.ixrano.domain.usecase.MultiUploadDependencies
import com.syvidex.features.ixrano.domain.usecase.UploadFileUseCase
import com.syvidex.features.ixrano.domain.usecase.PreSignUseCase
import com.syvidex.features.ixrano.domain.usecase.QueueTimeUseCase
import com.syvidex.features.ixrano.domain.usecase.RequestTimeUseCase
import com.syvidex.features.ixrano.domain.usecase.UploadMultiFilesUseCase
import com.syvidex.features.ixrano.domain.usecase.UploadUseCases
import com.syvidex.features.ixrano.model.AktaDocType
import com.syvidex.features.ixrano.model.MultiUploadDocsType
import com.syvidex.features.ixrano.model.NibDocType
import com.syvidex.features.ixrano.model.NpwpDocType
import com.syvidex.features.ixrano.model.SiupDocType
import com.syvidex.features.ixrano.model.SkKemenkumhamDocType
import com.syvidex.features.ixrano.model.SkdDocType
import com.syvidex.features.ixrano.presentation.viewmodel.CameraMultiDocsViewModel
import com.syvidex.features.ixrano.presentation.viewmodel.FileChooserMultiDocsViewModel
import com.syvidex.features.ixrano.presentation.viewmodel.ImagesFilesPreviewViewModel
import com.syvidex.features.ixrano.presentation.viewmodel.MultiDocsErrorStateViewModel
import com.syvidex.features.ixrano.presentation.viewmodel.SingleImagePreviewViewModel
import com.syvidex.features.ixrano.presentation.viewmodel.UploadDocsViewModel
import document.upload.error.DocumentErrorState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.factoryOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import com.syvidex.features.ixrano.data.repository.FileToUploadRepository
import com.syvidex.features.ixrano.data.repository.UploadMultiDocsRepository
import com.syvidex.features.ixrano.data.repository.UploadRepository
import com.syvidex.shared.resource.ResourceHelper

internal val ixraNoModule = module {
    // Joins the document type's extensions into one sentence, the last one after a linking word
    fun fileExtensionsText(type: MultiUploadDocsType, resourceHelper: ResourceHelper): String {
        val extensions: List<String> = type.fileExtensions
        var text = ""
        // An empty list yields an empty string and a single entry is returned as is, with no
        // linking word.
        if (extensions.size <= 1) {
            text = extensions.firstOrNull() ?: ""
        } else {
            // Example: ["pdf", "jpg", "png"] gives "pdf, jpg <word> png". Every entry before the
            // last two gets a comma, the second to last only a space, and the last is prefixed by
            // the linking word. Two entries give "pdf <word> jpg".
            extensions.forEachIndexed { index, extension ->
                if (index >= 0 && index < extensions.size - 2) {
                    text += "$extension, "
                } else if (index == extensions.size - 2) {
                    text += "$extension "
                } else if (index >= extensions.size - 1) {
                    // The linking word is read from a string resource each time the error state is
                    // built, so it follows whatever locale the injected ResourceHelper resolves
                    // against.
                    text += "${resourceHelper.getString(2131952047)} $extension"
                }
            }
        }
        return text
    }

    // Any lookup of the document type list must pass this same qualifier, because a plain
    // List<MultiUploadDocsType> request will not match this binding.
    val preferencesKeyQualifier = named("UPLOAD_MULTI_DOCS_PREFERENCES_KEYS")

    // Registered as a factory, so every lookup builds a new list and new document type instances.
    // The list order is fixed here, Akta first and SkKemenkumham last, and callers that iterate it
    // see that order.
    factory<List<MultiUploadDocsType>>(preferencesKeyQualifier) {
        listOf(
            get<AktaDocType>(),
            get<NibDocType>(),
            get<NpwpDocType>(),
            get<SiupDocType>(),
            get<SkdDocType>(),
            get<SkKemenkumhamDocType>()
        )
    }
    factoryOf(::AktaDocType)
    factoryOf(::NibDocType)
    factoryOf(::NpwpDocType)
    factoryOf(::SiupDocType)
    factoryOf(::SkdDocType)
    factoryOf(::SkKemenkumhamDocType)
    factoryOf(::DocsConfigRemoteConfig)
    factoryOf(::AktaDocRemoteConfig)
    factoryOf(::NibDocRemoteConfig)
    factoryOf(::NpwpDocRemoteConfig)
    factoryOf(::SiupDocTypeConfig)
    factoryOf(::SkdDocTypeConfig)
    factoryOf(::SkKemenkumhamDocTypeConfig)
    factoryOf(::DocsConfigLocalDataSource)
    factoryOf(::DocTypeActivityLocalDataSource)
    factoryOf(::PreSignTimeLocalDataSource)

    // The six document types share the same Unauthorize class but are bound under separate names,
    // so callers can resolve an error state from a per type key. Every error state below is a
    // factory, so each lookup returns a fresh instance.
    factory<DocumentErrorState>(named("ERROR_STATE_AKTA_UNAUTHORIZE")) { DocumentErrorState.Unauthorize() }
    factory<DocumentErrorState>(named("ERROR_STATE_NIB_UNAUTHORIZE")) { DocumentErrorState.Unauthorize() }
    factory<DocumentErrorState>(named("ERROR_STATE_NPWP_UNAUTHORIZE")) { DocumentErrorState.Unauthorize() }
    factory<DocumentErrorState>(named("ERROR_STATE_SIUP_UNAUTHORIZE")) { DocumentErrorState.Unauthorize() }
    factory<DocumentErrorState>(named("ERROR_STATE_SKD_UNAUTHORIZE")) { DocumentErrorState.Unauthorize() }
    factory<DocumentErrorState>(
        named("ERROR_STATE_SK_KEMENKUMHAM_UNAUTHORIZE")
    ) { DocumentErrorState.Unauthorize() }

    factory<DocumentErrorState>(
        named("ERROR_STATE_AKTA_GENERATED_URL")
    ) { DocumentErrorState.GeneratedAktaUrlError() }
    factory<DocumentErrorState>(
        named("ERROR_STATE_NIB_GENERATED_URL")
    ) { DocumentErrorState.GeneratedNibUrlError() }
    factory<DocumentErrorState>(
        named("ERROR_STATE_NPWP_GENERATED_URL")
    ) { DocumentErrorState.GeneratedNpwpUrlError() }
    factory<DocumentErrorState>(
        named("ERROR_STATE_SIUP_GENERATED_URL")
    ) { DocumentErrorState.GeneratedSiupUrlError() }
    factory<DocumentErrorState>(
        named("ERROR_STATE_SKD_GENERATED_URL")
    ) { DocumentErrorState.GeneratedSkdUrlError() }
    factory<DocumentErrorState>(
        named("ERROR_STATE_SK_KEMENKUMHAM_GENERATED_URL")
    ) { DocumentErrorState.GeneratedSkKemenkumhamUrlError() }

    factory<DocumentErrorState>(
        named("ERROR_STATE_AKTA_DOC_TYPE")
    ) { DocumentErrorState.AktaDocTypeError() }
    factory<DocumentErrorState>(
        named("ERROR_STATE_NIB_DOC_TYPE")
    ) { DocumentErrorState.NibDocTypeError() }
    factory<DocumentErrorState>(
        named("ERROR_STATE_NPWP_DOC_TYPE")
    ) { DocumentErrorState.NpwpDocTypeError() }
    factory<DocumentErrorState>(
        named("ERROR_STATE_SIUP_DOC_TYPE")
    ) { DocumentErrorState.SiupDocTypeError() }
    factory<DocumentErrorState>(
        named("ERROR_STATE_SKD_DOC_TYPE")
    ) { DocumentErrorState.SkdDocTypeError() }
    factory<DocumentErrorState>(
        named("ERROR_STATE_SK_KEMENKUMHAM_DOC_TYPE")
    ) { DocumentErrorState.SkKemenkumhamDocTypeError() }

    factory<DocumentErrorState>(
        named("ERROR_STATE_AKTA_INVALID_FILE_NAME")
    ) { DocumentErrorState.InvalidFileNameError() }
    factory<DocumentErrorState>(
        named("ERROR_STATE_NIB_INVALID_FILE_NAME")
    ) { DocumentErrorState.InvalidFileNameError() }
    factory<DocumentErrorState>(
        named("ERROR_STATE_NPWP_INVALID_FILE_NAME")
    ) { DocumentErrorState.InvalidFileNameError() }
    factory<DocumentErrorState>(
        named("ERROR_STATE_SIUP_INVALID_FILE_NAME")
    ) { DocumentErrorState.InvalidFileNameError() }
    factory<DocumentErrorState>(
        named("ERROR_STATE_SKD_INVALID_FILE_NAME")
    ) { DocumentErrorState.InvalidFileNameError() }
    factory<DocumentErrorState>(
        named("ERROR_STATE_SK_KEMENKUMHAM_INVALID_FILE_NAME")
    ) { DocumentErrorState.InvalidFileNameError() }

    // The extension list text is built when this error state is resolved, so it reflects the
    // document type's current fileExtensions. Resolving it also requires a ResourceHelper binding
    // somewhere in the graph.
    factory<DocumentErrorState>(
        named("ERROR_STATE_AKTA_EXTENSION")
    ) { DocumentErrorState.AktaExtensionError(fileExtensionsText(get<AktaDocType>(), get())) }
    factory<DocumentErrorState>(
        named("ERROR_STATE_NIB_EXTENSION")
    ) { DocumentErrorState.NibExtensionError(fileExtensionsText(get<NibDocType>(), get())) }
    factory<DocumentErrorState>(
        named("ERROR_STATE_NPWP_EXTENSION")
    ) { DocumentErrorState.NpwpExtensionError(fileExtensionsText(get<NpwpDocType>(), get())) }
    factory<DocumentErrorState>(
        named("ERROR_STATE_SIUP_EXTENSION")
    ) { DocumentErrorState.SiupExtensionError(fileExtensionsText(get<SiupDocType>(), get())) }
    factory<DocumentErrorState>(
        named("ERROR_STATE_SKD_EXTENSION")
    ) { DocumentErrorState.SkdExtensionError(fileExtensionsText(get<SkdDocType>(), get())) }
    factory<DocumentErrorState>(
        named("ERROR_STATE_SK_KEMENKUMHAM_EXTENSION")
    ) { DocumentErrorState.SkKemenkumhamExtensionError(fileExtensionsText(get<SkKemenkumhamDocType>(), get())) }

    factory<DocumentErrorState>(
        named("ERROR_STATE_AKTA_TOO_BIG")
    ) { DocumentErrorState.AktaTooBigError() }
    factory<DocumentErrorState>(
        named("ERROR_STATE_NIB_TOO_BIG")
    ) { DocumentErrorState.NibTooBigError() }
    factory<DocumentErrorState>(
        named("ERROR_STATE_NPWP_TOO_BIG")
    ) { DocumentErrorState.NpwpTooBigError() }
    factory<DocumentErrorState>(
        named("ERROR_STATE_SIUP_TOO_BIG")
    ) { DocumentErrorState.SiupTooBigError() }
    factory<DocumentErrorState>(
        named("ERROR_STATE_SKD_TOO_BIG")
    ) { DocumentErrorState.SkdTooBigError() }
    factory<DocumentErrorState>(
        named("ERROR_STATE_SK_KEMENKUMHAM_TOO_BIG")
    ) { DocumentErrorState.SkKemenkumhamTooBigError() }

    factory<DocumentErrorState>(
        named("ERROR_STATE_AKTA_UPLOAD_REQUEST_EXCEEDS")
    ) { DocumentErrorState.AktaMaxUploadRequestExceeds() }
    factory<DocumentErrorState>(
        named("ERROR_STATE_NIB_UPLOAD_REQUEST_EXCEEDS")
    ) { DocumentErrorState.NibMaxUploadRequestExceeds() }
    factory<DocumentErrorState>(
        named("ERROR_STATE_NPWP_UPLOAD_REQUEST_EXCEEDS")
    ) { DocumentErrorState.NpwpMaxUploadRequestExceeds() }
    factory<DocumentErrorState>(
        named("ERROR_STATE_SIUP_UPLOAD_REQUEST_EXCEEDS")
    ) { DocumentErrorState.SiupMaxUploadRequestExceeds() }
    factory<DocumentErrorState>(
        named("ERROR_STATE_SKD_UPLOAD_REQUEST_EXCEEDS")
    ) { DocumentErrorState.SkdMaxUploadRequestExceeds() }
    factory<DocumentErrorState>(
        named("ERROR_STATE_SK_KEMENKUMHAM_UPLOAD_REQUEST_EXCEEDS")
    ) { DocumentErrorState.SkKemenkumhamMaxUploadRequestExceeds() }

    // Each resolution creates a new scope on Dispatchers.Main.immediate, so work already on the
    // main thread runs without being redispatched. Because the scope is not shared, cancelling one
    // consumer's scope leaves the others running.
    factory<kotlinx.coroutines.M_2>(named("UPLOAD_MULTIDOCS_SERVICES")) {
        return@factory CoroutineScope(Dispatchers.Main.immediate)
    }

    // The single get() is resolved by the constructor parameter's type.
    factory { IxraNoRemoteDataSource(get()) }

    factoryOf(::MultiUploadRequestRepositoryImp) bind UploadRepository::class
    factoryOf(::IxraNoRepositoryImp) bind UploadMultiDocsRepository::class
    // DocTypesFactoryRepository is referenced by name without a constructor call, so every lookup
    // hands back that same instance even though it is declared as a factory.
    factory { DocTypesFactoryRepository }
    factoryOf(::FileToUploadRepositoryImp) bind FileToUploadRepository::class
    factoryOf(::DocsConfigUseCase)
    factoryOf(::ImageFileValidationUseCase)
    factoryOf(::UploadUseCases)
    factoryOf(::UploadFileUseCase)
    factoryOf(::UploadMultiFilesUseCase)
    factoryOf(::RequestTimeUseCase)
    factoryOf(::ExceedsUploadRequestUseCase)
    factoryOf(::PreSignUseCase)
    factoryOf(::QueueTimeUseCase)
    factoryOf(::GenerateErrorStateUseCase)
    // Each get() is resolved by the declared type of the matching constructor parameter. Adding or
    // removing a parameter means changing the number of get() calls to match.
    factory { MultiUploadDependencies(get(), get(), get()) }
    // There are nine positional lookups here, one per constructor parameter in order. Each type
    // needs its own binding, or resolution fails at runtime rather than at compile time.
    factory { ErrorStatesFactoryUseCase(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    // The ViewModel is scoped to its owner by Koin's viewModel DSL, so its dependencies are
    // resolved once per owner and not on every configuration change.
    viewModel {
        SingleImagePreviewViewModel(
            get(), get(), get(), get(), get(), get(),
            get(), get(), get()
        )
    }
    viewModel { ImagesFilesPreviewViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
    // viewModelOf resolves every constructor parameter by type, so each of them needs a binding in
    // this module or in another loaded module.
    viewModelOf(::UploadDocsViewModel)
    viewModelOf(::FileChooserMultiDocsViewModel)
    viewModel { MultiDocsErrorStateViewModel(get()) }
    viewModel { CameraMultiDocsViewModel(get(), get(), get(), get()) }
}
