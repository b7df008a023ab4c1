/*
 * Holds a Koin reference along with a concurrent instance map and an unsynchronized scope map.
 */
package koin.core.module

import java.util.concurrent.ConcurrentHashMap
import koin.core.Koin

class KoinContext(private val koin: Koin) {

    private val instanceMap: ConcurrentHashMap<Any?, Any> = ConcurrentHashMap()
    private val scopeMap: HashMap<Any?, Any> = HashMap()
}
