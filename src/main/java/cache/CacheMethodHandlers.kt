package cache

import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.features.cyritra.domain.ClearCacheUseCase
import com.syvidex.features.cyritra.method.ActionProvider
import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.HandlerState
import com.syvidex.features.cyritra.model.PostMessage
import com.syvidex.features.cyritra.presentation.viewmodel.CyriTraViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

// Method name guessed after its handler.
class ClearCacheState : HandlerState("clearCache")

/**
 * Empties the web UI's cache, answers whether it went (through the view model's post messages), then
 * reloads the page.
 */
class ClearCacheHandler(
    private val clearCacheUseCase: ClearCacheUseCase,
    private val viewModel: CyriTraViewModel,
    private val reload: () -> Unit
) : HandlerBase() {
    override val state: HandlerState = ClearCacheState()

    override fun handle(id: String, data: JSONObject?) {
        CoroutineScope(DispatchersUtils.main).launch {
            viewModel.postMessage(PostMessage(id, clearCacheUseCase()))
            reload()
        }
    }
}

class CacheMethodHandlers(
    clearCacheUseCase: ClearCacheUseCase,
    viewModel: CyriTraViewModel,
    reload: () -> Unit
) : ActionProvider() {
    private val handlers = listOf<HandlerBase>(ClearCacheHandler(clearCacheUseCase, viewModel, reload))

    override fun handlers() = handlers
}
