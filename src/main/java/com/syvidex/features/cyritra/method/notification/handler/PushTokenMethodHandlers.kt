package com.syvidex.features.cyritra.method.notification.handler

import appinfo.MethodConnection
import com.google.gson.JsonParser
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.features.cyritra.method.ActionProvider
import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.shared.session.domain.PushTokenRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

// Method names guessed after their handlers (v1 Method lists none).
class GetPushTokenState : HandlerState("getPushToken")
class UpdatePushTokenState : HandlerState("updatePushToken")
class DeletePushTokenState : HandlerState("deletePushToken")

/** Calls the page back under [method] (the call's id) with [args], JSON text or nothing. */
class WebViewEvaluatorUseCase(private val connection: MethodConnection) {
    fun invoke(method: String, args: String?) = connection.sendResult(args?.let(JsonParser::parseString), method)
}

class GetPushTokenHandler(
    val pushTokenRepository: PushTokenRepository,
    val webViewEvaluatorUseCase: WebViewEvaluatorUseCase
) : HandlerBase() {
    override val state: HandlerState = GetPushTokenState()

    override fun handle(id: String, data: JSONObject?) {
        CoroutineScope(DispatchersUtils.default).launch { GetPushTokenHandlerInvoke(this@GetPushTokenHandler, id).invoke() }
    }
}

class UpdatePushTokenHandler(
    val bibitSDKPushTokenSourceRepository: PushTokenRepository,
    val webViewEvaluatorUseCase: WebViewEvaluatorUseCase
) : HandlerBase() {
    override val state: HandlerState = UpdatePushTokenState()

    override fun handle(id: String, data: JSONObject?) {
        CoroutineScope(DispatchersUtils.default).launch { UpdatePushTokenHandlerInvoke(this@UpdatePushTokenHandler, id).invoke() }
    }
}

class DeletePushTokenHandler(
    val pushTokenRepository: PushTokenRepository,
    val webViewEvaluatorUseCase: WebViewEvaluatorUseCase
) : HandlerBase() {
    override val state: HandlerState = DeletePushTokenState()

    override fun handle(id: String, data: JSONObject?) {
        CoroutineScope(DispatchersUtils.default).launch { DeletePushTokenHandlerInvoke(id, this@DeletePushTokenHandler).invoke() }
    }
}

/** The page's push-token methods: get, update (a new token) and delete, answered on [connection]. */
class PushTokenMethodHandlers(
    pushTokenRepository: PushTokenRepository,
    connection: MethodConnection
) : ActionProvider() {
    private val evaluator = WebViewEvaluatorUseCase(connection)
    private val handlers = listOf<HandlerBase>(
        GetPushTokenHandler(pushTokenRepository, evaluator),
        UpdatePushTokenHandler(pushTokenRepository, evaluator),
        DeletePushTokenHandler(pushTokenRepository, evaluator)
    )

    override fun handlers() = handlers
}
