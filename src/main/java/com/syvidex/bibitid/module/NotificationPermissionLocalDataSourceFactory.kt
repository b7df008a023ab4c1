package com.syvidex.bibitid.module

import com.syvidex.bibitid.data.datasource.local.NotificationPermissionLocalDataSource
import com.syvidex.bibitid.keys.UrlKeys
import kotlinx.coroutines.Deferred
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class NotificationPermissionLocalDataSourceFactory {
    operator fun invoke(scope: Scope, parameters: ParametersHolder): NotificationPermissionLocalDataSource {
        // The still-pending URL keys job is passed through unawaited, so construction never blocks
        // on key loading.
        val job = scope.get<Deferred<UrlKeys>>()
        return NotificationPermissionLocalDataSource(
            cachedPromptRepository = job
        )
    }
}
