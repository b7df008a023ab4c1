/*
 * Keeps a concurrent definition map; the Koin argument is not stored.
 */
package koin.core.module

import java.util.concurrent.ConcurrentHashMap
import koin.core.Koin

class ScopeDefinitionCache(koin: Koin) {

    private val definitionMap: ConcurrentHashMap<Any?, Any> = ConcurrentHashMap()
}
