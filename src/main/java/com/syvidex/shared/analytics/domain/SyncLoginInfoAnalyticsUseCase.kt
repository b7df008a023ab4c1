/*
 * Provides an invocable use case that takes optional login info and returns at once with no
 * effect.
 */
package com.syvidex.shared.analytics.domain

import com.syvidex.shared.session.model.LoginInfo

internal class SyncLoginInfoAnalyticsUseCase {

    suspend operator fun invoke(loginInfo: LoginInfo?) {
        return
    }
}
