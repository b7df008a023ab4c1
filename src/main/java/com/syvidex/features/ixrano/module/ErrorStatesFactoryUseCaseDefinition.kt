/*
 * Assembles the error-state use case. It resolves a resource helper and forty-two
 * DocumentErrorState instances, each stored under its own string qualifier, and spreads them as
 * varargs into the use case constructor. The states are grouped by document type, with the same
 * seven error kinds repeated for each of the six types.
 */
package com.syvidex.features.ixrano.module

import com.syvidex.features.ixrano.domain.usecase.ErrorStatesFactoryUseCase
import document.upload.error.DocumentErrorState
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import com.syvidex.shared.resource.ResourceHelper

/**
 * As a function of scope and parameters, it has the shape of a Koin definition. The parameters
 * holder is never read.
 */
object ErrorStatesFactoryUseCaseDefinition :
    (Scope, ParametersHolder) -> ErrorStatesFactoryUseCase {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): ErrorStatesFactoryUseCase {
        // The helper is resolved without a qualifier, so the scope needs exactly one unnamed
        // binding of this type.
        val resourceHelper: ResourceHelper = scope.get()
        // Every element is looked up by its qualifier name and typed by the array's element type.
        // A misspelled name, or a name with no binding, makes Koin throw while this runs, so all
        // forty-two names must be declared. Adding a document type means adding its seven entries
        // in the same pattern.
        val errorStatesDocumentTypes = arrayOf<DocumentErrorState>(
            // akta
            scope.get(named("ERROR_STATE_AKTA_UNAUTHORIZE")),
            scope.get(named("ERROR_STATE_AKTA_GENERATED_URL")),
            scope.get(named("ERROR_STATE_AKTA_DOC_TYPE")),
            scope.get(named("ERROR_STATE_AKTA_INVALID_FILE_NAME")),
            scope.get(named("ERROR_STATE_AKTA_EXTENSION")),
            scope.get(named("ERROR_STATE_AKTA_TOO_BIG")),
            scope.get(named("ERROR_STATE_AKTA_UPLOAD_REQUEST_EXCEEDS")),

            // nib
            scope.get(named("ERROR_STATE_NIB_UNAUTHORIZE")),
            scope.get(named("ERROR_STATE_NIB_GENERATED_URL")),
            scope.get(named("ERROR_STATE_NIB_DOC_TYPE")),
            scope.get(named("ERROR_STATE_NIB_INVALID_FILE_NAME")),
            scope.get(named("ERROR_STATE_NIB_EXTENSION")),
            scope.get(named("ERROR_STATE_NIB_TOO_BIG")),
            scope.get(named("ERROR_STATE_NIB_UPLOAD_REQUEST_EXCEEDS")),

            // npwp
            scope.get(named("ERROR_STATE_NPWP_UNAUTHORIZE")),
            scope.get(named("ERROR_STATE_NPWP_GENERATED_URL")),
            scope.get(named("ERROR_STATE_NPWP_DOC_TYPE")),
            scope.get(named("ERROR_STATE_NPWP_INVALID_FILE_NAME")),
            scope.get(named("ERROR_STATE_NPWP_EXTENSION")),
            scope.get(named("ERROR_STATE_NPWP_TOO_BIG")),
            scope.get(named("ERROR_STATE_NPWP_UPLOAD_REQUEST_EXCEEDS")),

            // SIUP
            scope.get(named("ERROR_STATE_SIUP_UNAUTHORIZE")),
            scope.get(named("ERROR_STATE_SIUP_GENERATED_URL")),
            scope.get(named("ERROR_STATE_SIUP_DOC_TYPE")),
            scope.get(named("ERROR_STATE_SIUP_INVALID_FILE_NAME")),
            scope.get(named("ERROR_STATE_SIUP_EXTENSION")),
            scope.get(named("ERROR_STATE_SIUP_TOO_BIG")),
            scope.get(named("ERROR_STATE_SIUP_UPLOAD_REQUEST_EXCEEDS")),

            // SKD
            scope.get(named("ERROR_STATE_SKD_UNAUTHORIZE")),
            scope.get(named("ERROR_STATE_SKD_GENERATED_URL")),
            scope.get(named("ERROR_STATE_SKD_DOC_TYPE")),
            scope.get(named("ERROR_STATE_SKD_INVALID_FILE_NAME")),
            scope.get(named("ERROR_STATE_SKD_EXTENSION")),
            scope.get(named("ERROR_STATE_SKD_TOO_BIG")),
            scope.get(named("ERROR_STATE_SKD_UPLOAD_REQUEST_EXCEEDS")),

            // SK Kemenkumham
            scope.get(named("ERROR_STATE_SK_KEMENKUMHAM_UNAUTHORIZE")),
            scope.get(named("ERROR_STATE_SK_KEMENKUMHAM_GENERATED_URL")),
            scope.get(named("ERROR_STATE_SK_KEMENKUMHAM_DOC_TYPE")),
            scope.get(named("ERROR_STATE_SK_KEMENKUMHAM_INVALID_FILE_NAME")),
            scope.get(named("ERROR_STATE_SK_KEMENKUMHAM_EXTENSION")),
            scope.get(named("ERROR_STATE_SK_KEMENKUMHAM_TOO_BIG")),
            scope.get(named("ERROR_STATE_SK_KEMENKUMHAM_UPLOAD_REQUEST_EXCEEDS")),
        )
        // The spread operator passes the array elements as separate vararg arguments in array
        // order, after the resource helper.
        return ErrorStatesFactoryUseCase(resourceHelper, *errorStatesDocumentTypes)
    }
}
