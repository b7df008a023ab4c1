package com.syvidex.features.ixrano.presentation.viewmodel

import events.FilePickerLaunchEvent
import picker.DocPickerRequest

/**
 * Looks up the doc type for the request label and emits a [FilePickerLaunchEvent] when one is found.
 */
internal suspend fun FileChooserMultiDocsViewModel.launchFilePicker(request: DocPickerRequest) {
    // A null doc type for the label means no event is emitted, so the picker silently stays
    // closed.
    factoryRepository.getDocTypeAsFlow(request.label)?.let { type ->
        safeEmit(
            uiEvents,
            FilePickerLaunchEvent(
                requestKey = request.requestKey,
                maxSelection = request.maxSelection,
                docType = type,
                mimeTypes = request.mimeTypes,
                originScreen = request.originScreen
            )
        )
    }
}
