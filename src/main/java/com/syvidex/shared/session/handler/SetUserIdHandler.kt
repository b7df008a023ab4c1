/*
 * Saves a user id from the call's payload through the session use case on a background IO
 * coroutine, logging the raw payload first. It never sends a result back to the caller.
 */
package com.syvidex.shared.session.handler

import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.extensions.JsonExt.getStringOrEmpty
import com.syvidex.shared.session.domain.SessionUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import timber.log.Timber

class SetUserIdHandler(
    private val sessionUseCase: SessionUseCase,
) : HandlerBase(), KoinComponent {
    override val state: HandlerState get() {
        return setUserIdLogger
    }

    private val setUserIdLogger = states.SetUserIdState()

    override fun handle(id: String, data: JSONObject?) {
        // Unlike the token handler, this one reads the payload inside the coroutine, and handle
        // returns before the id is saved.
        CoroutineScope(DispatchersUtils.IO).launch {
            val userId = data.getStringOrEmpty("userId")
            Timber.d("[AppsFlyer] setUserId -> $data")
            sessionUseCase.saveUserId(
                userId = userId,
            )
        }
    }
}
