/*
 * Creates the root scope for a Koin instance at construction and records it in a set of scope ids
 * and in a concurrent scope map.
 */
package koin.core.module

import java.util.concurrent.ConcurrentHashMap
import koin.core.Koin
import koin.core.qualifier.Qualifier
import org.koin.core.scope.a_2

class ScopeRegistry(val koin: Koin) {

    val rootScope: a_2
    private val scopeIds = HashSet<Any>()
    private val scopes: ConcurrentHashMap<Any, Any> = ConcurrentHashMap()

    init {
        // The root scope is registered as soon as the registry exists
        rootScope = a_2(rootQualifier, "_root_", true, koin)
        scopeIds.add(rootScope.a)
        scopes[rootScope.b] = rootScope
    }

    companion object {
        /**
         * The root qualifier and the root scope's id both use the same "_root_" value.
         */
        val rootQualifier: Qualifier = Qualifier("_root_")
    }
}
