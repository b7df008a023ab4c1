/*
 * Builds BaseUrlUseCaseImpl from three deferred key holders, each looked up in the Koin scope
 * under a qualifier equal to its key class's fully qualified name.
 */
package com.syvidex.bibitid.module

import com.syvidex.bibitid.domain.BaseUrlUseCaseImpl
import com.syvidex.bibitid.keys.LinkKeys
import com.syvidex.bibitid.keys.UrlKeys
import com.syvidex.features.linkaja.keys.LinkajaKeys
import kotlinx.coroutines.Deferred
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named

internal object BaseUrlUseCaseFactory : Function2<Scope, ParametersHolder, BaseUrlUseCaseImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BaseUrlUseCaseImpl {
        // Each Deferred is passed on without being awaited, so this factory never waits for the
        // keys to load; Koin throws if a matching qualified definition is missing.
        val urlKeys = scope.get<Deferred<UrlKeys?>>(named(UrlKeys::class.java.name))
        val linkKeys = scope.get<Deferred<LinkKeys?>>(named(LinkKeys::class.java.name))
        val linkajaKeys = scope.get<Deferred<LinkajaKeys?>>(named(LinkajaKeys::class.java.name))
        return BaseUrlUseCaseImpl(
            urlKeys = urlKeys,
            linkKeys = linkKeys,
            linkajaKeys = linkajaKeys,
        )
    }
}
