/*
 * Registers a Koin factory, qualified by StockbitKeys' class name, that starts an async
 * StockbitKeys load and yields a Deferred whose result may be null.
 */
package com.syvidex.features.stockbit.module

import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.features.stockbit.keys.StockbitKeys
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

val stockbitModule = module {
  // As a factory, each resolution launches a new load rather than sharing one.
  factory(named(StockbitKeys::class.java.name)) {
    CoroutineScope(DispatchersUtils.default).async {
      StockbitKeys.init(androidContext(), get(named("NATIVE_KEY_MAPPER")))
    }
  }
}
