/*
 * Keeps one root view alive across view recreations and binds it to a view model through data
 * binding. onCreateView gets a binding (subclass cache, the binding on the retained view, or a
 * fresh inflation), sets its lifecycle owner, view model variable and rebind transition, then
 * returns the retained view detached from any old parent. onDestroyView drops only the binding
 * reference, so the next onCreateView reuses the same view. Configuration changes pass the new
 * uiMode through the theme view model and notify subclasses on the main dispatcher.
 */
package com.syvidex.shared.uikit.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.InflateException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.OnRebindCallback
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.viewmodel.BaseViewModel
import com.syvidex.shared.uikit.presentation.AppThemeViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import com.syvidex.shared.uikit.presentation.ThemeOptionUiState

abstract class BaseFragment<V : ViewDataBinding, VM : BaseViewModel> : Fragment() {

    val uiKitViewModel by activityViewModel<AppThemeViewModel>()
    /**
     * Set to the first root view returned and never cleared, since onDestroyView clears only
     * binding.
     */
    private var persistingView: View? = null

    val trackerHelper: TrackerHelper by inject()

    abstract val layoutResId: Int
    abstract val viewModel: VM
    var binding: V? = null
        private set

    /**
     * Subclasses can override this pair to keep a binding beyond the view; the base returns null
     * and ignores stores, so lookup falls through to the retained view or inflation.
     */
    open val cachedBinding: V? get() = null
    open fun cacheBinding(binding: V?) = Unit

    abstract fun brViewModel(): Int

    open fun setupObserver() = Unit
    open fun setupListener() = Unit

    // Animates layout changes of the root view whenever the binding rebinds
    private val rebindCallback by lazy {
        object : OnRebindCallback<ViewDataBinding>() {
            override fun onPreBind(binding: ViewDataBinding?): Boolean {
                (binding?.root as? ViewGroup)?.let(TransitionManager::beginDelayedTransition)
                return true
            }
        }
    }

    private fun generatePersistentBinding(inflater: LayoutInflater, container: ViewGroup?) {
        // Preference order: the subclass-cached binding, then the binding already attached to the
        // retained view, then a new inflation with attachToParent false.
        binding = cachedBinding
            ?: persistingView?.let { DataBindingUtil.getBinding<V>(it) }
            ?: DataBindingUtil.inflate<V>(inflater, layoutResId, container, false)
        binding?.apply {
            // Set on every call because each view lifecycle has a new owner, even when the binding
            // object is reused.
            lifecycleOwner = viewLifecycleOwner
            setVariable(brViewModel(), viewModel)
            cacheBinding(binding)
            addOnRebindCallback(rebindCallback)
        }
    }

    private fun onCreatePersistentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        generatePersistentBinding(inflater, container)
        return binding?.root
    }

    // Reuses the retained view (detached from its old parent) instead of the newly created one
    private fun persistingView(view: View) =
        when {
            persistingView != null -> {
                (persistingView?.parent as? ViewGroup)?.removeView(persistingView)
                persistingView
            }
            else -> {
                persistingView = view
                view
            }
        }

    abstract fun onUiModeConfigurationChanged(themeOptionUiState: ThemeOptionUiState)

    abstract fun handleInflateException(message: String)
    abstract fun main()

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        lifecycleScope.launch(DispatchersUtils.main) {
            // A null result from updateUiConfig skips onUiModeConfigurationChanged.
            val data = withContext(DispatchersUtils.default) {
                uiKitViewModel.darkUseCase.updateUiConfig(newConfig.uiMode)
            }
            data?.let {
                lifecycleScope.launch(DispatchersUtils.main) {
                    onUiModeConfigurationChanged(it)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            val view =
                if (persistingView == null) onCreatePersistentView(inflater, container)
                else {
                    generatePersistentBinding(inflater, container)
                    persistingView
                }

            // If no root view is produced, execution falls through to super.onCreateView.
            view?.let {
                return persistingView(it)
            }
        } catch (ie: InflateException) {
            // An InflateException with a null message is swallowed without calling
            // handleInflateException.
            ie.message?.let {
                handleInflateException(it)
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        // The cache is cleared only here, so a cached binding outlives view destruction while the
        // fragment instance lives.
        cacheBinding(null)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Unregistering keeps one callback registration per view lifetime when the same binding is
        // reused later.
        binding?.removeOnRebindCallback(rebindCallback)
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // persistingView is still null only if no root view was ever produced, so main is skipped
        // in that case.
        if (persistingView != null) {
            main()
        }
    }
}
