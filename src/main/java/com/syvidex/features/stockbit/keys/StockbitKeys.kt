/*
 * Loads the native library that supplies an encoded exit path and decodes that path through the
 * injected mapper; instances come only from init, after the library loads.
 */
package com.syvidex.features.stockbit.keys

import android.content.Context
import com.syvidex.core.keys.NativeLibKeys
import encoding.CipherDecryptor
import encoding.KeyMapper

class StockbitKeys private constructor(
  context: Context,
  private val mapper: KeyMapper
) : NativeLibKeys(context, "native-stockbit-lib") {

  private external fun encryptedPathStockbitExit(): String

  fun getDecryptedPath(): String {
    // The mapper must be a CipherDecryptor, or this cast throws ClassCastException.
    return (mapper as CipherDecryptor).decode(encryptedPathStockbitExit())
  }

  companion object {
    // Yields null when the native library could not be loaded
    suspend fun init(context: Context, mapper: KeyMapper) =
      StockbitKeys(context, mapper).run {
          if (asyncLoadLibrary()) this else null
        }
  }
}
