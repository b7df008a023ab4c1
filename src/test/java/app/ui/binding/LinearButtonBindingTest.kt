package app.ui.binding

import android.net.Uri
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.activity.ComponentActivity
import androidx.appcompat.view.ContextThemeWrapper
import com.syvidex.bibitid.R
import com.syvidex.route.deeplink.FeatureDeepLink
import com.syvidex.route.navigation.NavigationViewModel
import dispatcher.CoroutineDispatchers
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import navigation.action.NavigateDeeplink
import navigation.action.SendData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.syvidex.shared.startTestKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** BibitActivity's offline bar: shown while the connection is down, its button retries the last navigation. */
@RunWith(RobolectricTestRunner::class)
class LinearButtonBindingTest {
    @Before
    fun start() {
        startTestKoin {
            modules(module {
                single<CoroutineDispatchers> {
                    object : CoroutineDispatchers {
                        override val io get() = Dispatchers.IO
                        override val default get() = Dispatchers.Default
                        override val main get() = Dispatchers.Main
                        override val unconfined get() = Dispatchers.Unconfined
                    }
                }
            })
        }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun offlineShowsTheBarAndItsButtonRetriesTheStoredNavigation() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val root = LayoutInflater.from(ContextThemeWrapper(activity, com.google.android.material.R.style.Theme_MaterialComponents_Light))
            .inflate(R.layout.view_no_connection, null)
        val binding = LinearButtonBindingImpl(null, root)
        binding.lifecycleOwner = activity
        val navigation = NavigationViewModel()
        binding.setVariable(4, navigation)
        binding.executePendingBindings()
        val looper = shadowOf(Looper.getMainLooper())
        assertEquals(View.GONE, binding.buttonContainer.visibility)

        val page = object : FeatureDeepLink() {
            override fun getUri(): Uri = Uri.parse("bibit://portfolio")
        }
        navigation.navigate(page)
        looper.idle()
        navigation.navigateWithId(null, "n-1")
        navigation.setLoading(false)
        looper.idle()
        binding.executePendingBindings()
        assertEquals(View.VISIBLE, binding.buttonContainer.visibility)
        assertEquals(SendData("n-1", null), navigation.uiState.value.action)

        binding.actionButton.performClick()
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(NavigateDeeplink(page), navigation.uiState.value.action)
    }
}
