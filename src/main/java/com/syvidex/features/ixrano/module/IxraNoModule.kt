/*
 * Wires the multi-document upload feature into Koin and supplies a helper that turns a document
 * type's allowed extensions into readable text. Six document types are registered and also
 * collected into one list under a shared qualifier. Each type gets its own remote config, its own
 * local data sources and seven named error states taken from parallel lists. The Retrofit service
 * is the only single in the module. Repositories, use cases and data sources are built anew on
 * each injection by factory objects called with the Koin scope and parameters.
 */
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
import com.syvidex.features.ixrano.data.repository.FileToUploadRepository
import com.syvidex.features.ixrano.data.repository.UploadMultiDocsRepository
import com.syvidex.features.ixrano.data.repository.UploadRepository
import com.syvidex.features.ixrano.domain.usecase.DocsConfigUseCase
import com.syvidex.features.ixrano.domain.usecase.ExceedsUploadRequestUseCase
import com.syvidex.features.ixrano.domain.usecase.GenerateErrorStateUseCase
import com.syvidex.features.ixrano.domain.usecase.ImageFileValidationUseCase
import com.syvidex.features.ixrano.domain.usecase.PreSignUseCase
import com.syvidex.features.ixrano.domain.usecase.QueueTimeUseCase
import com.syvidex.features.ixrano.domain.usecase.RequestTimeUseCase
import com.syvidex.features.ixrano.domain.usecase.UploadFileUseCase
import com.syvidex.features.ixrano.domain.usecase.UploadMultiFilesUseCase
import com.syvidex.features.ixrano.domain.usecase.UploadUseCases
import com.syvidex.features.ixrano.model.AktaDocType
import com.syvidex.features.ixrano.model.MultiUploadDocsType
import com.syvidex.features.ixrano.model.NibDocType
import com.syvidex.features.ixrano.model.NpwpDocType
import com.syvidex.features.ixrano.model.SiupDocType
import com.syvidex.features.ixrano.model.SkKemenkumhamDocType
import com.syvidex.features.ixrano.model.SkdDocType
import com.syvidex.features.ixrano.presentation.viewmodel.FileChooserMultiDocsViewModel
import com.syvidex.features.ixrano.presentation.viewmodel.UploadDocsViewModel
import document.upload.error.DocumentErrorState
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import com.syvidex.shared.resource.ResourceHelper

// Joins the document type's extensions into one sentence, the last one after a linking word
internal fun supportedFileTypes(type: MultiUploadDocsType, resourceHelper: ResourceHelper): String {
    val extensions: List<String> = type.fileExtensions
    var text = ""
    // Zero or one extension needs no separators: an empty list yields an empty string, and a
    // one-entry list such as pdf yields just that extension.
    if (extensions.size <= 1) {
        text = extensions.firstOrNull() ?: ""
    } else {
        // Each extension's suffix depends on its position. For jpg, png, pdf the loop appends
        // "jpg, " then "png " then the linking word and "pdf", giving "jpg, png" followed by the
        // word and "pdf".
        extensions.forEachIndexed { index, extension ->
            if (index >= 0 && index < extensions.size - 2) {
                text += "$extension, "
            } else if (index == extensions.size - 2) {
                text += "$extension "
            } else if (index >= extensions.size - 1) {
                // Only the last extension is preceded by the string resource. For jpg and pdf the
                // result is "jpg " plus the word and "pdf".
                text += "${resourceHelper.getString(2131952047)} $extension"
            }
        }
    }
    return text
}

/**
 * Definitions are lambdas run at resolution time. A missing binding or a failed cast below
 * therefore surfaces only when a type is first requested, not when the module is loaded.
 */
