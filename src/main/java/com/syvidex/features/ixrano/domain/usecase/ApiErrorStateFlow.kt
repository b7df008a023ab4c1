/*
 * Adapts a collector of single document error states so it can receive a set of known states: it
 * forwards the state whose type matches this message and code, or builds a message-based state.
 */
package com.syvidex.features.ixrano.domain.usecase

import kotlinx.coroutines.flow.FlowCollector
import document.upload.error.DocumentErrorState
import document.upload.error.DocumentMessageErrorState

class ApiErrorStateFlow(
    private val upstream: FlowCollector<DocumentErrorState>,
    private val code: String,
    private val errorStatesFactory: ErrorStatesFactoryUseCase,
    private val message: String?
) : FlowCollector<HashSet<DocumentErrorState>> {
/**
 * When nothing matches, the fallback uses the factory's resource helper, and a null message
 * becomes an empty text.
 */
override suspend fun emit(states: HashSet<DocumentErrorState>) = upstream.emit(
            states.firstOrNull { e -> e.errorType == message && e.docType == code }
                    ?: DocumentMessageErrorState(
                        code,
                        errorStatesFactory.resourceHelper,
                        message.orEmpty()
                    )
        )
}
