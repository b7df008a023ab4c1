package com.syvidex.bibitid.ui

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.databinding.DataBindingUtil

// Binds the activity's view model and lifecycle to the view's binding, then passes it on
internal class BindingSetupAction(
    private val activity: BibitActivity,
    private val callback: (ViewDataBinding) -> Unit
) : Function1<View?, Unit> {
    override fun invoke(view: View?) {
        // A null view, or one with no data binding, is skipped quietly and the callback never
        // runs.
        if (view != null) {
            val binding = DataBindingUtil.getBinding<ViewDataBinding>(view)
            if (binding != null) {
                // Variable slot 4 must match the layout's generated binding id for the view model.
                binding.u(4, activity.viewModel)
                // The lifecycle owner lets LiveData in the layout update with the activity.
                binding.setLifecycleOwner(activity)
                callback(binding)
            }
        }
    }
}
