/*
 * Builds four preference handlers that share one storage use case and one onSend callback, and
 * hands that fixed list to ActionProvider through handlers().
 */
package cyritra.preferences

import com.syvidex.features.cyritra.domain.BibitStorageUseCase
import com.syvidex.features.cyritra.method.ActionProvider
import com.syvidex.features.cyritra.method.HandlerBase
import com.syvidex.features.cyritra.method.preferences.handler.GetDataHandler
import com.syvidex.features.cyritra.method.preferences.handler.RemoveDataHandler
import com.syvidex.features.cyritra.method.preferences.handler.RunningInBackgroundHandler
import com.syvidex.features.cyritra.method.preferences.handler.StoreDataHandler
import com.syvidex.features.cyritra.presentation.viewmodel.CyriTraViewModel

class PreferenceHandlers(
    bibitStorageUseCase: BibitStorageUseCase,
    cyriTraViewModel: CyriTraViewModel,
    onSend: (String, Any?) -> Unit,
) : ActionProvider() {

    /**
     * The list is built once per instance, so every handlers() call returns the same handler
     * objects in this order.
     */
    private val handlers = listOf(
        GetDataHandler(bibitStorageUseCase, onSend),
        RemoveDataHandler(bibitStorageUseCase, onSend),
        StoreDataHandler(bibitStorageUseCase, onSend),
        RunningInBackgroundHandler(
            cyriTraViewModel,
            onSend
        )
    )

    /**
     * No copy is made; callers receive the same list each time.
     */
    override fun handlers(): List<HandlerBase> = handlers

}
