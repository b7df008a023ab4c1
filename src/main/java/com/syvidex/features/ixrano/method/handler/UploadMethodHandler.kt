package com.syvidex.features.ixrano.method.handler

import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.features.ixrano.domain.usecase.DocsConfigUseCase

/** A gallery or file-picker upload handler; its state comes from [createPayloadBuilder]. */
abstract class UploadMethodHandler(docsConfigUseCase: DocsConfigUseCase) : BaseUploadDocsHandler(docsConfigUseCase) {
    abstract fun createPayloadBuilder(): HandlerState

    override fun createState(): HandlerState = createPayloadBuilder()
}
