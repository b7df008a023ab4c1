/*
 * A base class for bottom-sheet dialogs that use data binding, a view model and the app theme. The
 * fragment inflates the layout, binds `viewModel` into it, and then calls `main` and
 * `setClickListener` in that order. It builds a dialog that opens fully expanded and sends the
 * back key to `additionalBackKeyListener`. Whenever the sheet expands, its background is replaced
 * with a newly shaped drawable. A change to the UI mode is resolved off the main thread and then
 * passed to `onUiModeConfigurationChanged`.
 */
package com.syvidex.shared.uikit.base

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.shared.uikit.R
import com.syvidex.shared.uikit.presentation.AppThemeViewModel
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.safeBuildWithContext
import com.syvidex.shared.uikit.utils.extensions.FragmentExt.runOnActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import com.syvidex.shared.uikit.presentation.ThemeOptionUiState

abstract class BaseBottomSheetFragment<T : ViewDataBinding, VM : ViewModel> : BottomSheetDialogFragment() {

    /**
     * This is non-null only between `onCreateView` and `onDestroyView`, so it must not be read
     * outside that window.
     */
    var binding: T? = null
        private set

    /**
     * This is scoped to the activity, so every sheet and the host activity share one instance.
     */
    private val uiKitViewModel by activityViewModel<AppThemeViewModel>()
    abstract val viewModel: VM
    val trackerHelper by inject<TrackerHelper>()
    /**
     * This is the binding variable id that `onCreateView` passes to `setVariable` to bind
     * `viewModel`.
     */
    abstract fun brViewModel(): Int
    abstract fun main(view: View, savedInstanceState: Bundle?)

    @get:LayoutRes
    abstract val resourceId: Int

    open fun setClickListener() {}

    open fun additionalOnDestroy() {}

    open fun additionalOnStart() {}

    @StyleRes
    override fun getTheme(): Int = R.style.COMPASS_BottomSheetDialogTheme

    abstract fun onUiModeConfigurationChanged(themeOptionUiState: ThemeOptionUiState)

    /**
     * An override replaces this dismissal, so the override must dismiss the sheet itself if it
     * should still close.
     */
    open fun additionalBackKeyListener() {
        safeDismiss()
    }

    /**
     * The new drawable takes its fill, tint and stroke colour from the current background.
     * Elevation and stroke width are copied only when that background is a
     * `MaterialShapeDrawable`. The result is cast to a nullable type.
     */
    internal fun createMaterialShapeDrawable(bottomSheet: View): MaterialShapeDrawable? = safeBuildWithContext { context ->
        val currentDrawable = bottomSheet.background as? MaterialShapeDrawable
        // 2132017577: shape appearance style of the sheet
        val materialShapeDrawable = MaterialShapeDrawable(
            ShapeAppearanceModel.builder(context, 0, 2132017577).build()
        ).apply {
            initializeElevationOverlay(context)
            fillColor = currentDrawable?.fillColor
            setTintList(currentDrawable?.tintList)
            strokeColor = currentDrawable?.strokeColor
            if (currentDrawable != null) {
                elevation = currentDrawable.elevation
                strokeWidth = currentDrawable.strokeWidth
            }
        }
        materialShapeDrawable
    } as MaterialShapeDrawable?

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // `updateUiConfig` runs on the default dispatcher. A null result means there is nothing to
        // apply, so the subclass callback is skipped.
        lifecycleScope.launch(DispatchersUtils.main) {
            val themeOptionUiState = withContext(DispatchersUtils.default){
                uiKitViewModel.darkUseCase.updateUiConfig(newConfig.uiMode)
            }

            if (themeOptionUiState != null) {
                lifecycleScope.launch(DispatchersUtils.main) {
                    onUiModeConfigurationChanged(themeOptionUiState)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // If the builder yields null, the platform's default dialog is used, so none of this setup
        // applies.
        return safeBuildWithContext { context ->
            val bsd_helper = BottomSheetDialog(context, theme).apply {
                // Fully expands the sheet as soon as the dialog is shown
                setOnShowListener { di ->
                    (di as? BottomSheetDialog)?.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { sheet ->
                        BottomSheetBehavior.from(sheet).apply {
                            // With `skipCollapsed` set, dragging down goes straight from expanded
                            // to hidden and never rests half-open.
                            skipCollapsed = true
                            state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }
                }
                // Returning true marks the back key as handled, so the dialog's own cancel never
                // runs. Only `additionalBackKeyListener` decides whether the sheet closes.
                setOnKeyListener { _, keyCode, _ ->
                    return@setOnKeyListener if (keyCode == KeyEvent.KEYCODE_BACK) {
                        additionalBackKeyListener()
                        true
                    } else {
                        false
                    }
                }
            }
            bsd_helper.behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // The background is rebuilt on every entry into the expanded state, not just
                    // the first one.
                    if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                        this@BaseBottomSheetFragment.runOnActivity {
                            bottomSheet.background = createMaterialShapeDrawable(bottomSheet)
                        }
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
            bsd_helper
        } as Dialog? ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The layout is inflated without attaching it to the container. `lifecycleOwner` is set so
        // that bound observable data follows the view lifecycle.
        binding = DataBindingUtil.bind<T>(inflater.inflate(resourceId, container, false))?.apply {
            setVariable(brViewModel(), viewModel)
            lifecycleOwner = viewLifecycleOwner
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // `binding` is already null when `additionalOnDestroy` runs, so subclasses cannot use it
        // there.
        binding = null
        additionalOnDestroy()
    }

    override fun onStart() {
        super.onStart()
        additionalOnStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sliding animation is applied before the subclass code in `main` runs.
        dialog?.window?.attributes?.windowAnimations = R.style.COMPASS_SlidingDialogAnimation
        main(view, savedInstanceState)
        setClickListener()
    }

    fun safeDismiss() {
        // `dismissAllowingStateLoss` avoids the exception that a plain dismiss throws after state
        // is saved, and the `isAdded` check skips fragments that are not attached.
        if(isAdded && isDetached.not()) dismissAllowingStateLoss()
    }
}
