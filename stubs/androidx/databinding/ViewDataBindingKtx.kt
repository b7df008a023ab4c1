// Stand-in for androidx.databinding's runtime (databinding-runtime is not served).
package androidx.databinding

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Flow support of the bindings: a flow read in a binding expression is collected while bound. */
object ViewDataBindingKtx {
    /** updateStateFlowRegistration: watches flow as local field localFieldId of binding. */
    @JvmStatic
    fun a(binding: ViewDataBinding, localFieldId: Int, flow: Flow<*>?): Boolean =
        binding.register(localFieldId, flow) { owner, observable, onChange ->
            val job = owner.lifecycleScope.launch { (observable as Flow<*>).collect { onChange.run() } }
            Runnable { job.cancel() }
        }
}
