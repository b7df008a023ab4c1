/*
 * Gives activities a shared startup and teardown order. onCreate installs the splash screen on
 * Android 12 and later, sets the subclass theme, builds the binding and passes it the view model
 * under the subclass's variable id. It then registers listeners, adds lifecycle observers and
 * starts following the app-wide night mode. onDestroy removes the observers, drops the binding and
 * unregisters listeners.
 */
package com.syvidex.shared.uikit.base

import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleObserver
import com.syvidex.core.tracker.TrackerHelper
import com.syvidex.core.viewmodel.BaseViewModel
import com.syvidex.shared.uikit.presentation.AppThemeViewModel
import com.syvidex.shared.uikit.utils.extensions.ThemeModeHelper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Base activity that binds a view model to a data-binding layout and applies the app theme.
 */
abstract class BaseActivity<VB : ViewDataBinding, VM : BaseViewModel> : AppCompatActivity() {

    /**
     * Null before onCreate and after onDestroy, and only this class assigns it.
     */
    var binding: VB? = null
        private set

    val trackerHelper: TrackerHelper by inject()

    private val uiKitViewModel: AppThemeViewModel by viewModel()

    private fun observeTheme() {
        with(this) {
            uiKitViewModel.appThemeLiveData.observe(this) { theme ->
                ThemeModeHelper.applyNightMode(this@BaseActivity, theme, activity = this)
            }
        }
    }

    abstract fun theme(): Int

    abstract fun brViewModel(): Int

    abstract fun getViewModel(): VM

    abstract fun setBindingView(): VB

    open fun registerListener() {}

    open fun unregisterListener() {}

    private fun setupSplashScreen() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return
        }
        installSplashScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, which installSplashScreen requires.
        setupSplashScreen()
        super.onCreate(savedInstanceState)
        setTheme(theme())
        binding = setBindingView().apply {
            setVariable(brViewModel(), getViewModel())
            // Lets LiveData bound in the layout refresh only while this activity is active.
            lifecycleOwner = this@BaseActivity
        }
        setContentView(binding?.root)
        registerListener()
        getListObserver().forEach {
            this.lifecycle.addObserver(it)
        }
        observeTheme()
    }

    abstract fun getListObserver(): MutableList<LifecycleObserver>

    override fun onDestroy() {
        // getListObserver is called again here, so it must return the same observer instances that
        // onCreate added, or they stay attached.
        getListObserver().forEach {
            this.lifecycle.removeObserver(it)
        }
        binding = null
        unregisterListener()
        super.onDestroy()
    }
}
