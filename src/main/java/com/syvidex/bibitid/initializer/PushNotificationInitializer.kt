/*
 * Runs a startup step on the IO dispatcher that resets the stored displayed-notification group to
 * an empty string. Subclasses must declare dependencies that make Koin ready before this step
 * runs.
 */
package com.syvidex.bibitid.initializer

import android.content.Context
import com.syvidex.core.initializer.AsyncInitializer
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.shared.session.domain.PushNotificationUseCase
import kotlin.coroutines.CoroutineContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class PushNotificationInitializer : AsyncInitializer<Unit>(), KoinComponent {

    /**
     * Koin's inject is lazy, so the lookup first happens inside initializeObject.
     */
    private val pushNotificationUseCase: PushNotificationUseCase by inject()

    override fun getCoroutineContext(): CoroutineContext {
        return DispatchersUtils.IO
    }

    // Clears the stored displayed notification group on startup
    override suspend fun initializeObject(context: Context) {
        pushNotificationUseCase.setDisplayedNotificationGroup("")
    }
}