internal val ixraNoModule = module {
    val preferencesKeyQualifier = named("UPLOAD_MULTI_DOCS_PREFERENCES_KEYS")

    // Builds a new list on each resolution, resolving every document type in this fixed order.
    // Callers must inject it with the same qualifier.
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
    // Bound to whatever type the factory returns, with no cast, as are the Siup and Skd config
    // entries.
    factory { AktaDocTypeFactory()(this, it) }
    // Each factory object is called with the resolving scope and the definition parameters. The
    // cast fixes the bound type, so a factory returning another class throws ClassCastException on
    // resolution.
    factory { NibDocTypeFactory()(this, it) as NibDocType }
    factory { NpwpDocTypeFactory()(this, it) as NpwpDocType }
    factory { SiupDocTypeFactory()(this, it) as SiupDocType }
    factory { SkdDocTypeFactory()(this, it) as SkdDocType }
    factory { SkKemenkumhamDocTypeFactory()(this, it) as SkKemenkumhamDocType }
    factory { DocsConfigRemoteConfigFactory()(this, it) as DocsConfigRemoteConfig }
    factory { AktaDocRemoteConfigFactory()(this, it) as AktaDocRemoteConfig }
    factory { NibDocRemoteConfigFactory()(this, it) as NibDocRemoteConfig }
    factory { NpwpDocRemoteConfigFactory()(this, it) as NpwpDocRemoteConfig }
    factory { SiupDocTypeConfigFactory()(this, it) }
    factory { SkdDocTypeConfigFactory()(this, it) }
    factory { SkKemenkumhamDocTypeConfigFactory()(this, it) as SkKemenkumhamDocTypeConfig }
    // A factory gives every consumer its own instance, so nothing held in a data source's fields
    // is shared between injections.
    factory { DocsConfigLocalDataSourceFactory()(this, it) as DocsConfigLocalDataSource }
    factory { DocTypeActivityLocalDataSourceFactory()(this, it) as DocTypeActivityLocalDataSource }
    factory { PreSignTimeLocalDataSourceFactory()(this, it) as PreSignTimeLocalDataSource }

    // Seven error states a document type, each bound under its type's name so the error-state
    // factory resolves them per type. The order of the IxraNoModule46-59 definitions gives the
    // pairing: the extension states, then too-big (DocumentNamedErrorState), then the daily limit
    // (DocumentNameErrorState).
    val errorStates = listOf(
        "UNAUTHORIZE" to listOf(AktaBaseErrorFactory, NibBaseErrorFactory, NpwpBaseErrorFactory, SiupBaseErrorFactory, SkdBaseErrorFactory, SkKemenkumhamBaseErrorFactory),
        "GENERATED_URL" to listOf(AktaNoneErrorFactory, NibNoneErrorFactory, NpwpNoneErrorFactory, SiupNoneErrorFactory, SkdNoneErrorFactory, SkKemenkumhamNoneErrorFactory),
        "DOC_TYPE" to listOf(AktaFormatErrorFactory, NibFormatErrorFactory, NpwpFormatErrorFactory, SiupFormatErrorFactory, SkdFormatErrorFactory, SkKemenkumhamFormatErrorFactory),
        "INVALID_FILE_NAME" to listOf(AktaRetryErrorFactory, NibRetryErrorFactory, NpwpRetryErrorFactory, SiupRetryErrorFactory, SkdRetryErrorFactory, SkKemenkumhamRetryErrorFactory),
        "EXTENSION" to listOf(AktaFileTypesErrorFactory, NibFileTypesErrorFactory, NpwpFileTypesErrorFactory, SiupFileTypesErrorFactory, IxraNoModule46, IxraNoModule47),
        "TOO_BIG" to listOf(IxraNoModule48, IxraNoModule49, IxraNoModule50, IxraNoModule51, IxraNoModule52, IxraNoModule53),
        "UPLOAD_REQUEST_EXCEEDS" to listOf(IxraNoModule54, IxraNoModule55, IxraNoModule56, IxraNoModule57, IxraNoModule58, IxraNoModule59),
    )
    // The index picks the entry at the same position in every inner list, so each inner list must
    // keep this order of document types. The loop yields 6 times 7, or 42, qualifiers. For
    // example, ERROR_STATE_NPWP_TOO_BIG uses index 2 and resolves to IxraNoModule50.
    listOf("AKTA", "NIB", "NPWP", "SIUP", "SKD", "SK_KEMENKUMHAM").forEachIndexed { index, docType ->
        errorStates.forEach { (state, definitions) ->
            factory<DocumentErrorState>(named("ERROR_STATE_${docType}_$state")) { definitions[index](this, it) }
        }
    }

    // The multi-docs Retrofit service, built on the BIBIT_BASE client.
    single(named("UPLOAD_MULTIDOCS_SERVICES")) { BaseRetrofitDefinition(this, it) }
    // Bound under the IxraNoRemoteDataSource type, so consumers ask for that type rather than
    // whatever the definition builds.
    factory<IxraNoRemoteDataSource> { RemoteDataSourceDefinition(this, it) }

    // The casts register these under the repository types, so consumers must request
    // UploadRepository or UploadMultiDocsRepository by those exact types.
    factory { MultiUploadRequestRepositoryImpFactory()(this, it) as UploadRepository }
    factory { IxraNoRepositoryImpFactory()(this, it) as UploadMultiDocsRepository }
    // Bound to the definition's own return type, as are the two definitions after the use cases.
    factory { DocTypesFactoryRepositoryDefinition(this, it) }
    factory { FileToUploadRepositoryImpFactory()(this, it) as FileToUploadRepository }
    // Use cases are built fresh on each injection, so each consumer holds its own instance.
    factory { DocsConfigUseCaseFactory()(this, it) as DocsConfigUseCase }
    factory { ImageFileValidationUseCaseFactory()(this, it) as ImageFileValidationUseCase }
    factory { UploadUseCasesFactory()(this, it) as UploadUseCases }
    factory { MultiUploadDocsUseCaseFactory()(this, it) as UploadFileUseCase }
    factory { UploadMultiFilesUseCaseFactory()(this, it) as UploadMultiFilesUseCase }
    factory { RequestTimeUseCaseFactory()(this, it) as RequestTimeUseCase }
    factory { ExceedsUploadRequestUseCaseFactory()(this, it) as ExceedsUploadRequestUseCase }
    factory { PreSignUseCaseFactory()(this, it) as PreSignUseCase }
    factory { QueueTimeUseCaseFactory()(this, it) as QueueTimeUseCase }
    factory { GenerateErrorStateUseCaseFactory()(this, it) as GenerateErrorStateUseCase }
    factory { MultiUploadDependenciesDefinition(this, it) }
    factory { ErrorStatesFactoryUseCaseDefinition(this, it) }
    // These use Koin's viewModel DSL, so each instance is kept by the requesting
    // ViewModelStoreOwner instead of being rebuilt on every injection like the factories.
    viewModel { ImagesFilesPreviewViewModelDefinition(this, it) }
    viewModel { MultiDocsErrorStateViewModelDefinition(this, it) }
    viewModel { CameraMultiDocsViewModelDefinition(this, it) }
    viewModel { SingleImagePreviewViewModelDefinition(this, it) }
    // The casts bind these two view models to their declared types, so a factory returning another
    // class fails on first request.
    viewModel { UploadDocsViewModelFactory()(this, it) as UploadDocsViewModel }
    viewModel { FileChooserMultiDocsViewModelFactory()(this, it) as FileChooserMultiDocsViewModel }
}
