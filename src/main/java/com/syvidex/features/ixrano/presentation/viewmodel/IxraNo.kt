/*
 * Builds the upload preview from the navigation arguments. It turns the serialized URI list into
 * files and looks up the document-type config. Each file becomes a FileItem carrying that type,
 * the message id and the sensitivity flag, starting in the hidden-loading UI state. The items are
 * then uploaded and published to the preview lists, and the analytics event is logged last.
 */
package com.syvidex.features.ixrano.presentation.viewmodel

import android.net.Uri
import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.features.ixrano.domain.model.FileItem
import com.syvidex.features.ixrano.domain.model.LoadingHideUploadFileItemUiState
import com.syvidex.features.ixrano.domain.model.UploadBundle
import java.io.File
import app.registration.analytics.UploadPreviewNavigationEvent
import app.imagetype.ValidImageExtensions
import com.google.gson.reflect.TypeToken

@Suppress("UNCHECKED_CAST")
internal suspend fun ImagesFilesPreviewViewModel.ixraNo() {
    // The URIs arrive as one serialized JSON string list, which is decoded and parsed back into
    // Uri values.
    val uris = with(GsonExt) { args.urisAsString.deserialize(object : TypeToken<List<String>>() {}) }
        .map { Uri.parse(it) }
    val files = mutableListOf<File>()

    // Gallery URIs are used as plain file paths; other URIs go through getFileFromContentUris and
    // are dropped when it returns null, so files can be shorter than uris.
    uris.forEach { uri ->
        if (args.isGallerySource) {
            files.add(File(uri.toString()))
        } else {
            getFileFromContentUris(uri)?.let { file ->
                files.add(file)
            }
        }
    }

    val docTypeFactory = docTypesFactoryRepository.getRemoteConfigType(
        type = args.type,
    )
    // Without a remote config for the type the function stops here: nothing is uploaded or emitted
    // and no event is logged.
    if (docTypeFactory == null) return
    safeEmit(pickedFile, docTypeFactory.docType)
    docTypeConfig.value = docTypeFactory.getValue()
    // source is 1 when the lowercased extension is in IMAGE_EXTENSIONS, else 0; for example
    // scan.JPG is checked as jpg.
    val filesWithDocType = files.map {
        FileItem(
            fileName = it.name,
            uploadBundle = UploadBundle(
                postMessageId = args.postMessageId,
                file = it,
                docType = docTypeFactory.docType,
                isSensitiveFile = args.isSensitive,
            ),
            uiState = LoadingHideUploadFileItemUiState,
            source = if (it.extension.lowercase() in ValidImageExtensions.IMAGE_EXTENSIONS) 1 else 0,
        )
    }
    // Uploading starts before any list is emitted and covers every item, including those whose
    // extension is not allowed.
    uploadMulti(fileItems = filesWithDocType)

    // The allowed files go to both loadedItems and groupItems, and the rest go to cachedItems and
    // singleItems.
    selectedCount.postValue(filesWithDocType.size)
    safeEmit(loadedItems, filesWithDocType.filter { it.isExtensionAllowed() })
    safeEmit(cachedItems, filesWithDocType.filterNot { it.isExtensionAllowed() })
    safeEmit(groupItems, filesWithDocType.filter { it.isExtensionAllowed() })
    safeEmit(singleItems, filesWithDocType.filterNot { it.isExtensionAllowed() })

    analyticsHelper.logNavigateEvent(
        event = UploadPreviewNavigationEvent(docTypeFactory.docType.type),
    )
}
